/*
 * Hosts the app's four-tab home screen and routes the app's launch extras: onCreate sets up the
 * window, user data, the red-dot preferences, bottom tabs, a broadcast receiver, the first
 * fragment and third-party SDKs, then opens a page chosen by the push "type" extra or the
 * screen-ad "jumptype" extra. Tab taps do not swap fragments directly; MyClick sends an open.N
 * broadcast that the activity's own MyReceiver handles by calling changeFragment and
 * BottomViewClick, with FragmentTag naming the visible tab. Red dots come from the server into the
 * "redDotPrefer" preferences and onto the bottom views. Collected operation data is reported on
 * home presses and on the exiting back press. Call order in onCreate matters because TabInit needs
 * preferences and the push routing needs mFragmentManager.
 */
package com.zenvorio.carlife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.carbussiness.BussiIllegalHomeActivity;
import com.zenvorio.carlife.carfinance.CarFinanceHomeActivity;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.AppUpdateDialog;
import com.zenvorio.carlife.dialog.NetworkErrorDialog;
import com.zenvorio.carlife.dialog.ScoreDialog;
import com.zenvorio.carlife.driving.DrivingNewActivity;
import com.zenvorio.carlife.driving.DrivingOrderListActivity;
import com.zenvorio.carlife.fragment.FindFragmentNew;
import com.zenvorio.carlife.friends.GoodFriendActivity;
import com.zenvorio.carlife.function.CarOwnersNewActivity;
import com.zenvorio.carlife.function.MessageActivity;
import com.zenvorio.carlife.function.NewCouponActivity;
import com.zenvorio.carlife.function.OrderActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newinformation.InformationNewActivity;
import com.zenvorio.carlife.newinformation.InformationSecondSpecialActivity;
import com.zenvorio.carlife.newmap.NewMapActivity;
import com.zenvorio.carlife.newoils.NewOilOrderActivity;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonCenterFragmentNew;
import com.zenvorio.carlife.newpersonalcenter.PersonCoinActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonScoreActivity;
import com.zenvorio.carlife.newrentcar.RentCarHomeActivity;
import com.zenvorio.carlife.newrentcar.RentCarOrderList;
import com.zenvorio.carlife.newsecondhand.SecondHandCarNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalHomeNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalOrderListActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeHomeActivity;
import com.zenvorio.carlife.object.HomeWatcher;
import com.zenvorio.carlife.object.PushInfo;
import com.zenvorio.carlife.service.PushService;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.CarAppraisementActivity;
import com.zenvorio.carlife.vehicles.CarInfoNewFragment;
import com.zenvorio.carlife.vehicles.CarSellActivity;
import com.zenvorio.carlife.view.MainBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Set to the current instance in onCreate; the inner listeners, receiver and HTTP callbacks
     * all start activities and broadcasts through it.
     */
    static MainActivity mContext;
    BtboApp mApp;
    /**
     * The fragment now on screen; changeFragment hides it before showing the target and then
     * replaces it.
     */
    Fragment mCurFragment;
    NetworkErrorDialog mNetErrorDialog;
    /**
     * No-network banner, shown or hidden from connectivity at creation and on every
     * CONNECTIVITY_ACTION broadcast.
     */
    View mErrorNetNotice;

    FragmentManager mFragmentManager;
    FragmentTransaction mTransaction;
    /**
     * Tag of the visible tab: "Main", "CarInfo", "Find" or "PersonCenter". changeFragment uses it
     * as the add tag, MyClick skips re-broadcasting the current tab, and onKeyDown picks its back
     * behaviour from it.
     */
    String FragmentTag = "";

    /**
     * Back presses counted within the two-second window kept by BackKey.
     */
    int KeyCount = 0;

    /**
     * Indexes 0 to 3 match the home, car info, find and personal tabs; only indexes 1 and 3 ever
     * get a red dot.
     */
    MainBottomView[] mBottomViews = new MainBottomView[4];
    IntentFilter mFilter;
    MyReceiver mReceiver;

    /**
     * Summed in RefreshNoticeState to decide the personal tab's dot.
     */
    public static int mMessageUnreadNum = 0;
    public static int mCouponUnreadNum = 0;

    /**
     * Created in onCreate and set to null in onDestroy, so it can be reached statically only while
     * this activity exists.
     */
    public static Handler mHandler;

    /**
     * Set by jumpPresonLogin when a screen-ad jump needed login; the login-success broadcast
     * clears it and replays screenAdvertisingJump.
     */
    public static boolean IsScreenAdvertising;
    static UserData mUserData;
    /**
     * The launching intent's "type" extra, read once in onCreate; null when the intent has no such
     * extra, which skips push routing.
     */
    String jPushTyep;

    private HomeWatcher mHomeWatcher;
    AppUpdateDialog dialog;
    String channels;

    /**
     * Editor and preferences for "redDotPrefer", keyed by the server's ReddotType values;
     * onDestroy clears every key.
     */
    public SharedPreferences.Editor editor;
    SharedPreferences preferences;
    private ScoreDialog scoreDialog;
    /**
     * Held from onResume to onPause; null whenever no lock is held, so acquireWakeLock makes a
     * fresh one each time.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Endpoint that ClearRedDot calls to clear a dot on the server.
     */
    public String clearUrl = "http://uc.service.example/jf/IntegralService/CancelReddot?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        LoadNewActivity.isFrist=true;
        mApp = (BtboApp) this.getApplication();
        // Assigned before anything else in onCreate because the dialog, the home watcher and every
        // helper below use mContext.
        mContext = this;
        mUserData = new UserData(MainActivity.this);
        Utils.initStatusBar(MainActivity.this);
        jPushTyep = MainActivity.this.getIntent().getStringExtra("type");

        dialog = new AppUpdateDialog(mContext, true); // 应用更新提示对话框


        // Both a short and a long home press flush the operation data. operateDataReport
        // serialises both lists into request params before it posts, so clearing the lists right
        // after does not drop the data already sent.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                operateDataReport();
                MainFragmentNew.mOperateDataReportList.clear();
                MainFragmentNew.mOperateDataReportWZActivityList.clear();

            }

            @Override
            public void onHomeLongPressed() {
                operateDataReport();
                MainFragmentNew.mOperateDataReportList.clear();
                MainFragmentNew.mOperateDataReportWZActivityList.clear();

            }
        });

        mHomeWatcher.startWatch();
        // Pins the font scale to 1 so the system font-size setting does not resize layouts; the
        // getResources override repeats this on every call.
        Configuration config = new Configuration();
        config.fontScale = (float) 1;
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());

        // Channel value from the manifest meta-data, or "" when the package lookup fails.
        channels = GetChannelVersion(); // 渠道号

        // 拷贝SHareIcon文件
        Utils.ShareIconFileInit(mContext);
        
        
      
        //-- 保存红点状态
        preferences =    getSharedPreferences("redDotPrefer", 0);
        editor =preferences.edit();
        // Only a logged-in user asks the server for score and red dots; a logged-out start keeps
        // whatever flags are stored.
        if (new UserData(mContext).GetIsAlreadyLogin()) {
        	getScoreAndRedDot();
		}

        mNetErrorDialog = new NetworkErrorDialog(mContext);

        // Needs setContentView to have run already, because it looks up the banner view.
        setErrorNetNotice();    // 创建无网络连接提示界面

        // TabInit also marks tab 0 selected; DataInit registers the receiver; FragmentInit creates
        // mFragmentManager, which the "homepage", "car" and "found" branches below need.
        TabInit(); // 底部TAB初始化

        DataInit(); // 广播注册

        FragmentInit(); // 碎片初始化

        ThirdPartySDKInit(); // 第三方SDK初始化
        // Saves the same hotspot code that the home tab click saves.
        mUserData.SaveHotsoptCode("1000");
        // Built on the UI thread, so messages run on the main looper. Only arg1 value 36 is
        // handled: its obj must be a PushInfo, which is stored through UserData; other values are
        // ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case 36:
                        PushInfo info = (PushInfo) msg.obj;
                        UserData mUser = new UserData(mContext);
                        mUser.SavePushInfo(info);
                        break;
                }
            }
        };
        // Push routing: the open is first reported to the server with the "guid" extra, then the
        // type picks a tab switch or an activity. Any exception, such as a missing extra, is
        // swallowed so that screenAdvertisingJump still runs.
        if (null!=jPushTyep){
        	Log.d("WY", jPushTyep);
        	
        	try {
        		Intent jIntent = MainActivity.this.getIntent();
            	Map<String, String> params = new HashMap<String, String>();
            	params.put("guid", jIntent.getStringExtra("guid"));
            	HttpHandler.getInstance(mContext).JPushOpenMessage(params);
        	
        	// Types are matched exactly except the "http" branch, which uses contains; a type
        	// holding a URL opens the web view with that whole string as the url.
        	if (jPushTyep.equals("comeon")){
        		Intent ag = new Intent(mContext, OilsNewHomeActivity.class);
                mContext.startActivity(ag);
        	}else if (jPushTyep.equals("homepage")){
        		 // FragmentTag is set before changeFragment because changeFragment uses it as the
        		 // tag when the fragment is first added.
        		 FragmentTag = "Main";
                 Fragment frag = mFragmentManager.findFragmentByTag(FragmentTag);
                 if (frag == null)
                     frag = new MainFragmentNew();
                 changeFragment(frag);
                 BottomViewClick(0);
        	}else if (jPushTyep.equals("order")){
        		Intent ag = new Intent(mContext, IllegalOrderListActivity.class);
                mContext.startActivity(ag);
        	}else if (jPushTyep.equals("illegalrecord")){
        		// Forwards the push extras city, mNum, mFrame and mEngine under the keys this
        		// activity expects, with type "0".
        		Intent ag = new Intent(mContext, IllegalHomeNewActivity.class);
        		ag.putExtra("city", getIntent().getStringExtra("city"));
        		ag.putExtra("carpai", getIntent().getStringExtra("mNum"));
        		ag.putExtra("frame", getIntent().getStringExtra("mFrame"));
        		ag.putExtra("engine", getIntent().getStringExtra("mEngine"));
        		ag.putExtra("type", "0");
                mContext.startActivity(ag);
        	}else if (jPushTyep.equals("twocar")){//新车二手车
				Intent ag = new Intent(mContext, SecondHandCarNewActivity.class);
				mContext.startActivity(ag);
			}else if (jPushTyep.equals("information")){
				Intent ag = new Intent(mContext, InformationNewActivity.class);
				mContext.startActivity(ag);
			}else if (jPushTyep.equals("coupons")){
				Intent ag = new Intent(mContext, NewCouponActivity.class);
				mContext.startActivity(ag);
			}else if (jPushTyep.contains("http")){
				Intent intent = new Intent(mContext,WebViewHomeActivity.class);
		    	intent.putExtra("url",jPushTyep);
		    	intent.putExtra("share", false);
		    	startActivity(intent);
			}else if (jPushTyep.equals("car"))//车辆信息
			{FragmentTag = "CarInfo";
            Fragment frag = mFragmentManager.findFragmentByTag(FragmentTag);
            if (frag == null)
                frag = new CarInfoNewFragment();
            changeFragment(frag);
            BottomViewClick(1);
        } 
			else if (jPushTyep.equals("found"))//发现
			{FragmentTag = "Find";
            Fragment frag = mFragmentManager.findFragmentByTag(FragmentTag);
            if (frag == null)
                frag = new FindFragmentNew();
            changeFragment(frag);
            BottomViewClick(2);
        } 
			else if (jPushTyep.equals("carownercanon"))//车主凑单
			{	String city ;
			// This local UserData shadows the static field for the rest of the branch.
			UserData mUserData =new UserData(mContext);
				// Falls back to the located city when the chosen city reads "未选择"; otherwise the
				// chosen city is passed on.
				if(mUserData.GetChooseCityName().equals(null)|| mUserData.GetChooseCityName().equals("未选择"))
				{		city =mUserData.GetLocaitonCityName();
				}else
				{
					city =mUserData.GetChooseCityName();
				}
			
				startCarOwner(city);
            }
			else if (jPushTyep.equals("ClickDJ"))//代驾
        	{
        		Intent it =  new Intent(mContext,DrivingNewActivity.class);
        		mContext.startActivity(it);
            }
            } catch (Exception e) {
            }
        }
        // Runs after push routing, so a launch intent that carries both "type" and "jumptype" can
        // start two activities.
        screenAdvertisingJump();
    }

    /**
     * 描述：启动屏幕广告
     */
    private void screenAdvertisingJump() {
        try {
            // Acts only when "jumptype" is non-empty; "jumpurl" goes along as the url, which only
            // the topic and html cases read.
            String jumptype = getIntent().getStringExtra("jumptype");
            if (!TextUtils.isEmpty(jumptype)) {
                jumpActivity(jumptype, getIntent().getStringExtra("jumpurl"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：跳转界面
     *
     * @param jumptype
     * @param url
     */
    private void jumpActivity(String jumptype, String url) throws Exception {
        // The key is trimmed before matching; a key that matches no case starts nothing, but the
        // transition after the switch still runs.
        switch (jumptype.trim()) {
            case "order"://消息订单 判断是否登录
                // Login-gated cases share one rule: a logged-in user gets the page, otherwise
                // jumpPresonLogin marks the jump for replay after login.
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, OrderActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "rentcar"://租车
                mContext.startActivity(new Intent(mContext, RentCarHomeActivity.class));
                break;
            case "SellCar"://卖车
                mContext.startActivity(new Intent(mContext, CarSellActivity.class));
                break;
            case "Valuation"://估值
                mContext.startActivity(new Intent(mContext, CarAppraisementActivity.class).putExtra("type", "1"));
                break;
            case "AutoFinance"://贷款
                startActivity(new Intent(mContext, CarFinanceHomeActivity.class));
                break;
            case "coupons": //卡券
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, NewCouponActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "integral": //积分
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, PersonScoreActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "Gold": //金币
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, PersonCoinActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "Integralmall": //积分商城
                if (mUserData.GetIsAlreadyLogin()) {
                    // The points mall takes a literal URL, while the "Goldmall" case below takes
                    // its URL from a string resource.
                    HttpHandler.startDuiBaActivity(mContext,"http://uc.service.example/jf/IntegralService/DuibaLoginUrl?", "main", null) ;
                } else {
                    jumpPresonLogin();
                }
                break;
            case "Goldmall": //金币商城
                if (mUserData.GetIsAlreadyLogin()) {
                    HttpHandler.startDuiBaActivity(mContext, mContext.getResources().getString(R.string.presonal_center_DuibaLoginUrl), "main", null);
                } else {
                    jumpPresonLogin();
                }
                break;
            case "Invitefriends"://邀请好友
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, GoodFriendActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "messages"://消息消息 判断是否登录
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, MessageActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "ZOil"://消息spyz--首页--全国中油
                // "ZOil" and "YOil" open the same activity and differ only in the "type" extra.
                mContext.startActivity(new Intent(mContext, OilsNewHomeActivity.class).putExtra("type","即时充值"));
                break;
            case "YOil"://消息spyz--首页--油优惠
                mContext.startActivity(new Intent(mContext, OilsNewHomeActivity.class).putExtra("type","套餐充值"));
                break;
            case "nearby"://加油站
                mContext.startActivity(new Intent(mContext, NewMapActivity.class));
                break;
            case "InformationTopics"://资讯专题
                Intent mIntent = new Intent(mContext, InformationSecondSpecialActivity.class);
                // For topics the url parameter carries the topic id, not a web address.
                mIntent.putExtra("topic_id", url);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
                break;
            case "IllegalPay"://代缴中心
                mContext.startActivity(new Intent(mContext, IllegalHomeNewActivity.class));
                break;
            case "WZActivity"://客推代办
                startActivity(new Intent(mContext, IllegalGuaranteeHomeActivity.class));
                break;
            case "html":
            case "html5"://推送--html5
                Intent i = new Intent(mContext, WebViewHomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("share", false);
                // Builds the query suffix that the web view appends: "&..." when the url already
                // has a query, otherwise "?...". For example "a.html?x=1" gets "&userID=…" and
                // "a.html" gets "?userID=…". The url must be non-null here, since contains runs
                // before the emptiness check.
                if (url.contains("?")) {
                    // The username field also carries UserID, and AppData.GETTIME is appended
                    // straight after the millisecond timestamp.
                    i.putExtra("param", "&userID=" + mUserData.GetPersonCenterInfo().UserID + "&username=" + mUserData.GetPersonCenterInfo().UserID + "&idfa=" + Utils.getDeviceMac(mContext) + "&ticket=" + Utils.getTokens() + "&time=" + System.currentTimeMillis() + AppData.GETTIME);
                } else {
                    i.putExtra("param", "?userID=" + mUserData.GetPersonCenterInfo().UserID + "&username=" + mUserData.GetPersonCenterInfo().UserID + "&idfa=" + Utils.getDeviceMac(mContext) + "&ticket=" + Utils.getTokens() + "&time=" + System.currentTimeMillis() + AppData.GETTIME);

                }
                // An empty url starts nothing, though the param extra has already been built.
                if (!TextUtils.isEmpty(url)) {
                    i.putExtra("url", url);
                    mContext.startActivity(i);
                }
                break;
            case "CarService"://维保
                startActivity(new Intent(mContext, BussiIllegalHomeActivity.class));
                break;
            case "ClickDJ"://代驾
                mContext.startActivity(new Intent(mContext, DrivingNewActivity.class));
                break;
            case "DJOrder": //代驾订单
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, DrivingOrderListActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "IllegalOrder": //违章代缴订单
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, IllegalOrderListActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "OilOrder": //加油订单
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, NewOilOrderActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "ZCOrder": //租车订单
                if (mUserData.GetIsAlreadyLogin()) {
                    startActivity(new Intent(mContext, RentCarOrderList.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "carownercanon":
                // 车主凑单
                startCarOwner();
                break;
            case "carinfo":
            case "illegalrecord": //车辆信息
                // Car info and illegal records go through the open.3 broadcast, so MyReceiver
                // switches to the car tab and clears its server-side dot exactly as a tab tap
                // would.
                mContext.sendBroadcast(new Intent("com.zenvorio.open.3"));
                break;
            case "information":
                //信息
                mContext.startActivity(new Intent(mContext, InformationNewActivity.class));
                break;
            case "twocar":
                //二手车
                mContext.startActivity(new Intent(mContext, SecondHandCarNewActivity.class));
                break;
            case "found":
                //发现
                mContext.sendBroadcast(new Intent("com.zenvorio.open.4"));
                break;
        }
        // Applied after every case, including keys that matched nothing.
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }

    /**
     * 描述：跳转登录页面
     *
     * @throws Exception
     */
    private void jumpPresonLogin() throws Exception {
        // The flag makes the later login-success broadcast call screenAdvertisingJump again; that
        // re-reads "jumptype" from this activity's launch intent and opens the page that needed
        // login.
        IsScreenAdvertising = true;
        Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(mContext, PersonLoginActivity.class);
        // REORDER_TO_FRONT brings an existing login activity forward instead of stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 开启车主凑单界面
     */
    private void startCarOwner() {
        try {
            // Captures the window's drawing cache, crops off the top getOtherHeight() pixels and
            // saves the result as "carOwner.jpg" before the car-owner page starts. With a
            // 1920-pixel-high screen and an offset of 72, the saved bitmap is 1848 high starting
            // at y = 72. Any failure, such as a null cache, is printed and nothing starts.
            View screenView = this.getWindow().getDecorView();// 获取屏幕截图
            screenView.setDrawingCacheEnabled(true);
            screenView.buildDrawingCache(true);
            Bitmap bmp1 = screenView.getDrawingCache();// 整个屏幕截图

            int height = getOtherHeight();
            Bitmap bmp2 = Bitmap.createBitmap(bmp1, 0, height, (int) (bmp1.getWidth()), (int) (bmp1.getHeight() - height)); // 选定一个范围进行拷贝

            Utils.saveFile(bmp2, "carOwner.jpg");
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            Intent intent = new Intent(mContext, CarOwnersNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("city", mUserData.GetChooseCityName());
            mContext.startActivity(intent);
            // The cache and both bitmaps are released only after the save and the start call.
            screenView.destroyDrawingCache();
            bmp2.recycle();
            bmp1.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void acquireWakeLock() {
        // Does nothing while a lock exists; releaseWakeLock nulls the field, so each resume after
        // a pause creates a new lock.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running with the screen allowed off; the tag is the
            // class's canonical name.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE,
                    this.getClass().getCanonicalName());
            if (wakeLock != null) {
                Log.i("TAG", "call acquireWakeLock");
                wakeLock.acquire();// 锁屏之前唤醒cpu
            }
        }
    }

    /**
     * 描述：释放WakeLock
     */
    private void releaseWakeLock() {
        // Releases only a held lock, then drops it so acquireWakeLock will build a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            Log.i("TAG", "call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 描述：创建无网络连接提示界面
     */
    private void setErrorNetNotice() {
        mErrorNetNotice = ((View) this.findViewById(R.id.error_net_notice)); //    无网络提示
        // Initial state only; later changes come from the CONNECTIVITY_ACTION branch of
        // MyReceiver.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mErrorNetNotice.setVisibility(View.GONE);
        } else {
            mErrorNetNotice.setVisibility(View.VISIBLE);
        }
        mErrorNetNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // A tap on the banner opens the system settings screen.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 设置TAB显示小红点
     * true为显示
     * @param carFlag
     * @param personFlag
     */
    public void setBottomDot(boolean carFlag,boolean personFlag) {


        // Index 1 is the car tab and index 3 the personal tab; true shows the dot and false hides
        // it.
        mBottomViews[1].setNoticeShowState(carFlag);
        mBottomViews[3].setNoticeShowState(personFlag);
    }
    
    /**
    * 描述：获取积分于红点
     */
    private void getScoreAndRedDot() {
    	// Requests points and red-dot state for the logged-in user, identified by UserID, IMEI,
    	// channel, version name and ticket.
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", mUserData.GetPersonCenterInfo().UserID);
		params.put("deviceID", Utils.getIMEI(MainActivity.this));
		params.put("channelid", "2");
		params.put("channels", Utils.GetChannelVersion(MainActivity.this));
		params.put("version", "" + Utils.getVersionName(MainActivity.this)); // 版本号
		params.put("ticket",Utils.getTokens()); // 授权码ticket
		HttpHandler.getInstance(mContext).getRequestDataNew(
				mContext.getString(R.string.home_GetPersonalInfo), params,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						System.out.print("XXXX = " + object.toString());
						try {
							// On success, data must hold int Integral and TotalIntegral plus a
							// Reddot array; if a field is missing the JSONException is printed and
							// no dots change.
							JSONObject jObject = new JSONObject(
									object.toString());
							jObject.getString("msg");
							String code1 = jObject.getString("code");
							if (jObject.optBoolean("success")) {
								 JSONObject bObject = jObject
								 .getJSONObject("data");
								 int Integral = bObject.getInt("Integral");
								 int TotalIntegral = bObject.getInt("TotalIntegral");
									// The dialog is always built but shown only when Integral is
									// above zero: button 2 opens the points mall and button 1 the
									// points page, and each closes the dialog.
									scoreDialog = new ScoreDialog(mContext,1,1);
									if (Integral>0) {
										scoreDialog.ShowDialog();
										scoreDialog.setScore(Integral+"");
										scoreDialog.setTextTitle("积分系统全新上线");
										scoreDialog.setTotalScore("当前累计"+TotalIntegral+"积分");
										scoreDialog.setonDialogCheckLister(new ScoreDialog.onDialogCheckLister() {
											
											@Override
											public void onBtn2check() {
												// 兑吧积分商城
												HttpHandler.startDuiBaActivity(mContext, "http://uc.service.example/jf/IntegralService/DuibaLoginUrl?", "main", null);
												scoreDialog.disMiss();
											}
											
											@Override
											public void onBtn1check() {
												// 积分界面
												mContext.startActivity(new Intent(mContext,  PersonScoreActivity.class));
												scoreDialog.disMiss();
											}
										});
									}
									
									// 红点
									JSONArray array = bObject.getJSONArray("Reddot");
									for (int i = 0; i < array.length(); i++) {
										 JSONObject xObject = array.getJSONObject(i);
							             editor.putBoolean(xObject.optString("ReddotType"), xObject.optBoolean("ReddotIs"));
									}
									// commit writes synchronously, so the reads just below see the
									// new values.
									editor.commit();
									Boolean isCar = preferences.getBoolean("CarReddot", false);
									Boolean isPerson = preferences.getBoolean("UsersReddot", false);
									setBottomDot(isCar,isPerson);
									
							
							}
							// token失效重新创建并请求
								else if ("1001".equals(code1)) {
									HttpHandler.getInstance(mContext);
									HttpHandler.CreateToken(mContext);
									getScoreAndRedDot(); 
								}

							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception ex) {

					}
				});
    }

    /**
     * 描述：开启车主凑单界面
     *
     * @param city
     */
    private void startCarOwner(String city) {
        // Same capture, crop and start as the no-argument version, but the city comes from the
        // caller and hotspot code "1002" is saved after the start.
        try {
            View screenView = this.getWindow().getDecorView();// 获取屏幕截图
            screenView.setDrawingCacheEnabled(true);
            screenView.buildDrawingCache(true);
            Bitmap bmp1 = screenView.getDrawingCache();// 整个屏幕截图

            int height = getOtherHeight();
            Bitmap bmp2 = Bitmap.createBitmap(bmp1, 0, height, (int) (bmp1.getWidth()), (int) (bmp1.getHeight() - height)); // 选定一个范围进行拷贝

            Utils.saveFile(bmp2, "carOwner.jpg");
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            Intent intent = new Intent(mContext, CarOwnersNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("city", city);
            mContext.startActivity(intent);
            screenView.destroyDrawingCache();
            bmp2.recycle();
            bmp1.recycle();
            mUserData.SaveHotsoptCode("1002");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取其他控件高度 包括状态栏高度和标题栏高度之和
    private int getOtherHeight() {
        // frame.top is the status bar height and contentTop minus it is the title bar height, so
        // the sum equals the content view's top. For example a 72-pixel status bar and content top
        // 72 give a title bar of 0 and a return of 72.
        Rect frame = new Rect();
        MainActivity.this.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        int contentTop = MainActivity.this.getWindow()
                .findViewById(android.R.id.content).getTop();
        //statusBarHeight是上面所求的状态栏的高度
        int titleBarHeight = contentTop - statusBarHeight;
        return statusBarHeight + titleBarHeight;
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so the font scale stays 1 whatever
        // the system setting is.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private String GetChannelVersion() {
        String ret = "";

        try {
            // Reads the channel string from the application meta-data; only NameNotFoundException
            // is caught, and in that case the method returns "".
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            ret = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private void ThirdPartySDKInit() {
        try {
            // The map SDK gets the application context; failures here or in ShareSdkInit are
            // printed so startup continues.
            SDKInitializer.initialize(getApplicationContext());

            Utils.ShareSdkInit(mContext); // ShareSDK初始化

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void DataInit() {
        // The receiver gets the activity's own tab and login actions, connectivity changes,
        // unread-count and push notices, and screen on/off; onDestroy unregisters it.
        mFilter = new IntentFilter();
        mReceiver = new MyReceiver();
        mFilter.addAction("com.zenvorio.login.success");
        mFilter.addAction("com.zenvorio.open.2");
        mFilter.addAction("com.zenvorio.open.1");
        mFilter.addAction("com.zenvorio.open.4");
        mFilter.addAction("com.zenvorio.open.3");
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction("btbo.request.message.unread.num.success");
        mFilter.addAction("btbo.push.message.exist");
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction("btbo.jpush.myreceiver");

        registerReceiver(mReceiver, mFilter);
    }

    private void TabInit() {
        // Reads the dot flags stored so far; onDestroy wipes them, so after a normal exit both
        // start false until the server answers.
        Boolean isCar = preferences.getBoolean("CarReddot", false);
        Boolean isPerson = preferences.getBoolean("UsersReddot", false);
        mBottomViews[0] = (MainBottomView) findViewById(R.id.bottom_view_1);
        mBottomViews[1] = (MainBottomView) findViewById(R.id.bottom_view_2);
        mBottomViews[2] = (MainBottomView) findViewById(R.id.bottom_view_3);
        mBottomViews[3] = (MainBottomView) findViewById(R.id.bottom_view_4);
        // Labels are replaced only when the "homepage" name exists, and then all four are set
        // together.
        if(!(TextUtils.isEmpty(Utils.getBottomIcon(mContext, "homepage", "name")))){
        	 mBottomViews[0].setText(Utils.getBottomIcon(mContext, "homepage", "name"));
        	 mBottomViews[1].setText(Utils.getBottomIcon(mContext, "carInfo", "name"));
        	 mBottomViews[2].setText(Utils.getBottomIcon(mContext, "find", "name"));
        	 mBottomViews[3].setText(Utils.getBottomIcon(mContext, "personal", "name"));
        }
        if (isCar)
            mBottomViews[1].setNoticeShowState(isCar);
        if(isPerson)
            mBottomViews[3].setNoticeShowState(isPerson);
        // Marks tab 0 selected before the listeners are attached, which matches the "Main"
        // fragment that FragmentInit adds.
        BottomViewClick(0);
        mBottomViews[0].setOnClickListener(new MyClick());
        mBottomViews[1].setOnClickListener(new MyClick());
        mBottomViews[2].setOnClickListener(new MyClick());
        mBottomViews[3].setOnClickListener(new MyClick());
    }

    private void FragmentInit() {
        // Adds MainFragmentNew under the tag "Main" and sets FragmentTag to match; this runs in
        // onCreate, so a plain commit is used.
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        mCurFragment = new MainFragmentNew();
        mTransaction.add(R.id.container, mCurFragment, "Main");
        mTransaction.commit();
        FragmentTag = "Main";
    }

    private void changeFragment(Fragment targetFragment) {
        // The caller must set FragmentTag first, because a fragment not yet added is added under
        // that tag and later found by findFragmentByTag. When the target is already the current
        // fragment, hide then show leaves it visible.
        mTransaction = mFragmentManager.beginTransaction();
        mTransaction.hide(mCurFragment).show(targetFragment);
        if (!targetFragment.isAdded()) {
            mTransaction.add(R.id.container, targetFragment, FragmentTag);
        }
        mCurFragment = targetFragment;
        // commitAllowingStateLoss lets a switch from a broadcast arriving after the state is saved
        // go through instead of throwing.
        mTransaction.commitAllowingStateLoss();
    }

    private void BottomViewClick(int id) {
        // Selects the tab at id and deselects the others; selecting tab 1 also hides its dot,
        // while other dots are left alone. For example id 1 selects the car tab, clears its dot
        // and deselects 0, 2 and 3.
        for (int i = 0; i < 4; i++) {
            if (i == id) {
                if(id==1) {
                    mBottomViews[i].setNoticeShowState(false);
                }
                mBottomViews[i].setButtonSelected2(true, i);
            } else {
                mBottomViews[i].setButtonSelected2(false, i);
            }
        }
    }

    class MyClick implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // A tap on a tab that is not current saves that tab's hotspot code, sends the matching
            // open.N broadcast and records the OnTencentCheck event; a tap on the current tab only
            // records operation data.
            switch (v.getId()) {
                case R.id.bottom_view_1:
                    if (!FragmentTag.equals("Main")) {
                        mUserData.SaveHotsoptCode("1000");
                        mContext.sendBroadcast(new Intent("com.zenvorio.open.2"));
                        Utils.OnTencentCheck("shou_ye_xia_shou_ye", null);   //  腾讯统计
                    }
                    Utils.addOperateData("bottomNavigation", "首页", 0);

                    break;
                case R.id.bottom_view_2:
                    if (!FragmentTag.equals("CarInfo")) {
                        mUserData.SaveHotsoptCode("2000");
                        mContext.sendBroadcast(new Intent("com.zenvorio.open.3"));
                        Utils.OnTencentCheck("shou_ye_xia_che_liang", null);   //  腾讯统计
                    }
                    Utils.addOperateData("bottomNavigation", "车辆信息", 1);
                    break;
                case R.id.bottom_view_3:
                    if (!FragmentTag.equals("Find")) {
                        mUserData.SaveHotsoptCode("3000");
                        mContext.sendBroadcast(new Intent("com.zenvorio.open.4"));
                        Utils.OnTencentCheck("shou_ye_xia_fa_xian", null);   //  腾讯统计
                    }
                    Utils.addOperateData("bottomNavigation", "发现", 2);
                    break;
                case R.id.bottom_view_4:
                    if (!FragmentTag.equals("PersonCenter")) {
                        mUserData.SaveHotsoptCode("4000");
                        mContext.sendBroadcast(new Intent("com.zenvorio.open.1"));
                        Utils.OnTencentCheck("shou_ye_xia_ge_ren", null);   //  腾讯统计
                    }
                    Utils.addOperateData("bottomNavigation", "个人中心", 3);
                    break;
            }
        }

    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After login, red dots are refreshed and a screen-ad jump that was waiting on login
            // is replayed once.
            if (intent.getAction().equals("com.zenvorio.login.success")) {
            	//登录成功之后更新红点
                getScoreAndRedDot();
                if (IsScreenAdvertising) {
                    IsScreenAdvertising = false;
                    screenAdvertisingJump();
                }
            } else if (intent.getAction().equals("com.zenvorio.open.1")) {
                // Every tab switch resets MainFragmentNew's IsFunctionClick and IsFLClick flags.
                MainFragmentNew.IsFunctionClick = false;
                MainFragmentNew.IsFLClick = false;
                FragmentTag = "PersonCenter";
                Fragment frag = mFragmentManager.findFragmentByTag(FragmentTag);
                if (frag == null)
                    frag = new PersonCenterFragmentNew();
                changeFragment(frag);
                BottomViewClick(3);
            } else if (intent.getAction().equals("com.zenvorio.open.2")) {
                MainFragmentNew.IsFunctionClick = false;
                MainFragmentNew.IsFLClick = false;
                FragmentTag = "Main";
                // The cast holds because only MainFragmentNew is ever added under "Main".
                MainFragmentNew frag = (MainFragmentNew) mFragmentManager.findFragmentByTag(FragmentTag);
                if (frag == null)
                    frag = new MainFragmentNew();
                changeFragment(frag);
                BottomViewClick(0);
            } else if (intent.getAction().equals("com.zenvorio.open.3")) {
                FragmentTag = "CarInfo";
                MainFragmentNew.IsFunctionClick = false;
                MainFragmentNew.IsFLClick = false;
                Fragment frag = mFragmentManager.findFragmentByTag(FragmentTag);
                if (frag == null)
                    frag = new CarInfoNewFragment();
                changeFragment(frag);
                BottomViewClick(1);
                // Clears the car dot on the server; BottomViewClick(1) has already hidden it on
                // screen, but the stored CarReddot flag is left unchanged.
                ClearRedDot("CarReddot");
            } else if (intent.getAction().equals("com.zenvorio.open.4")) {
                FragmentTag = "Find";
                MainFragmentNew.IsFunctionClick = false;
                MainFragmentNew.IsFLClick = false;
                Fragment frag = mFragmentManager.findFragmentByTag(FragmentTag);
                if (frag == null)
                    frag = new FindFragmentNew();
                changeFragment(frag);
                BottomViewClick(2);
            } else if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                // With a network, a network time lookup runs with 5000 as its timeout argument,
                // the banner hides, and the city list is fetched only when none is cached yet.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    //获取网络时间
                    Utils.getNtpTime("ntp.service.example",5000,MainActivity.this);
                    mErrorNetNotice.setVisibility(View.GONE);

                    String content = getSharedPreferences("illegal_city_content", MODE_PRIVATE).getString("content", "");
                    if (TextUtils.isEmpty(content)) {
                        getWZCities();
                    }
                } else {
                    mErrorNetNotice.setVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equals(
                    "btbo.request.message.unread.num.success")) {//消息读取成功广播
                try {
                    // Expects code 0 and a "data" string holding "num". For example
                    // {"code":0,"data":"{\"num\":3}"} sets the unread count to 3 and shows the
                    // personal dot.
                    String ret = intent.getStringExtra("data");
                    JSONObject js = new JSONObject(ret);
                    int code = js.getInt("code");
                    if (code == 0) {
                        String data = js.getString("data");
                        mMessageUnreadNum = new JSONObject(data).getInt("num");
                        RefreshNoticeState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals(
                    "btbo.push.message.exist")) {
                // Asks HttpHandler for the unread count as soon as a push message is reported.
                MessageNumRefresh();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // 开屏
                Log.e("TAG", "唤醒后");
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // 锁屏
                Log.e("TAG", "锁屏");
            } else if (intent.getAction().equals("btbo.jpush.myreceiver")) {
                try {
                	// "order" opens the order list and "illegal" the violation home; a missing
                	// type makes equals throw, and that exception is swallowed.
                	String myValue = intent.getStringExtra("type");
                	if (myValue.equals("order")) {
						Intent i = new Intent(mContext, OrderActivity.class);
						mContext.startActivity(i);
					}else if(myValue.equals("illegal"))
					{
						Intent i = new Intent(mContext, IllegalHomeNewActivity.class);
						mContext.startActivity(i);
					}
				} catch (Exception e) {
				}

            }
        }
    }

    private void ClearRedDot(String dotType) {

        // Only logged-in users have server dots to clear; the response is only printed and local
        // preferences are not touched.
        if (mUserData.GetIsAlreadyLogin()) {
        	HashMap<String, String> params =new HashMap<String, String>();
    		params.put("userid", mUserData.GetPersonCenterInfo().UserID);
    		params.put("reddottype", dotType);
        	
        	HttpHandler.getInstance(mContext).getRequestDataNew(clearUrl, params, new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int code, Object object) {
					System.out.print("XX = " + object.toString());
				}
				
				@Override
				public void onFilare(Exception ex) {
					
				}
			});
        }
    }

    private void MessageNumRefresh() {
        // A logged-out device asks for its unread count with "-1" as the user id.
        if (mUserData.GetIsAlreadyLogin())
            HttpHandler.getInstance(mContext).RequestMessageUnreadNum(
                    Utils.getDeviceMac(mContext),
                    mUserData.GetPersonCenterInfo().UserID);
        else
            HttpHandler.getInstance(mContext).RequestMessageUnreadNum(
                    Utils.getDeviceMac(mContext), "-1");
    }

    private void RefreshNoticeState() {
        // Overwrites the personal dot: any unread message or coupon shows it, for example 0 + 2
        // shows it and 0 + 0 hides it, whatever UsersReddot said.
        if (mMessageUnreadNum + mCouponUnreadNum > 0) {
            mBottomViews[3].setNoticeShowState(true);
        } else {
            mBottomViews[3].setNoticeShowState(false);
        }
    }

    private void NetworkChangeListener() {
        // 获取手机的连接服务管理器，这里是连接管理器类
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a usable network, re-runs SDK init, broadcasts that the network is ready and closes
        // the error dialog; without one it shows the dialog if it is not already up.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            ThirdPartySDKInit();
            mContext.sendBroadcast(new Intent("com.zenvorio.network.set.ok"));
            if (mNetErrorDialog.IsDialogShow())
                mNetErrorDialog.DismissDialog();
        } else {
            if (!mNetErrorDialog.IsDialogShow())
                mNetErrorDialog.ShowDialog();
        }
    }

    private void BackKey() {
        // The first press shows a hint and schedules a reset after 2000 ms; a second press before
        // the reset reports operation data and finishes. Presses at 0 s and 1.5 s exit; presses at
        // 0 s and 2.5 s show the hint twice.
        KeyCount++;
        if (KeyCount > 1) {
            operateDataReport();
            KeyCount = 0;
            MainActivity.this.finish();
        } else {
            Toast.makeText(mContext, "再按一下返回键退出", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resets only from 1, so a count already cleared by an exit is not touched.
                    if (KeyCount == 1)
                        KeyCount = 0;
                }
            }, 2000);
        }
    }

	/* 操作数据上报
	 */
    private void operateDataReport() {
        try {

            String signversion = "0";
            // The sign version comes from the cached "Version" value and falls back to "0".
            if (!new UserData(mContext).getCacheData("Version").isEmpty()) {
                signversion = new UserData(mContext).getCacheData("Version");
            }
            
            // Sends nothing when both lists are empty, which also ends the resend loop below once
            // the lists have been cleared.
            if(MainFragmentNew.mOperateDataReportList.size()!=0 || MainFragmentNew.mOperateDataReportWZActivityList.size()!=0){

            	JSONArray home_array = null;
            	JSONArray illgal_array = null;
            	JSONArray array = null;
            	String deviceId = Utils.getDeviceMac(mContext);
                // Falls back to the push registration id when no device MAC is available.
                if (TextUtils.isEmpty(deviceId))
                    deviceId = JPushInterface.getRegistrationID(mContext);
                
            	// Height before width, for example "1920*1080".
            	String screen = mContext.getResources().getDisplayMetrics().heightPixels + "*" + mContext.getResources().getDisplayMetrics().widthPixels;
            	
	    		Map<String, String> params = new HashMap<String, String>();
	    		params.put("channel", Utils.GetChannelVersion(mContext));
	    		params.put("deviceid", deviceId);
	    		params.put("clientVersion", Build.VERSION.RELEASE);
	    		params.put("model", Build.MODEL);
	    		params.put("networkType", NetworkUtils.GetNetworkType(mContext));
	    		params.put("brand", Build.BRAND);
	    		params.put("screen", screen);
	    		params.put("channelid","2");
	    		params.put("version",Utils.getVersionName(mContext));
	    		params.put("signversion",signversion);
	    		
	    		// The payload is
	    		// {"data":[{"name":"HomePage","data":[…]},{"name":"WZActivity","data":[…]}]}, sent
	    		// as one string param; both sections are included even when one list is empty.
	    		org.json.JSONObject object = new org.json.JSONObject();
	    		org.json.JSONObject home_object = new org.json.JSONObject();
	    		home_array = new JSONArray(MainFragmentNew.mOperateDataReportList);
	    		home_object.put("name","HomePage");
	    		home_object.put("data",home_array);
	    		
	    		org.json.JSONObject illegal_object = new org.json.JSONObject();
	    		illgal_array = new JSONArray(MainFragmentNew.mOperateDataReportWZActivityList);
	    		illegal_object.put("name","WZActivity");
	    		illegal_object.put("data",illgal_array);
	    		List<org.json.JSONObject> objects=new ArrayList<org.json.JSONObject>();
	    		objects.add(home_object);
	    		objects.add(illegal_object);
    			array = new JSONArray(objects);
	    		object.put("data",array);
	    		params.put("data",object.toString());

	            // The sign covers only channel, version, deviceid and signversion in that order,
	            // combined with the same time value that is sent, using HttpHandler.mNewKey.
	            String str = "channel"+params.get("channel")+"version"+params.get("version")+"deviceid"+params.get("deviceid")+"signversion"+params.get("signversion");
	            String time = Utils.GetCurTime();

	            params.put("sign", Utils.getNewTokenKey(HttpHandler.mNewKey, str, time));
	            params.put("time", time);

	            HttpHandler.getInstance(mContext).postRequestData(mContext.getString(R.string.home_OperateDataReport), params, new HttpCallBackInterface() {

	                @Override
	                public void onSuccess(int code, Object object) {
	                    try {
	                        JSONObject jsonObject = new JSONObject(object.toString());
	                        boolean success = jsonObject.getBoolean("success");
	                        if (!success) {
	                            String code2 = jsonObject.optString("code");
	                            // A failed reply with code "1000" resends by rebuilding params
	                            // from the current lists.
	                            if ("1000".equals(code2)) {
	                                operateDataReport();
	                            }
	                        }
	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                    }
	                }

	                @Override
	                public void onFilare(Exception ex) {

	                }
	            });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        System.out.print("wo lai le" + keyCode);
        // Back is always consumed. On "Main" it counts toward exit, on "Find" it goes to
        // FindFragmentNew, on "PersonCenter" it is broadcast to that page, and on "CarInfo" it
        // returns to the home tab through open.2.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (FragmentTag.equals("Main")) {
                BackKey();
            } else {
                if (FragmentTag.equals("Find")) {
                    FindFragmentNew.onBackPressed();
                } else {
                    if (FragmentTag.equals("PersonCenter")) {
                        mContext.sendBroadcast(new Intent("btbo.personal.new.info"));
                    } else {
                        mContext.sendBroadcast(new Intent("com.zenvorio.open.2"));
                    }
                    
                }
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume bracket the wake lock, so it is held only while the activity is in the
        // foreground.
        releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
    }

    @Override
    protected void onDestroy() {
    	// The push service is stopped only when push is turned off in UserData.
    	if(!new UserData(mContext).GetPushState()){
    		Intent i = new Intent(getApplicationContext(), PushService.class);
			stopService(i);
    	}
        HttpHandler.getInstance(mContext).UseTimeSendBrand();
        mHandler = null;
        ShareSDK.stopSDK();
        unregisterReceiver(mReceiver);
        // Wipes every red-dot flag, so the next start shows no dots until the server answers.
        editor.clear();
        editor.commit();
        mHomeWatcher.stopWatch();
        releaseWakeLock();
        // Pending requests are cancelled after the receiver is gone, and super.onDestroy runs
        // last.
        HttpHandler.getInstance(this).cacleNetRequest();
        super.onDestroy();
    }

    /**
     * 获取违章城市
     */
    private void getWZCities() {
        // Sends the cached version, "0" when none is stored, so the server can answer with
        // isUseCache.
        final String version = getSharedPreferences("illegal_city_content", MODE_PRIVATE).getString("version", "0");
        String url = getString(R.string.home_GetWZCities);
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                // The response is stored only when code is 1000, isUseCache is false and versionID
                // differs from the cached version; the whole raw response is then saved as
                // "content". For example a stored "0" and a server "12" save both fields.
                if (code == 1000) {
                    try {
                        JSONObject root_obj = new JSONObject(object.toString());
                        JSONObject data_obj = root_obj.getJSONObject("data");
                        boolean isUseCache = data_obj.getBoolean("isUseCache");
                        if (!isUseCache) {
                            System.out.println(version + "   LoadNewActivity违章城市版本号:" + data_obj.optString("versionID"));
                            if (!(version.equals(data_obj.optString("versionID")))) {
                                getSharedPreferences("illegal_city_content", MODE_PRIVATE).edit().putString("version", data_obj.optString("versionID")).putString("content", object.toString()).apply();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFilare(Exception ex) {

            }
        });
    }
}
