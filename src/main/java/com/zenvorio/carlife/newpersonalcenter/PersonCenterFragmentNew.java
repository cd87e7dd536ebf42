/*
 * Shows the personal-center home screen, switching between a logged-out and a logged-in header
 * based on UserData's login flag and stored profile, and routing taps on its entries either to
 * their screens or to the login screen. Red-dot badges are booleans in the "redDotPrefer"
 * preferences. ScoreSystemDialog writes them from the server's list, opening an entry clears its
 * badge both locally and on the server, and logout wipes them all; isShowDot copies them onto the
 * badge views and the host's bottom bar. A receiver registered in onCreateView and unregistered in
 * onDestroy reacts to login, logout, avatar and name broadcasts by refetching the profile. Views
 * are looked up in onActivityCreated, so the receiver and later lifecycle methods assume initView
 * has already run.
 */
package com.zenvorio.carlife.newpersonalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.MainActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.ScoreDialog;
import com.zenvorio.carlife.friends.GoodFriendActivity;
import com.zenvorio.carlife.function.CollectNewActivity;
import com.zenvorio.carlife.function.MessageActivity;
import com.zenvorio.carlife.function.NewCouponActivity;
import com.zenvorio.carlife.function.OrderActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.huanxinkefu.activity.OnlineCustomerSetting;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.personcenter.PersonSetActivity;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CircularImage;
import com.zenvorio.carlife.view.MyRingWave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 HomePage
 */
public class PersonCenterFragmentNew extends Fragment implements View.OnClickListener {

	/**
	 * Inflated in onCreateView; initView reads every view reference from it, so it must be set
	 * before onActivityCreated runs.
	 */
	private View rootView;
	private Context mContext;
	private LinearLayout ll_myorder, myshoucang, jifenshangcheng,
			yaoqinghaoyou, bangzhu, shezhi, fl_login, ji_fen, yu_e,
			you_hui_juan, wei_message, message;

	/**
	 * Top banner image, loaded only when UserData returns a non-empty "personalNavigation" image
	 * URL.
	 */
	private static ImageView mPctop;

	/**
	 * ll_denglu_hou is the logged-in header; it is shown after login and hidden whenever the
	 * stored nickname is empty.
	 */
	private static RelativeLayout rl_wei_deng_lu, ll_denglu_hou;

	private static LinearLayout personal_center_home, ll_yu_ji_you, shang;

	private static CircularImage iv_pic;

	private static TextView tv_name;

	private TextView tv_text;

	private static MyRingWave ringwave;

	private static ImageView iv_bg;

	/**
	 * One badge per entry; isShowDot sets each to VISIBLE or GONE from its own preference key.
	 */
	private View score_dot, coin_dot, coupon_dot, message_dot;

	private UserData mUserData;

	private Bitmap bmp1;

	private Bitmap bmp2;
	private IntentFilter mFilter;

	private static FrameLayout fl;

	private ArrayList<Map<String, String>> Balancelist = new ArrayList<Map<String, String>>();

	private ArrayList<Map<String, String>> Integrallist = new ArrayList<Map<String, String>>();

	/**
	 * Avatar URL stored by setIcon and passed as the "url" extra to PersonalDataEdit; it stays
	 * empty until setIcon is called.
	 */
	private String Url = "";
	private ImageLoader imageloader = new ImageLoader();
	/**
	 * Login intent built by jieping; every caller runs jieping first, because the field is null
	 * until the first call.
	 */
	private Intent intents;
	/**
	 * Starts at 3, which lets onStart show the logged-in header. Any other value makes onStart,
	 * onResume, onPause and onActivityCreated hide the header, avatar, name and the two home
	 * sections. The "btbo.personal.new.info" broadcast restores them for 1, 2 or 4 and sets 3
	 * again.
	 */
	private int flag = 3;
	
	/**
	 * Endpoint that ClearRedDot calls with userid and reddottype to clear one badge on the server.
	 */
	public String  clearUrl   ="http://uc.carservice.example/jf/IntegralService/CancelReddot?";
	
	
	/**
	 * Created in initData over "redDotPrefer"; puts are persisted only on commit, which each
	 * writer in this class calls right after its puts.
	 */
	public SharedPreferences.Editor editor;
	SharedPreferences preferences;

	/**
	 * Rebuilt on every ScoreSystemDialog call and shown only when the server reports Integral
	 * above zero.
	 */
	private ScoreDialog scoreDialog;
	/**
	 * Filled from the personal-info response; TotalIntegral is also sent as the "totalScore" extra
	 * when the dialog's first button opens the score screen.
	 */
	int Integral;
	int TotalIntegral;
	

