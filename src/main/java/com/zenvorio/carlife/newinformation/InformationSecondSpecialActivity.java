/*
 * Shows one special topic chosen by the "topic_id" extra. onCreate binds the views, wires the back
 * button and row taps, then sends a single requestTopic call behind a loading dialog. The answer
 * callback fills the header views and refills mList, which is the same list the adapter was built
 * on, so notifyDataSetChanged is enough to redraw it. A tapped row opens
 * InformationNewWebViewAcrivity with that row's fields and records the article as read in
 * UserData. Back, by button or by key, closes the screen with the same slide-out animation.
 */
package com.zenvorio.carlife.newinformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.object.InformationNewObjectInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A special topic of the news (extra "topic_id"): its picture, title and text, and the articles
 * it gathers; a tap on an article opens it.
 */
public class InformationSecondSpecialActivity extends BaseActivity {

	Context mContext;
	View mBack;
	TextView text_title, text_digest;
	ImageView img_special;
	ListView mListView;
	/**
	 * The adapter holds this list object. The answer callback clears and refills it and never
	 * replaces it, so the adapter sees new rows without being rebuilt.
	 */
	List<InformationNewObjectInfo> mList = new ArrayList<InformationNewObjectInfo>();
	InformationSecondSpecialAdapter mAdapter;
	LoadingDialog mDialog;
	ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second_information_special);
		mContext = this;
		mImageLoader = new ImageLoader("");
		mDialog = new LoadingDialog(mContext);

		mBack = findViewById(R.id.view_back_second_special);
		text_title = (TextView) findViewById(R.id.text_second_special_title);
		text_digest = (TextView) findViewById(R.id.text_second_special_digest);
		img_special = (ImageView) findViewById(R.id.img_second_special);
		mListView = (ListView) findViewById(R.id.list_second_special);
		mAdapter = new InformationSecondSpecialAdapter(mList, mContext);
		mListView.setAdapter(mAdapter);

		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No header view is added to this list view, so position maps straight onto mList.
				InformationNewObjectInfo item = mList.get(position);
				Intent i = new Intent(mContext, InformationNewWebViewAcrivity.class);
				i.putExtra("title", "车生活");
				i.putExtra("text", item.n_title);
				i.putExtra("url", item.n_url);
				i.putExtra("digest", item.n_digest);
				i.putExtra("pic", item.n_cover_img);
				i.putExtra("n_news_id", item.n_news_id);
				i.putExtra("n_coop_code", item.n_coop_code);
				i.putExtra("n_tag", item.n_tag);
				startActivity(i);
				// Marks the article read, as the news lists do.
				new UserData(mContext).saveInformationText(item.n_news_id + item.n_coop_code,
						item.n_news_id + item.n_coop_code);
				// Redraws the rows after the read mark is saved. Key and value are both the news
				// id followed by the coop code, so "123" and "abc" give "123abc".
				mAdapter.notifyDataSetChanged();
			}
		});

		Map<String, String> params = new HashMap<String, String>();
		// A missing extra puts null into the map, and the request is still sent.
		params.put("topic_id", getIntent().getStringExtra("topic_id"));
		// Both callback paths dismiss the dialog first, so it closes even when parsing later
		// throws.
		mDialog.show();
		ApiClient.httpRequester.requestTopic(params, new HttpCallBackInterface() {

			@Override
			public void onSuccess(int code, Object object) {
				mDialog.dismiss();
				try {
					JSONObject json = new JSONObject(object.toString());
					// A body whose success is false or missing shows its msg and leaves the header
					// and the list as they were.
					if (!json.optBoolean("success")) {
						Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
						return;
					}
					// getJSONObject throws when data is absent. The catch below only logs, so the
					// screen stays as it was with the dialog already closed.
					JSONObject data = json.getJSONObject("data");
					text_title.setText(data.optString("title"));
					text_digest.setText(data.optString("content"));
					// Only a non-empty img goes to the image loader; otherwise the picture view
					// keeps whatever the layout gives it.
					if (data.optString("img").length() > 0) {
						mImageLoader.loadImage(data.optString("img"), img_special);
					}
					// The list is cleared only on a good answer, so a refused answer keeps the
					// previous rows.
					mList.clear();
					JSONArray list = data.optJSONArray("list");
					// A missing list array gives zero rows. optString returns "" for any absent
					// field, so every row's fields are set even when the server leaves some out.
					for (int i = 0; list != null && i < list.length(); i++) {
						JSONObject n = list.getJSONObject(i);
						InformationNewObjectInfo info = new InformationNewObjectInfo();
						info.n_title = n.optString("n_title");
						info.n_url = n.optString("n_url");
						info.n_tag = n.optString("n_tag");
						info.n_news_id = n.optString("n_news_id");
						info.n_digest = n.optString("n_digest");
						info.n_cover_img = n.optString("n_cover_img");
						info.n_source = n.optString("n_source");
						info.n_img_count_type = n.optString("n_img_count_type");
						info.n_coop_code = n.optString("n_coop_code");
						info.n_visit_count = n.optString("n_visit_count");
						info.n_thumbnail_img = n.optString("n_thumbnail_img");
						mList.add(info);
					}
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
				mDialog.dismiss();
				Toast.makeText(mContext, "网络请求超时,请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does what the back button does: it closes with the same animation and
		// returns true, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
