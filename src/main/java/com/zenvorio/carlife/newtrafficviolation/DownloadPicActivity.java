/*
 * Loads the receipt picture from the url into the view through ImageLoader, then writes what the
 * view is showing to a JPEG when the user confirms. The file is saved to the shared pictures
 * folder, and the media scanner is told about it. Saving uses only the bitmap already on screen,
 * so it never downloads anything itself.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvorio.carlife.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 违章代办凭证: shows the receipt picture of an order (extra "url") and saves it to the pictures
 * folder as carlife_&lt;orderId&gt;.jpg (extra "orderId").
 */
public class DownloadPicActivity extends Activity implements View.OnClickListener {
	ImageView mPicView;
	String url, orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_download_pic);
		url = getIntent().getStringExtra("url");
		orderId = getIntent().getStringExtra("orderId");
		mPicView = (ImageView) findViewById(R.id.view_pic);
		findViewById(R.id.text_ok).setOnClickListener(this);
		findViewById(R.id.view_back).setOnClickListener(this);
		// The load runs asynchronously; the view may still hold no bitmap when the user taps save.
		ImageLoader.getInstance().displayImage(url, mPicView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.text_ok:
			savePic();
			break;
		default:
			break;
		}
	}

	private void savePic() {
		Drawable drawable = mPicView.getDrawable();
		// Until the image is loaded the drawable can be missing or not a bitmap, so saving stops
		// with a prompt instead.
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
			Toast.makeText(this, "图片未加载完成", Toast.LENGTH_SHORT).show();
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The name depends only on orderId, so saving the same order again overwrites the earlier
		// file.
		File file = new File(dir, "carlife_" + orderId + ".jpg");
		FileOutputStream out = null;
		try {
			// Creates the pictures folder if it is missing; opening the stream would fail without
			// it.
			dir.mkdirs();
			out = new FileOutputStream(file);
			// Quality 100 keeps the most detail the JPEG format allows.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// The scan broadcast makes the new file show up in gallery apps without waiting for a
			// full media scan.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Toast.makeText(this, "已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		} finally {
			// The stream is closed on both the success and the failure path; an error while
			// closing is ignored.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
