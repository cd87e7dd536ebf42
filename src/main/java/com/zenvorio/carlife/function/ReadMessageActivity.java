/*
 * Shows the message text passed in the "content" extra and turns every http or https address in it
 * into a red link without an underline. Tapping a link opens WebViewHomeActivity with the matched
 * text as its "url" extra.
 */
package com.zenvorio.carlife.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadMessageActivity extends BaseActivity {
	View mBack;
	Context mContext;
	TextView mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_read_message);

		Intent intent = getIntent();
		intent.getStringExtra("title");
		String content = intent.getStringExtra("content");

		mContext = this;
		mBack = findViewById(R.id.view_activity_read_message_back);
		mText = (TextView) findViewById(R.id.text_activity_read_message_info);

		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 正则表达式
		Pattern pattern = Pattern.compile(
				"https?://[-0-9A-Za-z:/_#?=.%&]*",
				Pattern.CASE_INSENSITIVE);

		// 匹配
		Matcher m = pattern.matcher(content);
		Spannable sps = new SpannableString(content);
		int startPoint = 0;
		// find(startPoint) restarts the search at the end of the previous match. Every match
		// starts with "http", so it is never empty and the loop always moves forward.
		while (m.find(startPoint)) {
			int endPoint = m.end();
			String group = m.group();
			ClickableSpan clickSpan = new NoLineClickSpan(group);
			// end minus the group length is the start of the match, so the span covers exactly the
			// matched address.
			sps.setSpan(clickSpan, endPoint - group.length(), endPoint,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			startPoint = endPoint;
		}

		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
		mText.setMovementMethod(LinkMovementMethod.getInstance());
		mText.setText(sps);
	}

	class NoLineClickSpan extends ClickableSpan {

		String text;

		public NoLineClickSpan(String text) {
			super();
			this.text = text;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Overrides the default link style: red text and no underline.
			ds.setColor(Color.parseColor("#ff0000"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// Passes the matched text unchanged as the address to open.
			Intent intent = new Intent(mContext, WebViewHomeActivity.class);
			intent.putExtra("url", text);
			mContext.startActivity(intent);
		}
	}
}
