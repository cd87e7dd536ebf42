/*
 * Theme picker that shows thumbnails in a grid, records the tapped position and, on save, stores
 * it and broadcasts the refresh-theme action that SettingActivity listens for. currentTheme starts
 * from the stored choice and changes on grid taps. It is only persisted when the save button is
 * pressed, so back exits without saving.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.ThemeAdapter;
import com.zenvorio.carlife.data.UserData;

public class ThemeActivity extends Activity {
	Context				context;

	ImageView			backButton;			// 返回按钮

	ThemeAdapter		themeAdapter;		// 主题GridView的适配器

	GridView			themeGrid;			// 主题GridView

	/**
	 * Grid position and stored theme id are the same number, so this also indexes themeIcons.
	 */
	int					currentTheme	= 0;	// 当前主题ID

	Button				saveButton;			// 保存按钮

	View				topBar;

	ProgressDialog		progressDialog;

	/**
	 * Holds one thumbnail, so the grid has one item and only position 0 can be chosen.
	 */
	int[]				themeIcons		= { R.drawable.icon_thumb_1 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_theme);

		context = ThemeActivity.this;

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("主题更换中...");
		backButton = (ImageView) findViewById(R.id.img_back_theme);
		topBar = (View) findViewById(R.id.view_top_bar_theme);
		themeGrid = (GridView) findViewById(R.id.gridView_theme);
		saveButton = (Button) findViewById(R.id.button_theme_save);

		// Read before applyTheme so the bar matches the saved theme.
		currentTheme = new UserData(context).GetChooseTheme();
		applyTheme();
		themeAdapter = new ThemeAdapter(context, themeIcons);
		themeGrid.setAdapter(themeAdapter);
		themeGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tells the adapter which cell is selected and stages its position; nothing is
				// stored until save.
				themeAdapter.setSelectedItem(position);
				currentTheme = position;
			}
		});

		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});

		saveButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new UserData(context).SaveChooseTheme(currentTheme);
				Intent intent = new Intent("com.zenvorio.refresh.app.theme");
				// Receivers registered for this action, such as SettingActivity's, reapply their
				// theme; this screen's own bar is not refreshed here.
				context.sendBroadcast(intent);
				Toast.makeText(context, "主题更换成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same mapping as SettingActivity.applyTheme but driven by currentTheme, so only theme 0 sets
	 * a background.
	 */
	final void applyTheme() {
		switch (currentTheme) {
			case 0:
				topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(context,context.getString(R.string.count_Theme_activity));
		// Ends the page timing and reports the session pause to the statistics service, mirroring
		// onResume.
		com.tencent.stat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context,context.getString(R.string.count_Theme_activity));
		com.tencent.stat.StatService.onResume(this);
	}
}
