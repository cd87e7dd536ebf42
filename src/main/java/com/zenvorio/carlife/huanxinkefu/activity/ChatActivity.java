/*
 * Shows the chat screen. Each trimmed, non-empty entry is appended to an in-memory list bound to
 * the ListView, and the input box is cleared. The static activityInstance points at the live
 * screen from onCreate until that same screen is destroyed. Code elsewhere can use it to finish
 * the chat, and must check it for null first.
 */
package com.zenvorio.carlife.huanxinkefu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvorio.carlife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service chat. The open screen is kept in activityInstance so that a lost chat
 * connection can close it. Extras: "img_selected" and "message_to" (which service to talk to).
 */
public class ChatActivity extends Activity {

	/**
	 * Holds the most recently created screen. It is null before the first onCreate and after that
	 * screen's onDestroy.
	 */
	public static ChatActivity activityInstance;

	int selectedIndex;
	int messageToIndex;
	List<String> messages = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat);
		activityInstance = this;
		selectedIndex = getIntent().getIntExtra("img_selected", 0);
		messageToIndex = getIntent().getIntExtra("message_to", 0);

		findViewById(R.id.view_back_chat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.list_chat);
		// The adapter wraps the messages list itself, so adding to the list and calling
		// notifyDataSetChanged is enough to show a new line.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
		list.setAdapter(adapter);
		input = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				// Input that is only whitespace is ignored.
				if (text.length() == 0) {
					return;
				}
				messages.add(text);
				adapter.notifyDataSetChanged();
				input.setText("");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when this screen is the current one, since a newer ChatActivity may already
		// have replaced it.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
}
