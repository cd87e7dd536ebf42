/*
 * Builds the left side menu: a header showing either a login prompt or the user's name, avatar and
 * score, plus six LeftMenuItemView entries and setting, share, person-centre and earn-score links.
 * The attribute constructor inflates the layout, wires every clickable view to a MenuClickListener
 * and calls refreshLoginState once. Callers call refreshLoginState again when login state changes,
 * and use selectItem to move the highlight. A click either starts an activity directly or sends a
 * broadcast whose action string names the target, so the screen change itself happens wherever
 * those broadcasts are received.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.function.EarnScoreActivity;
import com.zenvorio.carlife.function.LoginActivity;

public class LeftMenuView extends LinearLayout {

	Context context;
	BtboApp app;

	/**
	 * Optional; refreshLoginState reads the portrait bitmap from it, so set it before refreshing
	 * to show the user's photo instead of the default.
	 */
	public void setApp(BtboApp app) {
		this.app = app;

	}

	CircleImageView avatarView;
	View settingItem, shareItem;
	View loggedInView, unloggedInView, personCenterItem, earnScoreItem;

	TextView userNameText, scoreText;

	int[] itemIcons = { R.drawable.icon_left_item_1, R.drawable.icon_left_item_2, R.drawable.icon_left_item_7, R.drawable.icon_left_item_3, R.drawable.icon_left_item_4, R.drawable.icon_left_item_5, };

	int[] itemColors = { R.color.left_item_1, R.color.left_item_2, R.color.left_item_3, R.color.left_item_4, R.color.left_item_5, R.color.left_item_6, };

	String[] itemTitles = { "首页", "车辆信息", "违章代缴订单", "百宝箱", "活动中心", "积分礼品", };

	/**
	 * Slots 0 to 5 map to LeftMenuItemView1 to LeftMenuItemView6 in the layout; initViews and
	 * selectItem both loop over exactly six.
	 */
	LeftMenuItemView[] menuItems = new LeftMenuItemView[6];

	public LeftMenuView(Context context) {
		super(context);
	}

	/**
	 * Inflation from XML uses this constructor, and it is the one that builds the whole menu.
	 */
	public LeftMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.view_left_menu, this);

		avatarView = (CircleImageView) rootView.findViewById(R.id.img_left_person_photo);
		settingItem = rootView.findViewById(R.id.view_left_menu_setting);
		shareItem = rootView.findViewById(R.id.view_left_menu_share);
		loggedInView = rootView.findViewById(R.id.view_left_fragment_logined);
		unloggedInView = rootView.findViewById(R.id.view_left_fragment_unlogin);
		userNameText = (TextView) rootView.findViewById(R.id.text_left_menu_usename);
		scoreText = (TextView) rootView.findViewById(R.id.text_left_menu_ji_fen);
		personCenterItem = rootView.findViewById(R.id.view_left_menu_person_center);
		earnScoreItem = rootView.findViewById(R.id.view_left_menu_earn_score);

		menuItems[0] = (LeftMenuItemView) rootView.findViewById(R.id.LeftMenuItemView1);
		menuItems[1] = (LeftMenuItemView) rootView.findViewById(R.id.LeftMenuItemView2);
		menuItems[2] = (LeftMenuItemView) rootView.findViewById(R.id.LeftMenuItemView3);
		menuItems[3] = (LeftMenuItemView) rootView.findViewById(R.id.LeftMenuItemView4);
		menuItems[4] = (LeftMenuItemView) rootView.findViewById(R.id.LeftMenuItemView5);
		menuItems[5] = (LeftMenuItemView) rootView.findViewById(R.id.LeftMenuItemView6);

		// The first entry starts highlighted; selectItem moves the highlight later.
		menuItems[0].setHighlighted(true);

		// Runs while app is still null, so the header shows the default avatar until
		// refreshLoginState is called again after setApp.
		refreshLoginState();

		settingItem.setOnClickListener(new MenuClickListener());
		shareItem.setOnClickListener(new MenuClickListener());
		unloggedInView.setOnClickListener(new MenuClickListener());
		avatarView.setOnClickListener(new MenuClickListener());
		personCenterItem.setOnClickListener(new MenuClickListener());
		earnScoreItem.setOnClickListener(new MenuClickListener());

		// Each entry gets its own listener instance; the listeners share no state, and onClick
		// routes by the clicked view's id.
		for (int i = 0; i < 6; i++) {
			menuItems[i].setOnClickListener(new MenuClickListener());
		}
	}

	/**
	 * Reads login state from a new UserData on each call. Nothing here watches for changes, so
	 * call it again after login or logout.
	 */
	public void refreshLoginState() {
		if (new UserData(context).GetIsAlreadyLogin()) {
			loggedInView.setVisibility(View.VISIBLE);
			unloggedInView.setVisibility(View.GONE);

			// Used without a null check, so the store must return a PersonCenterInfo whenever isLogin is
			// true.
			PersonCenterInfo bindInfo = new UserData(context).GetPersonCenterInfo();

			// 用户名
			if (bindInfo.NickName == null || bindInfo.NickName.equals("null") || bindInfo.NickName.length() == 0) {
				// Reached when NickName is null, empty or the literal text "null", so a stored
				// "null" nickname falls back to the account name.
				userNameText.setText(bindInfo.UserName);
			} else {
				userNameText.setText(bindInfo.NickName);
			}

			// 头像
			avatarView.setPhotoResource(R.drawable.icon_left_person);
			// The default was set just above, so when app has no portrait bitmap any photo left
			// from an earlier call is replaced by the default.
			if (app != null) {
				if (app.GetPortraitBit() != null) {
					avatarView.setPhoto(app.GetPortraitBit());
				}
			} else {
				avatarView.setPhotoResource(R.drawable.icon_left_person);
			}

			// 积分
			scoreText.setText("积分: " + bindInfo.Integral);

		} else {
			loggedInView.setVisibility(View.GONE);
			unloggedInView.setVisibility(View.VISIBLE);
			// Replaces any portrait left from an earlier logged-in refresh.
			avatarView.setPhotoResource(R.drawable.icon_left_person);
		}
	}

	class MenuClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Ids not listed here do nothing. Each case either starts an activity from the view's
			// context or sends a broadcast with an action string.
			switch (v.getId()) {
			case R.id.img_left_person_photo:
				// 点击头像,已登录跳转到个人中心,否则跳转到登录
				if (new UserData(context).GetIsAlreadyLogin()) {
					// A logged-in avatar tap sends the same action as the person-centre item.
					context.sendBroadcast(new Intent("com.zenvorio.open.1"));
				} else {
					context.startActivity(new Intent(context, LoginActivity.class));
				}
				break;

			case R.id.view_left_fragment_unlogin:
				context.startActivity(new Intent(context, LoginActivity.class));
				break;
			case R.id.view_left_menu_setting:
				context.sendBroadcast(new Intent("com.zenvorio.open.3"));
				break;

			case R.id.view_left_menu_share:
				context.sendBroadcast(new Intent("com.zenvorio.open.11"));
				break;

			case R.id.view_left_menu_person_center:
				context.sendBroadcast(new Intent("com.zenvorio.open.1"));
				break;

			case R.id.view_left_menu_earn_score:
				context.startActivity(new Intent(context, EarnScoreActivity.class));
				break;
			
			//首页
			case R.id.LeftMenuItemView1:
				context.sendBroadcast(new Intent("com.zenvorio.open.4"));
				break;
				
			case R.id.LeftMenuItemView2:
				context.sendBroadcast(new Intent("com.zenvorio.open.5"));
				break;

			case R.id.LeftMenuItemView3:
				context.sendBroadcast(new Intent("com.zenvorio.open.18"));
				break;
			case R.id.LeftMenuItemView4:
				context.sendBroadcast(new Intent("com.zenvorio.open.16"));
				break;

			case R.id.LeftMenuItemView5:
				context.sendBroadcast(new Intent("com.zenvorio.open.15"));
				break;
				
			case R.id.LeftMenuItemView6:
				context.sendBroadcast(new Intent("com.zenvorio.open.10"));
				break;
			}

		}

	}

	/**
	 * Highlights entry i and clears all the others. An i outside 0 to 5 clears every entry without
	 * error; for example, selectItem(-1) leaves nothing highlighted.
	 */
	public void selectItem(int i) {
		for (int j = 0; j < 6; j++) {
			if (j == i) {
				menuItems[j].setHighlighted(true);
			} else {
				menuItems[j].setHighlighted(false);
			}
		}
	}

}
