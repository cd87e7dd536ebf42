/*
 * Shows the logged-in user's profile (portrait, name, phone, email), a pager over the
 * application's car list, and on/off switches for binding QQ and Sina Weibo accounts. onCreateView
 * finds the views, registers a BroadcastReceiver for seven actions and attaches click listeners,
 * and onViewCreated builds the pager from the car list. Profile and binding state are reread from
 * UserData on resume, when the fragment becomes visible, and after some broadcasts. The flags
 * qqBound, weiboBound and unbinding are shared between the click path and the receiver, so that a
 * later bind-result broadcast can be reported as a bind or as an unbind.
 */
package com.zenvorio.carlife.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.MyViewPagerAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.object.UserInfo;
import com.zenvorio.carlife.function.ModifyUserInfoActivity;
import com.zenvorio.carlife.function.SettingActivity;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.CircleImageView;
import com.zenvorio.carlife.view.ViewPagerStateView;
import com.tencent.stat.StatService;

/**
 * Implements OnPageChangeListener so that each page change moves the page indicator (see
 * onPageSelected).
 */
public class CopyOfPersonCenterFragment extends Fragment implements
		ViewPager.OnPageChangeListener {

	/**
	 * Hosting activity, set at the start of onCreateView; receiver registration, broadcasts,
	 * toasts and activity starts all go through it.
	 */
	Context context;

	Button logoutButton;

	ViewPager viewPager;

	ViewPagerStateView pagerStateView;

	TextView userNameView;

	TextView phoneView;

	TextView emailView;

	ImageView backButton;

	ImageView settingButton;

	BtboApp app;

	MyViewPagerAdapter pagerAdapter;

	ActionReceiver receiver;

	CircleImageView portraitView;

	View modifyView;

	View detailView;

	ImageView qqSwitcher;

	ImageView weiboSwitcher;

	View topBar;

	Platform qzonePlatform;

	Platform weiboPlatform;

	/**
	 * Mirror the switch images and are set only by updateBindState; bindQq and bindWeibo read them
	 * to decide between unbinding and starting authorization.
	 */
	boolean qqBound = false;

	boolean weiboBound = false;

	/**
	 * Set just before an unbind request so the receiver can toast "unbound" rather than "bound";
	 * it is cleared only when a result with state "1" arrives.
	 */
	boolean unbinding = false;

	/**
	 * Used both in the receiver's IntentFilter and in the receiver's dispatch, so the two always
	 * match.
	 */
	final String authOkAction = "com.auth.ok";

	final String authErrorAction = "com.auth.error";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// context must be set before anything below, since the receiver registration and the theme
		// lookup use it.
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_person, null);
		logoutButton = (Button) view.findViewById(R.id.button_person_logout);
		topBar = view.findViewById(R.id.view_top_bar_person_center);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_person_activity);
		pagerStateView = (ViewPagerStateView) view.findViewById(R.id.viewPagerStateView_person_center);
		userNameView = (TextView) view.findViewById(R.id.text_person_center_user_name);
		phoneView = (TextView) view.findViewById(R.id.text_person_center_phone);
		emailView = (TextView) view.findViewById(R.id.text_person_center_email);
		backButton = (ImageView) view.findViewById(R.id.img_back_to_menu_person);
		settingButton = (ImageView) view.findViewById(R.id.img_setting_person);
		portraitView = (CircleImageView) view.findViewById(R.id.img_person_center_portrait);
		modifyView = view.findViewById(R.id.view_person_center_modify);
		detailView = view.findViewById(R.id.view_person_center_detail_view);
		qqSwitcher = (ImageView) view.findViewById(R.id.img_person_center_qq_switcher);
		weiboSwitcher = (ImageView) view.findViewById(R.id.img_person_center_weibo_switcher);
		// The receiver is registered on the activity context here and unregistered in onDestroy,
		// so it keeps listening while the fragment is hidden or paused.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenvorio.get.car.info.success");
		filter.addAction(authOkAction);
		filter.addAction(authErrorAction);
		filter.addAction("com.zenvorio.band.third.party.success");
		filter.addAction("com.zenvorio.get.portrait.image.success");
		filter.addAction("com.zenvorio.refresh.app.theme");
		filter.addAction("com.zenvorio.band.third.party.info.net.error");
		receiver = new ActionReceiver();
		context.registerReceiver(receiver, filter);
		// All listeners are separate instances of the same class and dispatch on the clicked
		// view's id.
		logoutButton.setOnClickListener(new ViewClickListener());
		backButton.setOnClickListener(new ViewClickListener());
		settingButton.setOnClickListener(new ViewClickListener());
		modifyView.setOnClickListener(new ViewClickListener());
		qqSwitcher.setOnClickListener(new ViewClickListener());
		weiboSwitcher.setOnClickListener(new ViewClickListener());
		detailView.setOnClickListener(new ViewClickListener());
		portraitView.setOnClickListener(new ViewClickListener());
		applyTopBarTheme();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// app is first assigned here, so updateUserInfo and refreshPagerAdapter depend on
		// onViewCreated having run.
		app = (BtboApp) getActivity().getApplication();
		pagerAdapter = new MyViewPagerAdapter(context, app.getCarList(), 1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// The indicator gets one dot more than the number of cars, with the first selected; for
		// example, two cars give three dots with dot 0 active.
		pagerStateView.init(app.getCarList().size() + 1, 0);
	}

	/**
	 * Loads the stored profile, shows the application's cached portrait bitmap or a default icon,
	 * and fills phone and email, treating the literal string "null" the same as a null value. It
	 * then refreshes the bind switches too.
	 */
	private void updateUserInfo() {
		UserInfo user = new UserData(context).GetPersonInfo();
		if (app.GetPortraitBit() != null) {
			portraitView.setImageBitmap(app.GetPortraitBit());
		} else {
			portraitView.setImageResource(R.drawable.icon_person_portrait);
		}
		if (user.phone == null || user.phone.equals("null")) {
			phoneView.setText("手机未设定");
		} else {
			phoneView.setText(user.phone);
		}
		userNameView.setText(user.userName);
		if (user.email == null || user.email.equals("null")) {
			emailView.setText("邮箱未设定");
		} else {
			emailView.setText(user.email);
		}
		updateBindState();
	}

	/**
	 * An account counts as bound only when its uid is non-null, not the literal "null", and
	 * non-empty; for example, "" or "null" turn the switch off.
	 */
	private void updateBindState() {
		UserInfo user = new UserData(context).GetPersonInfo();
		if (user.QQUid != null && !user.QQUid.equals("null")
				&& user.QQUid.length() > 0) {// 已绑定QQ帐号
			qqBound = true;
			qqSwitcher.setImageResource(R.drawable.icon_button_on);
		} else {
			qqBound = false;
			qqSwitcher.setImageResource(R.drawable.icon_button_off);
		}
		if (user.SinaUid != null && !user.SinaUid.equals("null")
				&& user.SinaUid.length() > 0) {// 已绑定新浪微博帐号
			weiboBound = true;
			weiboSwitcher.setImageResource(R.drawable.icon_button_on);
		} else {
			weiboBound = false;
			weiboSwitcher.setImageResource(R.drawable.icon_button_off);
		}
	}

	/**
	 * Builds a fresh adapter instead of updating the old one, which sends the pager back to page
	 * 0, and re-inits the indicator to match.
	 */
	private void refreshPagerAdapter() {
		pagerAdapter = new MyViewPagerAdapter(context, app.getCarList(), 1);
		viewPager.setAdapter(pagerAdapter);
		pagerStateView.init(app.getCarList().size() + 1, 0);
	}

	/**
	 * Sends two broadcasts, first the logout notice and then an open request with the extra
	 * "scroll" set to true.
	 */
	private void logout() {
		context.sendBroadcast(new Intent("com.zenvorio.logout.success"));// 退出登录
		context.sendBroadcast(new Intent("com.zenvorio.open.2").putExtra("scroll", true));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		pagerStateView.selectPage(position);
	}

	/**
	 * On a bound account this sends an unbind request without changing the switch image. The
	 * switch only changes when the receiver gets a bind-result broadcast and calls
	 * updateBindState. When unbound, it starts QZone authorization through ShareSDK with a
	 * listener that holds this fragment and the current user.
	 */
	private void bindQq() {
		UserInfo user = new UserData(context).GetPersonInfo();
		UserData userStore = new UserData(context);
		qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
		if (qqBound){
			if (userStore.getLoginType() != 2) {// 当前登录帐号不是QQ帐号时可解绑
				unbinding = true;
				ApiClient.instance.unbind(user.Uid, "qq");
			}else{
				Toast.makeText(context, "该帐号不能解绑", Toast.LENGTH_SHORT).show();
			}
		} else {
			qzonePlatform.setPlatformActionListener(new QzoneAuthListener(this,
					user));
			qzonePlatform.authorize();
		}
	}

	/**
	 * Same flow as bindQq, for Sina Weibo. Unbinding is refused for login type 3, and
	 * SSOSetting(true) is applied before authorize.
	 */
	private void bindWeibo() {
		UserInfo user = new UserData(context).GetPersonInfo();
		UserData userStore = new UserData(context);
		weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (weiboBound){
			if(userStore.getLoginType() != 3){// 当前登录帐号不是新浪微博帐号时可解绑
				unbinding = true;
				ApiClient.instance.unbind(user.Uid, "sina");
			}else{
				Toast.makeText(context, "该帐号不能解绑", Toast.LENGTH_SHORT).show();
			}
		} else {
			weiboPlatform.setPlatformActionListener(new WeiboAuthListener(this,
					user));
			weiboPlatform.SSOSetting(true);
			weiboPlatform.authorize();
		}
	}

	/**
	 * Only theme 0 changes the top bar; any other value leaves its current background. The method
	 * runs at creation and again on the theme-refresh broadcast.
	 */
	private void applyTopBarTheme() {
		switch (new UserData(context).GetChooseTheme()) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		default:
			break;
		}
	}

	/**
	 * Paired with onResume and onPause: becoming visible refreshes the profile and begins page
	 * tracking, and hiding ends it.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			updateUserInfo();
			StatService.trackBeginPage(context, context.getString(R.string.count_PersonCenter_fragment));
		}else{
			StatService.trackEndPage(context, context.getString(R.string.count_PersonCenter_fragment));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(context, context.getString(R.string.count_PersonCenter_fragment));
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUserInfo();
		StatService.trackBeginPage(context, context.getString(R.string.count_PersonCenter_fragment));
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, matching the registration done in
		// onCreateView.
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/************** 内部类 *****************/

	class ActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// The action is compared one branch after another. An action outside the filtered set
			// would fall through with no effect.
			if (intent.getAction().equals("com.zenvorio.get.car.info.success")) {
				refreshPagerAdapter();
			} else if (intent.getAction().equals(
					"com.zenvorio.get.portrait.image.success")) {
				updateUserInfo();
			} else if (intent.getAction().equals(authOkAction)) {
				Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
			} else if (intent.getAction().equals(authErrorAction)) {
				Toast.makeText(context, "授权失败,请重试", Toast.LENGTH_SHORT).show();
			} else if (intent.getAction().equals(
					"com.zenvorio.band.third.party.success")) {
				// State "0" shows the server's message, and state "1" shows a bind or unbind
				// success toast depending on unbinding. Any other state shows nothing, but
				// updateBindState runs in every case so the switches follow the stored uids.
				String state = intent.getStringExtra("state");
				if ("0".equals(state)) {
					Toast.makeText(context, intent.getStringExtra("msg"),
							Toast.LENGTH_SHORT).show();
				} else if ("1".equals(state)) {
					if (unbinding) {
						Toast.makeText(context, "解除绑定成功", Toast.LENGTH_SHORT)
								.show();
						unbinding = false;
					} else {
						Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT)
								.show();
					}
				}
				updateBindState();
			} else if (intent.getAction().equals("com.zenvorio.refresh.app.theme")) {
				applyTopBarTheme();
			} else if (intent.getAction().equals(
					"com.zenvorio.band.third.party.info.net.error")) {
				// Network failure during a bind request only shows a toast; the switches and the
				// flags are left as they were.
				Toast.makeText(context, "绑定失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class ViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Every action here but back and settings needs a network connection. When offline,
			// only a toast is shown and nothing else happens.
			switch (v.getId()) {
			case R.id.img_back_to_menu_person:
				// Closes the hosting activity and slides it out to the right, the reverse of the
				// settings transition below.
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.img_setting_person:
				context.startActivity(new Intent(context, SettingActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.img_person_center_qq_switcher:
				if (NetworkUtils.isNetworkConnected(context)) {
					bindQq();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.img_person_center_weibo_switcher:
				if (NetworkUtils.isNetworkConnected(context)) {
					bindWeibo();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.button_person_logout:
				if (NetworkUtils.isNetworkConnected(context)) {
					logout();
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// The portrait, modify and detail views all open the same ModifyUserInfoActivity.
			case R.id.img_person_center_portrait:
				if (NetworkUtils.isNetworkConnected(context)) {
					context.startActivity(new Intent(context,
							ModifyUserInfoActivity.class));
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.view_person_center_modify:
				if (NetworkUtils.isNetworkConnected(context)) {
					context.startActivity(new Intent(context,
							ModifyUserInfoActivity.class));
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.view_person_center_detail_view:
				if (NetworkUtils.isNetworkConnected(context)) {
					context.startActivity(new Intent(context,
							ModifyUserInfoActivity.class));
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}
	}

}
