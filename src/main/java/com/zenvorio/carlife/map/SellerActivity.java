/*
 * Shows one seller's name, address and phone from the launching intent, and offers to call the
 * seller or navigate to it with the Baidu navigation SDK. onCreate first starts initialising the
 * navigation engine, then reads the extras, fills the views and applies the chosen theme to the
 * top bar. The call button opens a chooser when the phone text holds a comma after its first
 * character, and otherwise gives the single number to PhoneDialog. The guide button starts
 * navigation from the passed start coordinates to the seller.
 */
package com.zenvorio.carlife.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.utils.Utils;

/**
 * Coordinates arrive as the from_lat/from_lon and to_lat/to_lon extras and are kept only as the
 * navigation start and end points.
 */
public class SellerActivity extends BaseActivity {

	Context mContext;
	String mName;
	String mAddress;
	String mPhone;
	TextView mTextName;
	double mStartLat;
	double mStartLon;
	double mEndLat;
	double mEndLon;
	TextView mTextAdd;
	TextView mTextPhone;
	ImageView mBack;
	View mCall;
	View mTopBar;
	private PhoneDialog mPhoneDialog;

	View mGuide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seller_activity);
		mContext = this;
		// Engine initialisation starts before the views are built. Success is recorded by
		// mNaviEngineInitListener, and auth failures are reported by toast.
		StartNavi();

		Intent intent = getIntent();
		// A missing double extra reads as 0.
		Bundle mBundle = intent.getExtras();
		mName = mBundle.getString("name");
		mAddress = mBundle.getString("address");
		mPhone = mBundle.getString("phone");
		mStartLat = mBundle.getDouble("from_lat");
		mStartLon = mBundle.getDouble("from_lon");
		mEndLat = mBundle.getDouble("to_lat");
		mEndLon = mBundle.getDouble("to_lon");

		mTopBar = findViewById(R.id.view_top_bar_seller);
		mTextName = (TextView) findViewById(R.id.text_seller_activity_name);
		mTextAdd = (TextView) findViewById(R.id.text_seller_activity_address);
		mTextPhone = (TextView) findViewById(R.id.text_seller_activity_phone);
		mBack = (ImageView) findViewById(R.id.img_seller_back);

		mTextName.setText(mName);
		mTextAdd.setText(mAddress);
		mTextPhone.setText(mPhone);
		// An empty phone string shows a placeholder instead of blank text; CallButton checks the
		// same emptiness.
		if (mPhone.length() == 0) {
			mTextPhone.setText("暂无联系电话");
		}

		mCall = findViewById(R.id.button_seller_call);
		mGuide = findViewById(R.id.button_seller_guide);
		mBack.setOnClickListener(new MyClick());
		mCall.setOnClickListener(new MyClick());
		mGuide.setOnClickListener(new MyClick());
		ThemeInit();
	}

	private void CallButton() {
		if (mPhone.length() == 0) {
			Toast.makeText(this, "很抱歉,暂无联系电话", Toast.LENGTH_SHORT).show();
		} else {
			// indexOf(",") > 0 means a comma after the first character, so Utils.GetStrs splits
			// the string into a list of choices.
			if (mPhone.indexOf(",") > 0) {
				ShowPhoneChooseDialog();
			} else {
				// The dialog is created once and reused for later calls.
				if (mPhoneDialog == null) {
					mPhoneDialog = new PhoneDialog(null, this);
				}
				mPhoneDialog.ShowDialog(mPhone);
			}
		}
	}

	private void GuideButton() {
		LaunchNavigator();
	}

	private void ShowPhoneChooseDialog() {
		final String[] items = Utils.GetStrs(mPhone);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The chosen number is dialled directly with ACTION_CALL, which needs the call
				// permission.
				String num = items[which];
				Intent intent = new Intent(
						Intent.ACTION_CALL,
						Uri.parse("tel:" + num));
				startActivity(intent);
				dialog.dismiss();
			}
		}).show();
	}

	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_seller_back:
				finish();
				break;
			case R.id.button_seller_guide:
				GuideButton();
				break;
			case R.id.button_seller_call:
				CallButton();
				break;
			default:
				break;

			}
		}
	}

	/**
	 * 内置导航
	 */
	boolean mIsEngineInitSuccess = false;
	/**
	 * Records that the engine finished initialising; start and failure are not acted on here.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}

		public void engineInitStart() {
		}

		public void engineInitFail() {
		}
	};

	private void StartNavi() {

		// The engine gets the external storage root from getSdcardDir, which is null when storage
		// is not mounted.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {

					@Override
					public void onAuthResult(int status, String msg) {
						// Any non-zero auth status is treated as a failure and reported by toast.
						if (0 != status) {
							Toast.makeText(mContext, "导航地图校验失败,请检查网络连接",
									Toast.LENGTH_LONG).show();
						}
					}
				});

	}

	private void LaunchNavigator() {
		// The start point carries the fixed label and the end point the seller name, with
		// longitude before latitude in both.
		BNaviPoint startPoint = new BNaviPoint(mStartLon, mStartLat, "我的位置",
				BNaviPoint.CoordinateType.BD09_MC);
		BNaviPoint endPoint = new BNaviPoint(mEndLon, mEndLat, mName,
				BNaviPoint.CoordinateType.BD09_MC);
		BaiduNaviManager.getInstance().launchNavigator(this, startPoint,
				endPoint, 2, true, 1, new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle configParams) {
						// The SDK's configuration bundle is passed unchanged to
						// NavigationActivity.
						Intent intent = new Intent(SellerActivity.this,
								NavigationActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
					}

					@Override
					public void onJumpToDownloader() {
					}
				});
	}

	/**
	 * 内置导航所用的sd卡路径
	 */
	private String getSdcardDir() {

		// Returns the external storage root when it is mounted, otherwise null.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	private void ThemeInit() {
		// Theme 0 replaces the top bar background; theme 1 and any other value keep the layout's
		// own background.
		int ThemeId = new UserData(mContext).GetChooseTheme();
		switch (ThemeId) {
		case 0:
			mTopBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		case 1:
			break;

		}
	}

}
