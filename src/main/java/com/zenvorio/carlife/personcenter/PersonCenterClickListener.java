/*
 * Routes clicks in the personal-centre fragment to activities by view id, always launching through
 * the fragment. It also holds the invite-friends share text: defaults set at construction,
 * replaced when PersonCenterInfoCallback passes the server's title and desc to setShareText. The
 * invite entry checks login through UserData at tap time and opens LoginActivity when the user is
 * not logged in.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Intent;
import android.view.View;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.function.CollectActivity;
import com.zenvorio.carlife.function.CouponActivity;
import com.zenvorio.carlife.function.HelpActivity;
import com.zenvorio.carlife.function.LoginActivity;
import com.zenvorio.carlife.function.MallActivity;
import com.zenvorio.carlife.function.MessageActivity;
import com.zenvorio.carlife.function.OrderActivity;
import com.zenvorio.carlife.object.PersonCenterInfo;

/**
 * 个人中心的点击：设置、登录、账户设置、积分、优惠券、订单、收藏、积分商城、邀请好友（分享）、帮助、消息
 */
public class PersonCenterClickListener implements View.OnClickListener {

	private PersonCenterFragment fragment;

	/**
	 * Default share title and description. They stay in effect until setShareText receives
	 * non-empty values.
	 */
	String shareTitle = "车生活";
	String shareDesc = "我在用车生活查违章、加油、租车,邀请你一起来用";

	public PersonCenterClickListener(PersonCenterFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 邀请好友分享的标题与描述（来自个人中心信息的应答）
	 */
	public void setShareText(String title, String desc) {
		// Null or empty arguments leave the current value alone, so each field updates
		// independently. Example: setShareText("x", "") changes only shareTitle and keeps the
		// previous description.
		if (title != null && title.length() > 0) {
			shareTitle = title;
		}
		if (desc != null && desc.length() > 0) {
			shareDesc = desc;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_btn:
			start(PersonSetActivity.class);
			break;
		case R.id.user_login:
			start(LoginActivity.class);
			break;
		case R.id.is_login:
			start(PersonApplicationActivity.class);
			break;
		case R.id.integration:
			start(IntegrationActivity.class);
			break;
		case R.id.coupon_btn:
			start(CouponActivity.class);
			break;
		case R.id.order_list:
			start(OrderActivity.class);
			break;
		case R.id.sc:
			start(CollectActivity.class);
			break;
		case R.id.jfsc:
			start(MallActivity.class);
			break;
		case R.id.yqhy:
			// UserData is built fresh from fragment.context on every tap, so login state and the
			// stored info are read at click time rather than cached here.
			UserData userData = new UserData(fragment.context);
			if (userData.GetIsAlreadyLogin()) {
				PersonCenterInfo info = userData.GetPersonCenterInfo();
				// The stored user id and nickname are sent to the share dialog together with the
				// current share text.
				fragment.showShareDialog(shareTitle, shareDesc, info.UserID, info.NickName);
			} else {
				start(LoginActivity.class);
			}
			break;
		case R.id.bz:
			start(HelpActivity.class);
			break;
		case R.id.map_title:
			start(MessageActivity.class);
			break;
		default:
			break;
		}
	}

	private void start(Class<?> cls) {
		// Uses fragment.context for the Intent but launches through fragment.startActivity, so the
		// fragment is the caller.
		fragment.startActivity(new Intent(fragment.context, cls));
	}
}
