/*
 * Binds a list of comment beans to rows showing avatar, name, time, like count and an optional
 * quoted reply. Rows cache their child views in an Info holder stored as the view tag. Tapping
 * reply sends message 1005 with the row's nID to InformationSecondCommentActivity's static
 * handler. Tapping the like icon waits one second, then takes the `post` flag if it is free,
 * copies the row's nID into the shared `nID` field and calls CommentGood. CommentGood's success
 * callback updates the bean and that row's icon, count and colour; AddComment posts a reply for a
 * row and shows the server's notice.
 */
package com.zenvorio.carlife.newinformation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.InformationCommentBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationCommentAdapter extends BaseAdapter {

	Context mContext;
	List<InformationCommentBean> list = new ArrayList<InformationCommentBean>();
	ImageLoader mImageLoader;
	LayoutInflater layoutInflater;
	/**
	 * Like count read from the bean when a request starts and adjusted when it succeeds; shared by
	 * all rows, so it relies on the `post` lock to serve one request at a time.
	 */
	int comment = 0;
	boolean frist = true;
	/**
	 * Acts as a lock so only one like request runs at a time. It is cleared again after any
	 * response or a network failure.
	 */
	boolean post = true;
	Animation animation;
	/**
	 * Assigned just before CommentGood is called and read inside it to build the request, so it
	 * must be set first.
	 */
	String nID;
	String types;

	public InformationCommentAdapter(List<InformationCommentBean> l, Context cont) {
		this.list = l;
		this.mContext = cont;
		layoutInflater = LayoutInflater.from(cont);
		mImageLoader = new ImageLoader("");
		animation = AnimationUtils.loadAnimation(mContext, R.anim.animation_zan);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		Info info;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layout_information_comment_item, null);
			info = new Info();
			info.Img = (ImageView) convertView.findViewById(R.id.img_user);
			info.userName = (TextView) convertView
					.findViewById(R.id.text_user_name);
			info.num = (TextView) convertView.findViewById(R.id.text_num);
			info.view_content = convertView.findViewById(R.id.view_content);
			info.imgComment = (ImageView) convertView
					.findViewById(R.id.img_comment);
			info.time = (TextView) convertView.findViewById(R.id.text_time);
			info.answer = (TextView) convertView.findViewById(R.id.text_answer);
			info.content = (TextView) convertView
					.findViewById(R.id.text_content);
			info.content2 = (TextView) convertView
					.findViewById(R.id.text_content2);
			info.content3 = (TextView) convertView
					.findViewById(R.id.text_content3);
			info.view = convertView.findViewById(R.id.view);
			convertView.setTag(info);
		} else {
			info = (Info) convertView.getTag();
		}
		info.userName.setText(list.get(postion).userNickName);
		mImageLoader.loadImage(list.get(postion).userAvatar, info.Img);
		info.time.setText(list.get(postion).createTime);
		// likeClick is a numeric string (CommentGood parses it), so setText shows it as text.
		info.num.setText(list.get(postion).likeClick);
		info.content.setText(list.get(postion).userContent);

		// Rows are recycled, so both branches must set the visibility; a null userComment hides
		// the quoted block.
		if (list.get(postion).userComment == null) {
			info.view_content.setVisibility(View.GONE);
		} else {
			info.view_content.setVisibility(View.VISIBLE);
			info.content2.setText("" + list.get(postion).userComment.userNickName);
			info.content3.setText(list.get(postion).userComment.userContent);
		}
		// Only the last row hides its divider; with 3 items, position 2 is hidden and positions 0
		// and 1 are shown.
		if (postion + 1 == list.size()) {
			info.view.setVisibility(View.INVISIBLE);
		} else {
			info.view.setVisibility(View.VISIBLE);
		}

		// "0" means not liked and gives the grey icon and count; any other value gives the orange
		// ones.
		if (list.get(postion).isLikeClick.equals("0")) {
			info.imgComment.setImageResource(R.drawable.icon_information_praise);
			info.num.setTextColor(Color.parseColor("#999999"));
		} else {
			info.imgComment
					.setImageResource(R.drawable.icon_information_praise2);
			info.num.setTextColor(Color.parseColor("#FF6701"));
		}

		// A new listener is bound on every getView so it captures the position this recycled view
		// now shows.
		info.answer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 1005;
				message.obj = list.get(postion).nID;

				InformationSecondCommentActivity.mHandler.sendMessage(message);
			}
		});

		// Holds this row's holder so the request callback updates this row's icon and count views.
		final Info info1 = info;
		info.imgComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Handler is created on the UI thread, so run executes there one second later.
				// The lock is checked at run time: several taps within that second each schedule a
				// run, but only the first run that finds `post` true sends a request.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (post) {
							post = false;
							nID = list.get(postion).nID;
							// The request type follows the bean's current state: a row not yet
							// liked sends the like string, otherwise the cancel string.
							if (list.get(postion).isLikeClick.equals("0")) {
								CommentGood("点赞", info1.imgComment, info1.num,
										postion);
							} else {
								CommentGood("取消点赞", info1.imgComment, info1.num,
										postion);
							}
						}
					}
				}, 1000);

			}
		});

		return convertView;
	}

	/**
	 * View holder kept in the row's tag so findViewById runs only when a row is first inflated.
	 */
	class Info {
		ImageView Img, imgComment;
		TextView userName, num, content, time, content2, content3, answer;
		View view, view_content;

	}

	/**
	 * Sends the shared nID, the device IMEI as nuid, and the type. When the reply's success is
	 * "true", it flips isLikeClick and moves the count by one, e.g. likeClick "5" becomes "6"
	 * after a like or "4" after a cancel. It then writes the count back into the bean. A missing
	 * data or notice key throws JSONException, which is caught, and the row is left unchanged.
	 */
	public void CommentGood(final String type, final ImageView imgComment,
			final TextView num, final int postion) {
		String url = "http://ns.carnews.example/s/NewsQuery/CommentGood?";
		Map<String, String> map = new HashMap<>();
		map.put("nID", nID);
		map.put("nuid", Utils.getIMEI(mContext));
		map.put("type", type);
		// likeClick must hold a decimal integer; otherwise parseInt throws NumberFormatException
		// before the request is made.
		comment = Integer.parseInt(list.get(postion).likeClick);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						// The lock is released on any response, even when success is not "true" or
						// the JSON cannot be parsed.
						post = true;
						try {
							JSONObject json = new JSONObject(object.toString());
							if (json.getString("success").equals("true")) {
								System.out.println("成功");
								JSONObject json1 = json
										.getJSONObject("data");
								String notice = json1.getString("notice");

								if (type.equals("点赞")) {
									list.get(postion).isLikeClick = "1";
									imgComment
											.setImageResource(R.drawable.icon_information_praise2);
									comment = comment + 1;
									num.setTextColor(Color.parseColor("#FF6701"));
									num.setText(comment + "");

								} else {
									list.get(postion).isLikeClick = "0";
									comment = comment - 1;
									imgComment
											.setImageResource(R.drawable.icon_information_praise);
									num.setTextColor(Color.parseColor("#999999"));
									num.setText(comment + "");
								}
								list.get(postion).likeClick = comment + "";
								post = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						// release the like lock so the user can retry
						post = true;
					}
				});

	}

	/**
	 * Builds a reply from the logged-in user's ID plus the target row's news, coop code, author
	 * avatar, nickname and nID. A successful reply shows the server's notice as a long toast;
	 * failures are ignored.
	 */
	public void AddComment(String userContent, int postion) {
		UserData user = new UserData(mContext);
		String url = "http://ns.carnews.example/s/NewsQuery/AddComment?";
		Map<String, String> map = new HashMap<>();
		map.put("userID", user.GetPersonCenterInfo().UserID);
		map.put("newsID", list.get(postion).newsID);
		map.put("coopCode", list.get(postion).coopCode);
		map.put("userAvatar", list.get(postion).userAvatar);
		map.put("userNickName", list.get(postion).userNickName);
		map.put("userContent", userContent);
		map.put("nID", list.get(postion).nID);

		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject json = new JSONObject(object.toString());
							if (json.getString("success").equals("true")) {
								JSONObject json1 = json
										.getJSONObject("data");
								String notice = json1.getString("notice");
								Toast.makeText(mContext, notice,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
					}
				});
	}
}
