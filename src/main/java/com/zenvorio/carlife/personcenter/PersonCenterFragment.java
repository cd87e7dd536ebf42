/*
 * Personal center tab. On each resume it shows either a logged-in panel (avatar, name, points,
 * balance, coupon count) or a logged-out panel with zeros, depending on
 * UserData.GetIsAlreadyLogin. onCreateView finds the views, wires every entry to one
 * PersonCenterClickListener, creates the PromptDialog and requests data through ApiClient.getInfo;
 * getScorBalance runs only when the user is logged in. Unread counts are read from static fields
 * on MainActivity at resume time, so they show whatever MainActivity last stored.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.ShareDialog;
import com.zenvorio.carlife.model.BalanceInfo;
import com.zenvorio.carlife.object.UserInfo;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.CircularImage;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class PersonCenterFragment extends Fragment{

	Context context;
	
	private RelativeLayout settingsBtn;	//设置按钮
	private TextView loginText;	//注册登录
	private LinearLayout noLoginLayout;
	private LinearLayout loginLayout;	//登录项
	private CircularImage avatarImage;	//头像
	private TextView userNameText;	//昵称
	private TextView balanceText;	//余额
	private TextView integralText;	//积分
	TextView couponCountText;	//优惠券
	private LinearLayout integrationLayout;			//积分详情按钮
	private LinearLayout couponLayout;	//优惠券项
	private RelativeLayout orderListLayout;	//我的订单
	private RelativeLayout favoriteLayout;	//收藏夹
	private RelativeLayout pointsMallLayout;		//积分商场
	private RelativeLayout inviteLayout;		//邀请好友
	private RelativeLayout helpLayout;		//帮助
	private ImageView msgIcon;
	private View titleView;
	
	UserData userManager = null;
	
	/**
	 * Created in onCreateView and used by checkPhone during onResume, which always runs later.
	 */
	PromptDialog dialogHelper  = null;
	
	UserInfo userInfo = null;
	BalanceInfo balanceInfo = null;
	
	//图片管理器
	private ImageLoader imageLoader;
	
	private int unreadMsgCount;
	
	/**
	 * Built when the fragment is constructed, before onCreateView, and shared by all clickable
	 * entries.
	 */
	View.OnClickListener clickListener = new PersonCenterClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		context = getActivity();
		
		// Inflated with no parent, so the layout is not attached to the container here; the
		// fragment framework adds the returned view itself.
		View view = inflater.inflate(R.layout.person_center_fragment,null);
		
		userManager = new UserData(context);
		imageLoader = new ImageLoader();
		
		bindViews(view);
		bindClickListeners();
		dialogHelper = new PromptDialog(context);
		
		getInfo();
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Both panels are hidden first so that exactly one is made visible below.
		loginLayout.setVisibility(View.GONE);
		noLoginLayout.setVisibility(View.GONE);
		
		// Copied into a field at resume time; updateMsgIcon reads this copy.
		unreadMsgCount = MainActivity.mMessageUnreadNum;
		
		if (userManager.GetIsAlreadyLogin()) {

			loginLayout.setVisibility(View.VISIBLE);

			refreshLoggedInView();

			getScorBalance();
		} else {

			noLoginLayout.setVisibility(View.VISIBLE);

			showLoggedOutView();
		}
		
		updateMsgIcon();
	}
	
	/**
	 * Fills the logged-in panel from the stored person info and then may prompt for phone binding.
	 */
	private void refreshLoggedInView(){
		userInfo = userManager.GetPersonInfo();
		
		imageLoader.loadImage(userInfo.portrait, avatarImage);
		
		userNameText.setText(userInfo.userName);
		integralText.setText(userInfo.Integral);
		balanceText.setText(userInfo.getMoneyBalance());
		// The coupon figure shows MainActivity's static unread coupon count, not a value from
		// userInfo.
		couponCountText.setText(String.valueOf(MainActivity.mCouponUnreadNum));
		
		checkPhone();
		
	}
	
	private void showLoggedOutView(){
		userNameText.setText("");
		integralText.setText("0");
		balanceText.setText("0");
		couponCountText.setText("0");
	}
	
	public void checkPhone(){
		// Prompts when the phone is null, empty or the literal text "null" and getPhoneTip is
		// true. For example, an empty phone with the tip enabled shows the prompt, while a bound
		// number shows nothing.
		if((userInfo.phone == null || userInfo.phone.length() == 0 || userInfo.phone.equals("null")) && userManager.getPhoneTip()){
			
			dialogHelper.showPrompt("您未绑定手机号", new BindPhoneListener(this));
			
		}
	}
	
	/**
	 * 绑定视图
	 * @param view
	 */
	private void bindViews(View view){
		settingsBtn = (RelativeLayout) view.findViewById(R.id.set_btn);
		loginText = (TextView) view.findViewById(R.id.user_login);
		noLoginLayout = (LinearLayout) view.findViewById(R.id.no_login);
		loginLayout = (LinearLayout) view.findViewById(R.id.is_login);
		avatarImage = (CircularImage) view.findViewById(R.id.user_act);
		userNameText = (TextView) view.findViewById(R.id.user_name);
		integralText = (TextView) view.findViewById(R.id.integral);
		balanceText = (TextView) view.findViewById(R.id.blance);
		couponCountText = (TextView) view.findViewById(R.id.copon);
		integrationLayout = (LinearLayout) view.findViewById(R.id.integration);
		couponLayout = (LinearLayout) view.findViewById(R.id.coupon_btn);
		orderListLayout = (RelativeLayout) view.findViewById(R.id.order_list);
		favoriteLayout = (RelativeLayout) view.findViewById(R.id.sc);
		pointsMallLayout = (RelativeLayout) view.findViewById(R.id.jfsc);
		inviteLayout = (RelativeLayout) view.findViewById(R.id.yqhy);
		helpLayout = (RelativeLayout) view.findViewById(R.id.bz);
		msgIcon = (ImageView) view.findViewById(R.id.person_center_msg_icon);
		titleView = view.findViewById(R.id.map_title);
	}
	
	private void bindClickListeners(){
		
		settingsBtn.setOnClickListener(clickListener);
		
		loginText.setOnClickListener(clickListener);
		
		loginLayout.setOnClickListener(clickListener);
		
		integrationLayout.setOnClickListener(clickListener);
		
		couponLayout.setOnClickListener(clickListener);
		
		orderListLayout.setOnClickListener(clickListener);
		
		favoriteLayout.setOnClickListener(clickListener);
		
		pointsMallLayout.setOnClickListener(clickListener);
		
		inviteLayout.setOnClickListener(clickListener);
		
		helpLayout.setOnClickListener(clickListener);
		
		titleView.setOnClickListener(clickListener);
	}
	
	private void updateMsgIcon() {
		
		// Any count above zero selects the news icon; zero or below selects the plain icon.
		if (unreadMsgCount > 0) {
			
			msgIcon.setImageResource(R.drawable.person_center_msg_icon_news);
			
		} else {
			
			msgIcon.setImageResource(R.drawable.person_center_msg_icon);
		}
	}
	
	/**
	 * 显示分享对话框
	 */
	final void showShareDialog(String title, String desc, String uid, String name){
		// ShareDialog receives the values in the order title, uid, desc, name, which differs from
		// this method's own parameter order.
		ShareDialog s = new ShareDialog(context, title, uid, desc, name);
		s.display();
	}
	
	public void getScorBalance(){
		
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("userid", userManager.GetPersonCenterInfo().UserID);
		
		ApiClient.getScoreBalance(params2, new PersonCenterScoreBalanceCallback(this));
	}
	
	public void getInfo(){
		
		Map<String, String> params = new HashMap<String, String>();
		
		// Sent with an empty parameter map; the reply goes to PersonCenterInfoCallback with this
		// fragment.
		ApiClient.getInfo(params, new PersonCenterInfoCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