	/**
	 * Registering the receiver here and unregistering it in onDestroy keeps it live for the
	 * fragment's whole life, not only while it is resumed, so login and logout broadcasts are
	 * handled while other screens are on top.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = this.getActivity();
		// initView replaces this instance with a new UserData over the same context.
		mUserData = new UserData(mContext);
		
		// With a null parent, the root layout's own layout parameters are not resolved against the
		// container.
		rootView = inflater.inflate(R.layout.activity_personal_home_page, null);
		mReceiver = new MyReceiver();
		mFilter = new IntentFilter();

		mFilter.addAction("com.zenvorio.personal.center.upload.avatar");

		mFilter.addAction("com.zenvorio.personal.center.updata.username");

		mFilter.addAction("com.zenvorio.login.success");

		mFilter.addAction("com.zenvorio.logout.success");

		mFilter.addAction("btbo.personal.new.info");
		
		mFilter.addAction("com.zenvorio.open.1");

		// The filter must list every action the receiver branches on; an action left out here
		// would never reach its branch.
		mContext.registerReceiver(mReceiver, mFilter);
		// ticket 为空时重新创建
		if (AppData.TOKEN == null) {
			HttpHandler.CreateToken(mContext);
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * initView must run before initData, because initData attaches listeners to the views initView
	 * looked up, and isShowDot reads the badge views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();

		if (mUserData.GetIsAlreadyLogin()) {
			PersonCenterInfo getPersonCenterInfo = mUserData
					.GetPersonCenterInfo();
			// getUsername is asynchronous; the nickname check below reads the previously stored
			// profile, not this response.
			getUsername(mUserData.GetPersonCenterInfo().UserID);
			// 昵称为空时按未登录处理
			if (TextUtils.isEmpty(getPersonCenterInfo.NickName)) {

				fl_login.setVisibility(View.VISIBLE);
				tv_text.setVisibility(View.VISIBLE);
				ll_denglu_hou.setVisibility(View.GONE);
				tv_name.setVisibility(View.GONE);
				iv_pic.setVisibility(View.GONE);
				ringwave.setVisibility(View.GONE);
				// Saving false makes every later login check in onClick send the user to the login
				// screen.
				mUserData.SaveIsAlreadyLogin(false);
			} else {
				if (flag != 3) {
					ll_denglu_hou.setVisibility(View.GONE);
					personal_center_home.setVisibility(View.GONE);
					ll_yu_ji_you.setVisibility(View.GONE);
					iv_pic.setVisibility(View.GONE);
					tv_name.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Only stores the URL; iv_pic is not refreshed here, and the value is used on the next avatar
	 * tap.
	 */
	public void setIcon(String url) {

		Url = url;
	}

	private void initView() {

		fl = (FrameLayout) rootView.findViewById(R.id.fl);
		rl_wei_deng_lu = (RelativeLayout) rootView
				.findViewById(R.id.rl_wei_deng_lu);
		ll_denglu_hou = (RelativeLayout) rootView
				.findViewById(R.id.ll_denglu_hou);

		message = (LinearLayout) rootView.findViewById(R.id.message);
		wei_message = (LinearLayout) rootView.findViewById(R.id.wei_message);
		iv_bg = (ImageView) rootView.findViewById(R.id.iv_bg);
		mPctop = (ImageView) rootView.findViewById(R.id.new_personal_top);
		mPctop.setVisibility(View.VISIBLE);
		mUserData = new UserData(mContext);
		// The empty check skips the load when no banner URL is stored; GetMainImage is read a
		// second time for the actual load.
		if (!TextUtils.isEmpty(UserData.GetMainImage("personalNavigation",
				mContext))) {
			imageloader.loadImage(

			UserData.GetMainImage("personalNavigation", mContext), mPctop);
		}

		ringwave = (MyRingWave) rootView.findViewById(R.id.ringwave);
		fl_login = (LinearLayout) rootView.findViewById(R.id.fl_login);
		tv_text = (TextView) rootView.findViewById(R.id.tv_text);
		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		iv_pic = (CircularImage) rootView.findViewById(R.id.iv_pic);
		ji_fen = (LinearLayout) rootView.findViewById(R.id.ji_fen);
		yu_e = (LinearLayout) rootView.findViewById(R.id.yu_e);
		you_hui_juan = (LinearLayout) rootView.findViewById(R.id.you_hui_juan);
		ll_myorder = (LinearLayout) rootView.findViewById(R.id.ll_myorder);
		myshoucang = (LinearLayout) rootView.findViewById(R.id.myshoucang);
		jifenshangcheng = (LinearLayout) rootView
				.findViewById(R.id.jifenshangcheng);
		yaoqinghaoyou = (LinearLayout) rootView
				.findViewById(R.id.yaoqinghaoyou);
		bangzhu = (LinearLayout) rootView.findViewById(R.id.bangzhu);
		shezhi = (LinearLayout) rootView.findViewById(R.id.shezhi);
		ll_yu_ji_you = (LinearLayout) rootView.findViewById(R.id.ll_yu_ji_you);
		personal_center_home = (LinearLayout) rootView
				.findViewById(R.id.personal_center_home);

		score_dot = rootView.findViewById(R.id.score_dot);
		coin_dot = rootView.findViewById(R.id.coin_dot);
		coupon_dot = rootView.findViewById(R.id.coupon_dot);
		message_dot = rootView.findViewById(R.id.message_dot);
		// 上次登录的信息
		shang = (LinearLayout) rootView.findViewById(R.id.shang);

		// These two entries are not kept in fields, so their listeners are attached here rather
		// than in initData.
		rootView.findViewById(R.id.presonal_jinbi).setOnClickListener(this);
		rootView.findViewById(R.id.jin_bi_shang_cheng)
				.setOnClickListener(this);
	}

