/*
 * Shows an article's comments and sends new ones. GetComments fetches the whole list and refills
 * mList in place; onCreate, pull-to-refresh and every successful post call it. A comment flows
 * from text_ping_lun or an ANSWER message, through the dialog and a COMMENTDIALOG message, to
 * postComment and then AddComment. replyID carries the comment being answered through these steps
 * and goes back to "0" after a successful post.
 */
package com.zenvorio.carlife.newinformation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.gson.InformationCommentBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comments of one article (extras "newsID" and "coopCode"): lists them, lets the user write
 * a comment or answer one. The comment dialog (type 1) and the list's answer buttons talk to it
 * through mHandler: what 1005 (obj = the nID answered) opens the dialog for an answer, what 1006
 * (obj = the text) posts it.
 */
public class InformationSecondCommentActivity extends BaseActivity implements InformationXListView.IXListViewListener {

	public static final int ANSWER = 1005;
	public static final int COMMENTDIALOG = 1006;

	/**
	 * Static and replaced on every onCreate, so messages go to the most recently created screen.
	 */
	public static Handler mHandler;

	Context mContext;
	String newsID, coopCode;
	/** "0" comments on the article; otherwise the nID of the comment answered. */
	String replyID = "0";

	View mBack;
	TextView text_ping_lun, text_empty;
	InformationXListView mListView;
	/**
	 * The adapter was given this same list object, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	List<InformationCommentBean> mList = new ArrayList<InformationCommentBean>();
	InformationCommentAdapter mAdapter;
	/**
	 * One dialog serves both new comments and answers; only replyID tells the two apart.
	 */
	ComentDialog dialog;
	/**
	 * Supplies the login state and the personal-centre fields sent with each comment.
	 */
	UserData user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_information_comment);
		mContext = this;
		user = new UserData(mContext);
		newsID = getIntent().getStringExtra("newsID");
		coopCode = getIntent().getStringExtra("coopCode");

		mBack = findViewById(R.id.view_back_information_comment);
		text_ping_lun = (TextView) findViewById(R.id.text_ping_lun);
		text_empty = (TextView) findViewById(R.id.text_comment_empty);
		mListView = (InformationXListView) findViewById(R.id.xListView_information_comment);
		mListView.setPullRefreshEnable(true);
		// Only pull-to-refresh is on, which matches the empty onLoadMore.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new InformationCommentAdapter(mList, mContext);
		mListView.setAdapter(mAdapter);
		// Created once here and shown again for every new comment or answer.
		dialog = new ComentDialog(mContext, 1);

		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		text_ping_lun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset before showing, so a comment typed after cancelling an answer goes to the
				// article instead of the earlier comment.
				replyID = "0";
				dialog.ShowDialog();
			}
		});

		// The no-argument Handler binds to the thread that creates it, here the main thread, so
		// handleMessage may touch the views and dialog directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ANSWER:
					// replyID is set before the dialog opens, so the later AddComment sends it as
					// nID.
					replyID = (String) msg.obj;
					dialog.ShowDialog();
					break;
				case COMMENTDIALOG:
					// The text is passed on exactly as it comes from the dialog, with no emptiness
					// check here.
					postComment((String) msg.obj);
					break;
				default:
					break;
				}
			}
		};

		GetComments();
	}

	/** When not logged in, the text is dropped and the login screen opens. */
	void postComment(String content) {
		// Login is checked only when sending, so the dialog opens for guests as well.
		if (user.GetIsAlreadyLogin()) {
			AddComment(content);
		} else {
			Utils.DoLogin(mContext);
		}
	}

	public void GetComments() {
		String url = "http://ns.vendor.example/s/NewsQuery/GetCommentList?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsID", newsID);
		map.put("coopCode", coopCode);
		// The device IMEI from Utils is sent as nuid.
		map.put("nuid", Utils.getIMEI(mContext));
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject json = new JSONObject(object.toString());
							// getString also turns a JSON boolean true into "true", so either form
							// passes. A missing key throws and is caught below, which leaves the
							// old list in place.
							if (json.getString("success").equals("true")) {
								List<InformationCommentBean> l = new Gson().fromJson(
										json.getJSONArray("data").toString(),
										new TypeToken<List<InformationCommentBean>>() {
										}.getType());
								// The list is cleared only after a successful decode, so a bad
								// answer keeps the comments already shown.
								mList.clear();
								mList.addAll(l);
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This runs whether or not the answer parsed, so the empty notice and the
						// refresh indicator always end up matching mList.
						text_empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
						mListView.stopRefresh();
					}

					@Override
					public void onFilare(Exception ex) {
						// On failure the list keeps its old contents, and the empty notice is left
						// as it was.
						mListView.stopRefresh();
						Toast.makeText(mContext, "网络请求超时,请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void AddComment(String userContent) {
		String url = "http://ns.vendor.example/s/NewsQuery/AddComment?";
		Map<String, String> map = new HashMap<String, String>();
		// The user's id, portrait and nickname are read from the personal-centre data at send
		// time.
		map.put("userID", user.GetPersonCenterInfo().UserID);
		map.put("newsID", newsID);
		map.put("coopCode", coopCode);
		map.put("userAvatar", user.GetPersonCenterInfo().UserPortrait);
		map.put("userNickName", user.GetPersonCenterInfo().NickName);
		map.put("userContent", userContent);
		// "0" posts on the article itself; a comment's nID posts an answer to that comment.
		map.put("nID", replyID);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject json = new JSONObject(object.toString());
							if (json.getString("success").equals("true")) {
								// Only a successful post closes the dialog, so after a server
								// error it stays open.
								dialog.disMiss();
								// Reset so the next comment goes to the article again by default.
								replyID = "0";
								String notice = json.getJSONObject("data").optString("notice");
								Toast.makeText(mContext, notice, Toast.LENGTH_LONG).show();
								// The whole list is fetched again so the new comment shows;
								// nothing is added to the list locally.
								GetComments();
							} else {
								// optString gives "" when msg is missing, so this toast may be
								// empty.
								Toast.makeText(mContext, json.optString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception ex) {
						// On failure the dialog and replyID are left unchanged, so sending again
						// posts to the same target.
						Toast.makeText(mContext, "网络请求超时,请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/** Pulling the list down loads the comments again. */
	@Override
	public void onRefresh() {
		GetComments();
	}

	/** All comments come in one answer, so there is no next page. */
	@Override
	public void onLoadMore() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back uses the same finish and reverse slide as the back view; other keys take the
		// default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
