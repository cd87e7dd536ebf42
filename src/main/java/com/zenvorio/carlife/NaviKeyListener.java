package com.zenvorio.carlife;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zenvorio.carlife.map.NaviActivity;

/**
 * The Enter key in the home screen's destination box starts navigation to what was typed.
 */
class NaviKeyListener implements View.OnKeyListener {

	MainFragment fragment;

	NaviKeyListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		String address = fragment.naviInput.getText().toString();
		if (address.length() > 0) {
			Intent intent = new Intent(fragment.context, NaviActivity.class);
			intent.putExtra("address", address);
			fragment.context.startActivity(intent);
		} else {
			Toast.makeText(fragment.context, "请输入目的地", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
