/*
 * Shows one feedback entry that the list screen passes in Intent extras, and lets the user rate
 * its reply. initData must run before initView, because initView reads the fields that initData
 * fills. When there is a reply, the reply block and the thumb buttons appear. A stored rating of
 * "True" lights the thumbs-up, any other non-"null" value lights the thumbs-down, and the other
 * thumb is hidden either way. Tapping a thumb sends the rating with getRequestDataNew. On success
 * it broadcasts the action that AdviceListActivity listens for, so the list reloads.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.http.HttpHandler;

import java.util.HashMap;

public class AdviceDetailActivity extends BaseActivity implements OnClickListener{

	private TextView tv_status;
	private TextView content,type,mTime;

	private TextView back_content;
	private TextView department;
	private TextView back_time;
	private RelativeLayout rl_reply_container;
	private LinearLayout ll_hand;
	private ImageView iv_advice_good;
	private ImageView iv_advice_bad;
	private TextView text;
	/**
	 * Endpoint for a rating; feedback() passes it with the id and type to getRequestDataNew.
	 */
	private String Url = "http://feedback.example/s/PersonalCenter/UserFeedbackClickLike?";
	private String FeedbackID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advice_detail);
		
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		// A missing extra defaults to true, so the reply extras are read unless the sender passes
		// false.
		isReply = intent.getBooleanExtra("isReply", true);
		mContent = intent.getStringExtra("content");
		mType = intent.getStringExtra("type");
		myTime = intent.getStringExtra("time");
		FeedbackID = intent.getStringExtra("FeedbackID");
		if (isReply) {
			praise = intent.getStringExtra("praise");
			ReplyContent = intent.getStringExtra("ReplyContent");
			Department = intent.getStringExtra("Department");
			ReplyTime = intent.getStringExtra("ReplyTime");
		}
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_status = (TextView) findViewById(R.id.tv_status);
		content = (TextView) findViewById(R.id.content);
		type = (TextView) findViewById(R.id.type);
		mTime = (TextView) findViewById(R.id.mTime);
		
		back_content = (TextView) findViewById(R.id.back_content);
		department = (TextView) findViewById(R.id.department);
		back_time = (TextView) findViewById(R.id.back_time);
		rl_reply_container = (RelativeLayout) findViewById(R.id.rl_reply_container);
		iv_advice_good = (ImageView) findViewById(R.id.iv_advice_good);
		iv_advice_good.setOnClickListener(this);
		iv_advice_bad = (ImageView) findViewById(R.id.iv_advice_bad);
		iv_advice_bad.setOnClickListener(this);
		ll_hand = (LinearLayout) findViewById(R.id.ll_hand);
		text = (TextView) findViewById(R.id.text);
		if (isReply) {
			rl_reply_container.setVisibility(View.VISIBLE);
			back_content.setText(ReplyContent);
			department.setText(Department);
			// Slashes become dashes for display, so "a/b/c" shows as "a-b-c".
			back_time.setText(ReplyTime.replaceAll("/", "-"));
			ll_hand.setVisibility(View.VISIBLE);
			tv_status.setText("已回复");
			//判断是否点亮按钮
			if (!praise.equals("null")) {
				if (praise.equals("True")) {	//点亮 点赞
					iv_advice_good.setImageResource(R.drawable.advice_clik_good);
					iv_advice_bad.setVisibility(View.GONE);
					// Turning off clicks on the lit thumb keeps an existing rating from being sent
					// again.
					iv_advice_good.setClickable(false);
				}else {	//点亮 点踩
					iv_advice_bad.setImageResource(R.drawable.advice_clik_bad);
					iv_advice_good.setVisibility(View.GONE);
					iv_advice_bad.setClickable(false);
				}
			}
			
		}else {
			tv_status.setText("未回复");
			ll_hand.setVisibility(View.GONE);
		}
		content.setText(mContent);
		type.setText(mType);
		mTime.setText(myTime.replaceAll("/", "-"));
	}

	/**
	 * Filled by initData from the list screen's extras; the four reply fields are set only when
	 * isReply is true.
	 */
	private boolean isReply;
	private String mContent;
	private String mType;
	private String myTime;
	private String praise;
	private String ReplyContent;//回复内容
	private String Department;//回复部门
	private String ReplyTime ;//回复时间
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_advice_good:
			feedback(1);
			break;
		case R.id.iv_advice_bad:
			feedback(0);
			break;
		default:
			break;
		}
	}

	/**
	 * id and clickType both go as strings; the success branch lights and hides thumbs the same way
	 * the praise branch of initView does.
	 */
	private void feedback(final int clickType){
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("id", ""+FeedbackID);
		params.put("likeClickType", ""+clickType);//  1是点赞，0是踩
		
		HttpHandler.getInstance(AdviceDetailActivity.this).getRequestDataNew(Url, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int what, Object obj) {
				// AdviceListActivity registers a receiver for this action, which clears its list
				// and reloads page 1 so the new rating shows there.
				sendBroadcast(new Intent("com.zenvorio.oils.cancle_order"));
				if (clickType == 1) {
					iv_advice_good.setImageResource(R.drawable.advice_clik_good);
					iv_advice_bad.setVisibility(View.GONE);
				}else{
					iv_advice_bad.setImageResource(R.drawable.advice_clik_bad);
					iv_advice_good.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFilare(Exception e) {
				
			}
		});
	}

}