	/**
	 * Attaches this fragment as the click listener, opens the badge preferences and applies them;
	 * preferences and editor exist only after this, so isShowDot, onClick and onResume depend on
	 * it having run.
	 */
	private void initData() {

		ll_myorder.setOnClickListener(this);
		myshoucang.setOnClickListener(this); // 收藏
		iv_pic.setOnClickListener(this);

		// Looks up the same view as the tv_name field; it shares the avatar's case in onClick.
		rootView.findViewById(R.id.tv_name).setOnClickListener(this);
		// 积分商城
		jifenshangcheng.setOnClickListener(this);
		// 邀请好友
		yaoqinghaoyou.setOnClickListener(this);

		bangzhu.setOnClickListener(this);

		shezhi.setOnClickListener(this);

		fl_login.setOnClickListener(this);
		ji_fen.setOnClickListener(this);
		yu_e.setOnClickListener(this); // 余额
		you_hui_juan.setOnClickListener(this);

		message.setOnClickListener(this);
		wei_message.setOnClickListener(this);
		
		
		// Keys read in this class are IntegralReddot, GoldReddot, CouponReddot, MessagesReddot,
		// CarReddot and UsersReddot; a missing key reads as false.
		preferences = mContext.getSharedPreferences("redDotPrefer", Context.MODE_PRIVATE);
		editor = preferences.edit();
		isShowDot();

	}
	
	/**
	 * Mirrors the four entry flags onto their badge views, then hands CarReddot and UsersReddot to
	 * the host's bottom bar. The cast requires the fragment to be attached to a MainActivity.
	 */
	public void isShowDot(){
		
		Boolean isScore =  preferences.getBoolean("IntegralReddot", false);
		if (isScore) {
			score_dot.setVisibility(View.VISIBLE);
		}else{
			score_dot.setVisibility(View.GONE);
		}
		
		Boolean isCoin =  preferences.getBoolean("GoldReddot", false);
		if (isCoin) {
			coin_dot.setVisibility(View.VISIBLE);
		}else{
			coin_dot.setVisibility(View.GONE);
		}
		
		Boolean isCoupon =  preferences.getBoolean("CouponReddot", false);
		if (isCoupon) {
			coupon_dot.setVisibility(View.VISIBLE);
		}else{
			coupon_dot.setVisibility(View.GONE);
		}
		
		Boolean isMessage =  preferences.getBoolean("MessagesReddot", false);
		if (isMessage) {
			message_dot.setVisibility(View.VISIBLE);
		}else{
			message_dot.setVisibility(View.GONE);
		}
		
		// For example, CarReddot true and UsersReddot false leads to setBottomDot(true, false).
		Boolean isCar =  preferences.getBoolean("CarReddot", false);
		Boolean isPerson =  preferences.getBoolean("UsersReddot", false);
		
		MainActivity activity = (MainActivity)getActivity();
		activity.setBottomDot(isCar, isPerson);
	}

