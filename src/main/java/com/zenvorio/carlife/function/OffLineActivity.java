/*
 * Shows a fixed offline-map screen. Both the back view and the back key go through close, so the
 * exit animation is the same.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.zenvorio.carlife.R;

/**
 * Offline map screen, opened from the map screens' offline button. The map here (the stand-in for
 * the Baidu map SDK) has no offline city maps to download, so it says so; back closes it.
 */
public class OffLineActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_off_line);
		findViewById(R.id.view_off_line_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	private void close() {
		finish();
		// Set right after finish so the page slides out to the right.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			// Returning true consumes the key, so the default back handling does not finish the
			// page a second time.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
