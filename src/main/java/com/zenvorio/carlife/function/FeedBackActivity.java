/*
 * Feedback screen. onCreate finds the back button, the content and email fields and the submit
 * button, colors the top bar from the saved theme index, and passes this activity to the back and
 * submit click listeners. The fields are package-private, so those listeners can reach the entered
 * text. onResume and onPause open and close an analytics page span under the feedback string key.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.tencent.stat.StatService;

public class FeedBackActivity extends Activity {

	BtboApp app;
	Context context;
	
	View topBar;
	ImageView backButton;
	
	TextView submitButton;
	EditText contentEdit;
	EditText emailEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feed_back);
		
		app = (BtboApp)getApplication();
		context = this;
		
		topBar = findViewById(R.id.view_top_bar_feed_back);
		backButton = (ImageView)findViewById(R.id.img_back_feed_back);
		contentEdit = (EditText)findViewById(R.id.edit_feed_back_text);
		emailEdit = (EditText)findViewById(R.id.edit_feed_back_email);
		submitButton = (TextView)findViewById(R.id.text_feed_back_ok);
		
		setTopBarBackground();
		
		// The listener receives this activity rather than only a view, so it can act on the
		// activity itself.
		backButton.setOnClickListener(new FeedBackBackClickListener(this));
		
		submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
	}
	
	
	
	
	/**
	 * Theme index 0–5 selects top-bar background 1–6; any other value keeps the layout's default.
	 */
	private void setTopBarBackground(){
		UserData store = new UserData(context);
		int index = store.GetChooseTheme();
		switch (index) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;

		case 1:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_2);
			break;
			
		case 2:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_3);
			break;
			
		case 3:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_4);
			break;
			
		case 4:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_5);
			break;
			
		case 5:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_6);
			break;
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same string key as trackBeginPage in onResume, so the begin and end of each
		// visible period match.
		StatService.trackEndPage(context, context.getString(R.string.count_FeedBack_activity));
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(context, context.getString(R.string.count_FeedBack_activity));
		StatService.onResume(this);
	}
	
	
	
}