	/**
	 * Most cases follow one pattern: an optional network check that shows a toast and returns,
	 * then a login check. A logged-in user gets the target screen; otherwise jieping runs and the
	 * login screen opens with request code 1, so onActivityResult can refresh the header.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_pic:
		case R.id.tv_name:

			if (mUserData.GetIsAlreadyLogin()) {
				// The avatar stays unclickable until the Handler given to ringwave receives a
				// message. The edit screen opens only from that handler, so if ringwave never
				// sends one, the avatar remains disabled.
				iv_pic.setClickable(false);
				startCircleAnimation();
				ringwave.setHandler(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						iv_pic.setClickable(true);
						Intent i = new Intent(mContext, PersonalDataEdit.class);
						i.putExtra("url", Url);
						startActivity(i);
						getActivity().overridePendingTransition(
								R.anim.in_from_right, R.anim.out_to_left);
					}
				});

			} else {
				jieping();
				// Request code 1 is the value onActivityResult checks before refreshing the
				// header.
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.message:
			// The network check comes before the login check, so offline users see the toast even
			// when logged out.
			if (!Utils.isNetworkOK(mContext)) {
				Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUserData.GetIsAlreadyLogin()) {
				// Clearing follows a fixed order: server request, hide the badge, commit false.
				// The request's result is not awaited, so the local flag is committed even if the
				// server call fails, until the next ScoreSystemDialog response rewrites the flags.
				ClearRedDot("MessagesReddot");
				message_dot.setVisibility(View.GONE);
				editor.putBoolean("MessagesReddot", false);
				editor.commit();
				startActivity(new Intent(mContext, MessageActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {

				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.fl_login:

			jieping();
			startActivityForResult(intents, 1);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);

			break;
		// Unlike the message entry, this one has no network check and clears no badge.
		case R.id.wei_message:
			if (mUserData.GetIsAlreadyLogin()) {
				startActivity(new Intent(mContext, MessageActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.yu_e:// 余额

			if (!Utils.isNetworkOK(mContext)) {
				Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUserData.GetIsAlreadyLogin()) {
				Intent intent = new Intent(mContext, RemainMoneyActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.ji_fen: // 积分

			if (!Utils.isNetworkOK(mContext)) {
				Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUserData.GetIsAlreadyLogin()) {
				// Same three steps as the message badge, for the points badge.
				ClearRedDot("IntegralReddot");
				score_dot.setVisibility(View.GONE);
				editor.putBoolean("IntegralReddot", false);
				editor.commit();
				startActivity(new Intent(getActivity(),
						PersonScoreActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.presonal_jinbi: // 金币

			if (!Utils.isNetworkOK(mContext)) {
				Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUserData.GetIsAlreadyLogin()) {
				ClearRedDot("GoldReddot");
				coin_dot.setVisibility(View.GONE);
				editor.putBoolean("GoldReddot", false);
				editor.commit();
				
				Intent intent = new Intent(getActivity(),
						PersonCoinActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {

				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.you_hui_juan: // 优惠券
			if (!Utils.isNetworkOK(mContext)) {
				Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUserData.GetIsAlreadyLogin()) {
				ClearRedDot("CouponReddot");
				coupon_dot.setVisibility(View.GONE);
				editor.putBoolean("CouponReddot", false);
				editor.commit();
				startActivity(new Intent(mContext, NewCouponActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.ll_myorder:

			if (!Utils.isNetworkOK(mContext)) {
				Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUserData.GetIsAlreadyLogin()) {
				startActivity(new Intent(mContext, OrderActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		// Opens the points mall through HttpHandler.startDuiBaActivity with a fixed endpoint,
		// while jin_bi_shang_cheng takes its endpoint from a string resource; neither checks the
		// network.
		case R.id.jifenshangcheng:

			if (mUserData.GetIsAlreadyLogin()) {
				HttpHandler.startDuiBaActivity(mContext,
						"http://uc.carservice.example/jf/IntegralService/DuibaLoginUrl?",
						"main", null);
			} else {
				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.jin_bi_shang_cheng:

			if (mUserData.GetIsAlreadyLogin()) {
				HttpHandler.startDuiBaActivity(mContext,
						getString(R.string.presonal_center_DuibaLoginUrl),
						"main", null);
			} else {
				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.myshoucang:

			if (!Utils.isNetworkOK(mContext)) {
				Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUserData.GetIsAlreadyLogin()) {
				startActivity(new Intent(mContext, CollectNewActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				jieping();
				startActivityForResult(intents, 1);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.yaoqinghaoyou:

			if (!Utils.isNetworkOK(mContext)) {
				Toast.makeText(mContext, "请连接网络", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mUserData.GetIsAlreadyLogin()) {
				Intent i = new Intent(mContext, GoodFriendActivity.class);
				startActivity(i);
			} else {
				// Logged-out users go through Utils.DoLogin instead of the request-code-1 login,
				// so onActivityResult does not run for this entry.
				Utils.DoLogin(mContext);
			}
			break;
		// Help and settings open without a login or network check.
		case R.id.bangzhu:
			Intent intent1 = new Intent(mContext, OnlineCustomerSetting.class);
			startActivity(intent1);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.shezhi:
			Intent intent = new Intent(mContext, PersonSetActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Sends the stored profile's userid and the preference key as reddottype; the response is only
	 * printed, and failures are ignored.
	 */
	private void ClearRedDot(String dotType){
		
		 HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", mUserData.GetPersonCenterInfo().UserID);
			params.put("reddottype", dotType);
			HttpHandler.getInstance(mContext).getRequestDataNew(clearUrl,
					params, new HttpCallBackInterface() {

						@Override
						public void onSuccess(int code, Object object) {
							System.out.print("XX = " +object.toString());
						}

						@Override
						public void onFilare(Exception exception) {

						}
					});
	 }

