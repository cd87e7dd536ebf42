/*
 * Handles the special-topic answer for InformationNewSpecialActivity by writing straight into that
 * activity's fields. It closes dialogHelper, builds a SpecialTopic for the header and stores it in
 * userInfo, then rebuilds userList from data.list. Each answer makes a new InformationAdapter over
 * a copy of userList and then calls adjustListViewHeight on the list view. The activity must
 * therefore have its views, imageLoader and userList in place before the request is sent.
 */
package com.zenvorio.carlife.newinformation;

import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.zenvorio.carlife.adapter.InformationAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.model.SpecialTopic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the special topic request: fills the topic's title, time, text and logo, and lists
 * its articles under them. A failed answer shows its message; no answer shows the network notice.
 */
class TopicCallback implements HttpCallBackInterface {

	InformationNewSpecialActivity activity;

	TopicCallback(InformationNewSpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		activity.dialogHelper.dismiss();
		try {
			JSONObject json = new JSONObject(object.toString());
			// The answer is refused only when success is false and code is not 1000. Code 1000
			// goes on to read data even without success.
			if (!json.optBoolean("success") && code != 1000) {
				Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject data = json.getJSONObject("data");
			SpecialTopic topic = new SpecialTopic();
			topic.title = data.optString("title");
			topic.addtime = data.optString("time");
			topic.content = data.optString("content");
			topic.imageUrl = data.optString("img");
			activity.userInfo = topic;
			activity.titleText.setText(topic.title);
			activity.timeText.setText(topic.addtime);
			activity.contentText.setText(topic.content);
			if (topic.imageUrl.length() > 0) {
				// Volley's image listener with 0, 0 sets no default picture and no error picture.
				activity.imageLoader.get(topic.imageUrl, ImageLoader.getImageListener(activity.logoImage, 0, 0));
			}

			activity.userList.clear();
			JSONArray list = data.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject n = list.getJSONObject(i);
				SpecialTopic item = new SpecialTopic();
				item.id = n.optInt("n_news_id");
				item.title = n.optString("n_title");
				item.localUrl = n.optString("n_url");
				item.link = n.optString("n_url");
				item.addtime = n.optString("n_time");
				item.source = n.optString("n_source");
				item.content = n.optString("n_digest");
				String cover = n.optString("n_cover_img");
				// Only the first of several covers joined by "|" is kept, so "a.jpg|b.jpg" becomes
				// "a.jpg". imgCount is 1 for any non-empty cover and 0 otherwise.
				if (cover.contains("|")) {
					cover = cover.split("\\|")[0];
				}
				item.img1 = cover;
				item.imgCount = cover.length() > 0 ? 1 : 0;
				activity.userList.add(item);
			}
			// The adapter gets a copy of userList, so later changes to userList don't reach it
			// until this line runs again.
			activity.adapter = new InformationAdapter(activity, new ArrayList<InformationItem>(activity.userList), false);
			activity.specialList.setAdapter(activity.adapter);
			// Called after setAdapter so that it works on the rows the new adapter supplies.
			activity.adjustListViewHeight(activity.specialList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
		activity.dialogHelper.dismiss();
		Toast.makeText(activity, "网络请求超时,请检查网络", Toast.LENGTH_SHORT).show();
	}
}
