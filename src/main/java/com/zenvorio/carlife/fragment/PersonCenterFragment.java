package com.zenvorio.carlife.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.task.CollectCancelTask;
import com.zenvorio.carlife.function.CollectActivity;
import com.zenvorio.carlife.function.CouponNewActivity;
import com.zenvorio.carlife.function.LoginActivity;
import com.zenvorio.carlife.function.MessageActivity;
import com.zenvorio.carlife.function.ModifyUserInfoActivity;
import com.zenvorio.carlife.function.OrderActivity;
import com.zenvorio.carlife.function.ScoreActivity;
import com.zenvorio.carlife.function.SettingActivity;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.CircleImageView;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonCenterFragment extends Fragment{
	BtboApp app;
	Context context;
	View loggedInView, noLoginView, cardView, messageView,orderView, collectView,
		scoreView, settingView, shareView;
	ImageView couponBadge, messageBadge;
	UserData userSession;
	/**
	 * 广播接收器，接收用户状态及未读数的变更通知
	 */
	UnreadReceiver unreadReceiver;
	
	/**
	 * 广播过滤器，接收用户状态及未读数的变更通知
	 */
	IntentFilter receiverFilter;
	
	CircleImageView portraitView;
	TextView userNameView;
	
	/**
	 * 消息未读条数，0为没有未读消息，>=1为有未读消息
	 */
	int messageUnreadCount = 0;
	
	/**
	 * 优惠券未读条数，0为没有未读优惠券，>=1为有未读优惠券
	 */
	int couponUnreadCount = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person_center, null);
		context = getActivity();
		loggedInView = view.findViewById(R.id.view_person_logined);
		noLoginView = view.findViewById(R.id.view_person_no_login);
		cardView = view.findViewById(R.id.view_person_center_card);
		messageView = view.findViewById(R.id.view_person_center_message);
		orderView = view.findViewById(R.id.view_person_center_order);
		collectView = view.findViewById(R.id.view_person_center_collect);
		scoreView = view.findViewById(R.id.view_person_center_score);
		settingView = view.findViewById(R.id.view_person_center_setting);
		shareView = view.findViewById(R.id.view_person_center_share);
		couponBadge = (ImageView) view.findViewById(R.id.img_person_state_card);
		messageBadge = (ImageView) view.findViewById(R.id.img_person_state_message);
		portraitView = (CircleImageView) view.findViewById(R.id.circleImage_person_portrait);
		userNameView = (TextView) view.findViewById(R.id.text_person_center_user_name);
		
		loggedInView.setOnClickListener(new MenuClickListener());
		noLoginView.setOnClickListener(new MenuClickListener());
		cardView.setOnClickListener(new MenuClickListener());
		messageView.setOnClickListener(new MenuClickListener());
		orderView.setOnClickListener(new MenuClickListener());
		collectView.setOnClickListener(new MenuClickListener());
		scoreView.setOnClickListener(new MenuClickListener());
		settingView.setOnClickListener(new MenuClickListener());
		shareView.setOnClickListener(new MenuClickListener());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		app = (BtboApp) getActivity().getApplication();
		userSession = new UserData(context);
		refreshUserState();
		unreadReceiver = new UnreadReceiver();
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.zenvorio.login.success");
		receiverFilter.addAction("com.zenvorio.logout.success");
		receiverFilter.addAction("com.zenvorio.get.portrait.image.success");
		receiverFilter.addAction("com.zenvorio.improve.user.info.success");
		receiverFilter.addAction("btbo.request.coupon.unread.num.success");
		receiverFilter.addAction("btbo.request.message.unread.num.success");
		context.registerReceiver(unreadReceiver, receiverFilter);
		messageUnreadCount = MainActivity.mMessageUnreadNum;
		couponUnreadCount = MainActivity.mCouponUnreadNum;
		refreshBadges();
	}
	
	class MenuClickListener implements View.OnClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View view) {
			switch(view.getId()) {
			case R.id.view_person_no_login://登录注册
				Intent loginIntent = new Intent(context, LoginActivity.class);
				context.startActivity(loginIntent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				AppUtils.recordCount(context, context.getString(R.string.str_count_person_login));
			break;
			
			case R.id.view_person_logined://已登录，修改个人信息
				Intent modifyIntent = new Intent(context, ModifyUserInfoActivity.class);
				context.startActivity(modifyIntent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				AppUtils.recordCount(context, context.getString(R.string.str_count_person_modify));
				break;
			
			case R.id.view_person_center_card://优惠券
				if(userSession.GetIsAlreadyLogin()) {
					Intent couponIntent = new Intent(context, CouponNewActivity.class);
					context.startActivity(couponIntent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					AppUtils.recordCount(context, context.getString(R.string.str_count_person_coupon));
				}else {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					AppUtils.recordCount(context, context.getString(R.string.str_count_person_login));
				}
				break;
				
			case R.id.view_person_center_message://消息通知
				Intent messageIntent = new Intent(context, MessageActivity.class);
				context.startActivity(messageIntent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				AppUtils.recordCount(context, context.getString(R.string.str_count_person_message));
				break;
				
			case R.id.view_person_center_order://订单管理
				Intent orderIntent = new Intent(context, OrderActivity.class);
				context.startActivity(orderIntent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				AppUtils.recordCount(context, context.getString(R.string.str_count_person_order));
				break;
				
			case R.id.view_person_center_collect://个人收藏
				if(userSession.GetIsAlreadyLogin()) {
					Intent collectIntent = new Intent(context, CollectActivity.class);
					context.startActivity(collectIntent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					AppUtils.recordCount(context, context.getString(R.string.str_count_person_collect));
				}else {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					AppUtils.recordCount(context, context.getString(R.string.str_count_person_login));
				}
				break;
				
			case R.id.view_person_center_score://个人积分
				if(userSession.GetIsAlreadyLogin()) {
					Intent scoreIntent = new Intent(context, ScoreActivity.class);
					context.startActivity(scoreIntent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					AppUtils.recordCount(context, context.getString(R.string.str_count_person_score));
				}else {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					AppUtils.recordCount(context, context.getString(R.string.str_count_person_login));
				}
				break;
			
			case R.id.view_person_center_setting://系统设置
				Intent settingIntent = new Intent(context, SettingActivity.class);
				context.startActivity(settingIntent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				AppUtils.recordCount(context, context.getString(R.string.str_count_person_settings));
				break;
				
			case R.id.view_person_center_share://分享
				String uid = "-1";
                if (userSession.GetIsAlreadyLogin()) {
                    uid = userSession.GetPersonCenterInfo().UserID;
                }
				String requestKey = context.getString(R.string.request_key);
                String time = AppUtils.getTimestamp();
                String signature = AppUtils.sign(requestKey, "uid" + uid, time);
                String urlStr = "http://invite.example/Invitation.aspx" + "?uid=" + uid + "&sign=" + signature + "&time=" + time;
                shareInvitation("车生活 - 为车而生","汽车服务比价、违章代缴、头条资讯等，现下载即送2000积分哟！" , urlStr);
				AppUtils.recordCount(context, context.getString(R.string.str_count_person_share));
				break;
					
			}
		}	
	}
	
	/**
	 * 刷新用户状态
	 */
	private void refreshUserState() {
		if(userSession.GetIsAlreadyLogin()) {
			loggedInView.setVisibility(View.VISIBLE);
			noLoginView.setVisibility(View.GONE);
			if(app.GetPortraitBit() != null) {
				portraitView.setImageBitmap(app.GetPortraitBit());
			}else {
				portraitView.setImageResource(R.drawable.icon_person_portrait);
			}
			if(userSession.GetPersonCenterInfo().NickName != null
        			&& !userSession.GetPersonCenterInfo().NickName.equals("null")) {
				userNameView.setText(userSession.GetPersonCenterInfo().NickName);
			}else {
				userNameView.setText(userSession.GetPersonCenterInfo().UserName);
			}
		}else {
			loggedInView.setVisibility(View.GONE);
			noLoginView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 分享
	 * @param title
	 * @param content
	 * @param urlStr
	 */
	private void shareInvitation(String title, String content, String urlStr) {
		CollectCancelTask collectCancelTask = new CollectCancelTask(context, title, urlStr, content);
        collectCancelTask.start();
	}
	
	/**
	 * 刷新未读图标提示
	 */
	private void refreshBadges() {
		if(messageUnreadCount > 0) {
			messageBadge.setVisibility(View.VISIBLE);
		}else {
			messageBadge.setVisibility(View.GONE);
		}
		if(couponUnreadCount > 0) {
			couponBadge.setVisibility(View.VISIBLE);
		}else {
			couponBadge.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 广播接收器，接收用户状态及未读数的变更通知
	 */
	class UnreadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
			if(intent.getAction().equals("com.zenvorio.login.success")) {//登录成功，刷新用户信息等
				refreshUserState();
			}else if(intent.getAction().equals("com.zenvorio.logout.success")) {//退出成功，刷新用户信息等
				refreshUserState();
			}else if(intent.getAction().equals("com.zenvorio.get.portrait.image.success")) {//更新头像成功
				refreshUserState();
			}else if(intent.getAction().equals("com.zenvorio.improve.user.info.success")) {//完善个人信息成功
				refreshUserState();
			}else if(intent.getAction().equals("btbo.request.coupon.unread.num.success")) {//优惠券未读消息统计
				String data = intent.getStringExtra("data");
				JSONObject result = new JSONObject(data);
				if(result.getInt("code") == 0) {
					String dataStr = result.getString("data");
					JSONObject dataJson = new JSONObject(dataStr);
					couponUnreadCount = dataJson.getInt("num");
					refreshBadges();
				}
				else {
					Toast.makeText(PersonCenterFragment.this.context,result.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}else if(intent.getAction().equals("btbo.request.message.unread.num.success")) {//消息未读消息统计
				String data = intent.getStringExtra("data");
				JSONObject result = new JSONObject(data);
				if(result.getInt("code") == 0){
					String dataStr = result.getString("data");
					JSONObject dataJson = new JSONObject(dataStr);
					messageUnreadCount = dataJson.getInt("num");
					refreshBadges();
				}
				else {
					Toast.makeText(PersonCenterFragment.this.context,result.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} 
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onResume() {
		messageUnreadCount = MainActivity.mMessageUnreadNum;
		couponUnreadCount = MainActivity.mCouponUnreadNum;
		refreshBadges();
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		context.unregisterReceiver(unreadReceiver);
		super.onDestroy();
	}
}