	/**
	 * With FLAG_ACTIVITY_REORDER_TO_FRONT, an existing PersonLoginActivity in the task is brought
	 * forward instead of a second copy being created.
	 */
	private void jieping() {
		intents = new Intent(mContext, PersonLoginActivity.class);
		intents.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Same hiding rule as onResume and onStart, keyed on flag.
		if (flag != 3) {
			ll_denglu_hou.setVisibility(View.GONE);
			personal_center_home.setVisibility(View.GONE);
			ll_yu_ji_you.setVisibility(View.GONE);
			iv_pic.setVisibility(View.GONE);
			tv_name.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mUserData.GetPersonCenterInfo();
		if (flag != 3) {
			ll_denglu_hou.setVisibility(View.GONE);
			personal_center_home.setVisibility(View.GONE);
			ll_yu_ji_you.setVisibility(View.GONE);
			iv_pic.setVisibility(View.GONE);
			tv_name.setVisibility(View.GONE);
		}
		
		// The bottom bar's person dot is cleared only when all four entry flags are false. For
		// example, IntegralReddot true skips the call and leaves the bar as isShowDot last set it.
		Boolean isScore =  preferences.getBoolean("IntegralReddot", false);
		Boolean isCoin =  preferences.getBoolean("GoldReddot", false);
		Boolean isCoupon =  preferences.getBoolean("CouponReddot", false);
		Boolean isMessage =  preferences.getBoolean("MessagesReddot", false);
		Boolean isCar =  preferences.getBoolean("CarReddot", false);
		
		if (!isScore && !isCoin && !isCoupon && !isMessage) {
			MainActivity activity = (MainActivity)getActivity();
			activity.setBottomDot(isCar, false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bmp1 != null && bmp1.isRecycled()) {
			bmp1.recycle();
			bmp1 = null;
		}
		if (bmp2 != null && bmp2.isRecycled()) {
			bmp2.recycle();
			bmp2 = null;
		}

		// Pairs with registerReceiver in onCreateView; without it, broadcasts would still be
		// delivered to a destroyed fragment.
		mContext.unregisterReceiver(mReceiver);
		Balancelist.clear();

		Integrallist.clear();
	}

	public MyReceiver mReceiver;

	/**
	 * Dispatches on the action string. Avatar upload refetches the profile and reloads the avatar
	 * when logged in. A name update refetches the profile without a login check. Login shows the
	 * header and fetches both the profile and the badges. Logout wipes all badge flags.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.zenvorio.personal.center.upload.avatar")) {
					if (mUserData.GetIsAlreadyLogin()) {
					getUpdataInformation(mUserData.GetPersonCenterInfo().UserID);
						}
			} else if(intent.getAction().equals("com.zenvorio.open.1")){
				if (mUserData.GetIsAlreadyLogin()) 
				getUsername(mUserData.GetPersonCenterInfo().UserID);
				} else if (intent.getAction().equals("com.zenvorio.personal.center.updata.username")) {
				// Unlike com.zenvorio.open.1, this branch does not check the login flag before
				// using the stored UserID.
				getUsername(mUserData.GetPersonCenterInfo().UserID);
			} else if (intent.getAction().equals("com.zenvorio.login.success")) {
					fl_login.setVisibility(View.GONE);
					tv_text.setVisibility(View.GONE);
					ll_denglu_hou.setVisibility(View.VISIBLE);
					tv_name.setVisibility(View.VISIBLE);
					iv_pic.setVisibility(View.VISIBLE);
					ringwave.setVisibility(View.VISIBLE);

				PersonCenterInfo getPersonCenterInfo = mUserData
						.GetPersonCenterInfo();

				// Shows the stored nickname at once; getUsername overwrites it when its response
				// arrives.
				tv_name.setText(getPersonCenterInfo.NickName);
				getUsername(mUserData.GetPersonCenterInfo().UserID);
				imageloader.loadImage(getPersonCenterInfo.UserPortrait, iv_pic);
				
				//登陆的时候显示 积分系统上线
					ScoreSystemDialog();
				

			} else if (intent.getAction().equals("com.zenvorio.logout.success"))
			{

				// clear removes every key in the file, including CarReddot and UsersReddot, so
				// isShowDot then hides every badge and passes false, false to the bottom bar.
				editor.clear();
				editor.commit();
				isShowDot();
			} 
			else if (intent.getAction().equals("btbo.personal.new.info")) {
				// The check for 3 runs before the branches below reset flag, so a call that
				// restores the views from 1, 2 or 4 does not send com.zenvorio.open.2. Only the next
				// broadcast of this action does.
				if (flag == 3) {
					mContext.sendBroadcast(new Intent("com.zenvorio.open.2"));
				}
				// Both branches restore the same views and set flag to 3, so the second if cannot
				// also fire in the same call. For example, with flag 2 the first if is skipped,
				// and the second restores the views and sets 3.
				if (flag == 1 || flag == 4) {
					shang.setVisibility(View.GONE);
					personal_center_home.setVisibility(View.VISIBLE);
					ll_denglu_hou.setVisibility(View.VISIBLE);
					ll_yu_ji_you.setVisibility(View.VISIBLE);
					iv_bg.setVisibility(View.VISIBLE);
					mPctop.setVisibility(View.VISIBLE);
					iv_pic.setVisibility(View.VISIBLE);
					ringwave.setVisibility(View.VISIBLE);
					fl.setVisibility(View.VISIBLE);
					tv_name.setVisibility(View.VISIBLE);
					ll_denglu_hou.setVisibility(View.VISIBLE);
					personal_center_home.setVisibility(View.VISIBLE);
					ll_yu_ji_you.setVisibility(View.VISIBLE);
					iv_bg.setVisibility(View.VISIBLE);
					mPctop.setVisibility(View.VISIBLE);
					iv_pic.setVisibility(View.VISIBLE);
					ringwave.setVisibility(View.VISIBLE);
					tv_name.setVisibility(View.VISIBLE);
					flag = 3;
				}
				if (flag == 2) {
					shang.setVisibility(View.GONE);
					personal_center_home.setVisibility(View.VISIBLE);
					ll_denglu_hou.setVisibility(View.VISIBLE);
					ll_yu_ji_you.setVisibility(View.VISIBLE);
					iv_bg.setVisibility(View.VISIBLE);
					mPctop.setVisibility(View.VISIBLE);
					iv_pic.setVisibility(View.VISIBLE);
					ringwave.setVisibility(View.VISIBLE);
					fl.setVisibility(View.VISIBLE);
					tv_name.setVisibility(View.VISIBLE);
					ll_denglu_hou.setVisibility(View.VISIBLE);
					personal_center_home.setVisibility(View.VISIBLE);
					ll_yu_ji_you.setVisibility(View.VISIBLE);
					iv_bg.setVisibility(View.VISIBLE);
					iv_pic.setVisibility(View.VISIBLE);
					mPctop.setVisibility(View.VISIBLE);
					ringwave.setVisibility(View.VISIBLE);
					tv_name.setVisibility(View.VISIBLE);
					flag = 3;
				}
			}

		}
	}

	/**
	 * resultCode is ignored; the stored login flag decides, so backing out of login leaves the
	 * logged-out layout unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			if (mUserData.GetIsAlreadyLogin()) {
				fl_login.setVisibility(View.GONE);
				tv_text.setVisibility(View.GONE);
				ll_denglu_hou.setVisibility(View.VISIBLE);
				tv_name.setVisibility(View.VISIBLE);
				iv_pic.setVisibility(View.VISIBLE);
				ringwave.setVisibility(View.VISIBLE);
				PersonCenterInfo getPersonCenterInfo = mUserData
						.GetPersonCenterInfo();
				tv_name.setText(getPersonCenterInfo.NickName);
				imageloader.loadImage(getPersonCenterInfo.UserPortrait, iv_pic);
			}
		}
	}
	
	// 弹出对话框 积分系统上线
		private void ScoreSystemDialog() {
			// Request parameters: userid, device id, channel "2", channel version, version name
			// and ticket. The ticket is read again on each call, including the retry below.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", mUserData.GetPersonCenterInfo().UserID);
			params.put("deviceID", Utils.getIMEI(mContext));
			params.put("channelid", "2");

			params.put("channels", Utils.GetChannelVersion(mContext));
			params.put("version", Utils.getVersionName(mContext) + "");
			params.put("ticket", Utils.getTokens());

			scoreDialog = new ScoreDialog(mContext, 1, 1);

			// The request is sent only when logged in; otherwise the dialog is built but never
			// shown.
			if (mUserData.GetIsAlreadyLogin()) {
				HttpHandler.getInstance(mContext).getRequestDataNew(
						mContext.getString(R.string.home_GetPersonalInfo),
						params, new HttpCallBackInterface() {

							@Override
							public void onSuccess(int code, Object object) {
								
								System.out.print("myRed =" + object.toString());
								
								try {
									JSONObject jsonObject = new JSONObject(object
											.toString());
									String msg = jsonObject.getString("msg");
									String msgCode = jsonObject.getString("code");
									// Each Reddot entry's ReddotType becomes a preference key
									// holding its ReddotIs value, with one commit for the batch.
									// For example, an entry with type GoldReddot and value true
									// shows coin_dot. Keys absent from the array keep their
									// previous values.
									if (jsonObject.optBoolean("success")) {
										JSONObject  sObject = jsonObject
												.optJSONObject("data");
										
										// A missing Reddot array throws JSONException, which is
										// caught below, so no badges are written and no dialog is
										// shown.
										JSONArray array = sObject.getJSONArray("Reddot");
										
										for (int i = 0; i < array.length(); i++) {
											JSONObject xObject = array.getJSONObject(i);
											editor.putBoolean(xObject.optString("ReddotType"), xObject.optBoolean("ReddotIs"));
										}
										editor.commit();
										isShowDot();
										
										// If either points field is missing, getInt throws after
										// the badges have already been committed, and the dialog
										// is skipped.
										Integral = sObject.getInt("Integral");
										TotalIntegral = sObject.getInt("TotalIntegral");
										
										// An Integral of zero or less shows no dialog.
										if (Integral > 0) {
											scoreDialog.ShowDialog();
											scoreDialog.setScore("" + Integral);
											scoreDialog.setTextTitle("积分系统全新上线");
											scoreDialog.setTotalScore("当前累计"  + TotalIntegral + "积分");
											
											scoreDialog.setonDialogCheckLister(new ScoreDialog.onDialogCheckLister() {
														
														@Override
														public void onBtn1check() {
															mContext.startActivity(new Intent(
																	mContext,
																	PersonScoreActivity.class).putExtra("totalScore", "" + TotalIntegral));
															scoreDialog.disMiss();
														}
														
														@Override
														public void onBtn2check() {
															HttpHandler.startDuiBaActivity(mContext,
																	"http://uc.carservice.example/jf/IntegralService/DuibaLoginUrl?",
																	"main", null);
															scoreDialog.disMiss();
														}
													});
											
										}
										
										
									}else{
										// Code "1001" recreates the token and reruns the whole
										// request, so the ticket parameter is rebuilt from
										// Utils.getTokens().
										if ("1001".equals(msgCode)) {
											HttpHandler.getInstance(mContext);
											HttpHandler.CreateToken(mContext);
											ScoreSystemDialog();
										}
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							

							@Override
							public void onFilare(Exception exception) {
							}
						});
			}
		}


	/**
	 * Acts only when code is 1000 and success is true; it then sets tv_name and saves a fresh
	 * PersonCenterInfo with seven fields. "data" is read before success is checked, so a failure
	 * reply without it ends in the catch and shows no toast.
	 */
	public void getUsername(String userid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.personal_center_all_information), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {
						if (code == 1000) {
							try {
								JSONObject obj = new JSONObject(object
										.toString());
								JSONObject data = obj.getJSONObject("data");
								if (obj.getBoolean("success")) {
									tv_name.setText(data.getString("NickName"));
									PersonCenterInfo personCenterInfo = new PersonCenterInfo();

									personCenterInfo.UserPortrait = data
											.getString("UserPortrait");
									personCenterInfo.Email = data
											.getString("Email");
									personCenterInfo.NickName = data
											.getString("NickName");
									personCenterInfo.Phone = data
											.getString("Phone");
									personCenterInfo.UserID = data
											.getString("UserID");
									personCenterInfo.Integral = data
											.getString("Integral");
									personCenterInfo.CouponNumber = data
											.getString("CouponNumber");

									mUserData
											.SavePersonCenterInfo(personCenterInfo);

								} else {
									Toast.makeText(mContext,
											obj.getString("msg"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFilare(Exception exception) {

					}
				});
	}

	/**
	 * Has no code check. It loads the avatar from the response and saves a fresh PersonCenterInfo
	 * without CouponNumber, so that field keeps the class's default.
	 */
	public void getUpdataInformation(String userid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		HttpHandler.getInstance(mContext).getRequestDataNew(
				getString(R.string.personal_center_all_information), params,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {

						try {

							JSONObject jsonObject = new JSONObject(object
									.toString());

							if (jsonObject.getBoolean("success")) {

								JSONObject data = jsonObject
										.getJSONObject("data");

								imageloader.loadImage(
										data.getString("UserPortrait"), iv_pic);

								PersonCenterInfo personCenterInfo = new PersonCenterInfo();

								personCenterInfo.UserPortrait = data
										.getString("UserPortrait");
								personCenterInfo.Email = data
										.getString("Email");
								personCenterInfo.NickName = data
										.getString("NickName");
								personCenterInfo.Phone = data.getString("Phone");
								personCenterInfo.UserID = data
										.getString("UserID");
								personCenterInfo.Integral = data
										.getString("Integral");

								mUserData
										.SavePersonCenterInfo(personCenterInfo);

							} else {
								Toast.makeText(mContext,
										jsonObject.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFilare(Exception exception) {

					}
				});
	}

	/**
	 * Three outcomes. A logged-in user with a nickname and flag 3 sees the header filled from the
	 * stored profile. An empty nickname gives the logged-out layout and clears the login flag. A
	 * user who is not logged in gets the logged-out layout.
	 */
	@Override
	public void onStart() {
		super.onStart();

		if (mUserData.GetIsAlreadyLogin()) {
			PersonCenterInfo getPersonCenterInfo = mUserData
					.GetPersonCenterInfo();
			if (TextUtils.isEmpty(getPersonCenterInfo.NickName)) {
				fl_login.setVisibility(View.VISIBLE);
				tv_text.setVisibility(View.VISIBLE);
				ll_denglu_hou.setVisibility(View.GONE);
				tv_name.setVisibility(View.GONE);
				iv_pic.setVisibility(View.GONE);
				ringwave.setVisibility(View.GONE);
				mUserData.SaveIsAlreadyLogin(false);
			} else {

				if (flag != 3) {
					ll_denglu_hou.setVisibility(View.GONE);
					personal_center_home.setVisibility(View.GONE);
					ll_yu_ji_you.setVisibility(View.GONE);
					iv_pic.setVisibility(View.GONE);
					tv_name.setVisibility(View.GONE);
				} else {
					fl_login.setVisibility(View.GONE);
					tv_text.setVisibility(View.GONE);
					ll_denglu_hou.setVisibility(View.VISIBLE);
					tv_name.setVisibility(View.VISIBLE);
					iv_pic.setVisibility(View.VISIBLE);
					ringwave.setVisibility(View.VISIBLE);
					tv_name.setText(getPersonCenterInfo.NickName);
					imageloader.loadImage(getPersonCenterInfo.UserPortrait,
							iv_pic);
				}
			}
		} else {
			fl_login.setVisibility(View.VISIBLE);
			tv_text.setVisibility(View.VISIBLE);
			ll_denglu_hou.setVisibility(View.GONE);
			tv_name.setVisibility(View.GONE);
			iv_pic.setVisibility(View.GONE);

		}
	}

	/**
	 * Centers the ring on fl in its parent's coordinates. For example, left 40, top 100 and size
	 * 200 by 200 give setxy(140, 200). Before layout, all four values read 0, giving (0, 0).
	 */
	private void startCircleAnimation() {
		int l = fl.getLeft();
		int t = fl.getTop();
		ringwave.setxy(fl.getWidth() / 2 + l, fl.getHeight() / 2 + t
		);
	}
}
