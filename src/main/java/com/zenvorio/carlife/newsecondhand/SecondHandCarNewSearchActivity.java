/*
 * Lets the user type a keyword or tap an earlier one. New keywords are stored through
 * HandCarSearchDao, and SecondHandCarNewOrdinaryActivity opens with the keyword and the city this
 * screen was given; then this screen closes. A "brand" extra prefills the box.
 */
package com.zenvorio.carlife.newsecondhand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.SecondHandCarHistoryAdapter;
import com.zenvorio.carlife.db.HandCarSearchDao;

import java.util.List;

/**
 * Second-hand car search: a keyword, or one of the saved earlier ones, opens the car list of the
 * city for it.
 */
public class SecondHandCarNewSearchActivity extends Activity {
	private EditText searchEdit;
	private HandCarSearchDao mDao;
	private List<String> history;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_sencond_hand_car_find2);
		// The city is only passed on to the result list; this screen never reads it.
		city = getIntent().getStringExtra("city");
		searchEdit = (EditText) findViewById(R.id.edit_search);
		if (getIntent().getStringExtra("brand") != null) {
			searchEdit.setText(getIntent().getStringExtra("brand"));
		}
		mDao = new HandCarSearchDao(this);
		// History is read once here; the list is not refreshed, which is fine since every search
		// closes the screen.
		history = mDao.QureyAllRecord1();
		ListView historyList = (ListView) findViewById(R.id.list_history);
		historyList.setAdapter(new SecondHandCarHistoryAdapter(history, this));
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a saved keyword searches it again exactly as stored.
				search(history.get(position));
			}
		});
		findViewById(R.id.text_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so input of spaces alone counts as empty and only shows the prompt.
				search(searchEdit.getText().toString().trim());
			}
		});
		findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Every search path ends here. An empty key stops with a prompt; otherwise the key is saved if
	 * new, the result list opens, and this screen finishes.
	 */
	private void search(String key) {
		if (key.length() == 0) {
			Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// The key is stored only if it is not already there, so repeating a search adds no
		// duplicate.
		if (!mDao.containVaule1(key)) {
			mDao.insertRecord1(key);
		}
		Intent intent = new Intent(this, SecondHandCarNewOrdinaryActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("searchKey", key);
		startActivity(intent);
		// Finishing means back from the result list skips past this search screen.
		finish();
	}
}
