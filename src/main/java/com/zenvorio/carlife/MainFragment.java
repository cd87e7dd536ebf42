/*
 * Runs the app's home screen: a pull-to-refresh list whose only header holds a rotating ad pager,
 * function buttons, the city, weather and driving-limit area, and a navigation entry. Most work is
 * asynchronous: methods fire requests through ApiClient.api, and the results come back as
 * broadcasts that StateReceiver turns into view updates, login sync and the end of a refresh. A
 * Baidu LocationClient writes the located city into UserData, re-broadcasts it and binds the push
 * registration ID and a push tag to it. onCreateView must run before onViewCreated, which
 * registers the receiver and handlers that onDestroy later tears down together with the rotation
 * timer and the location client.
 */
package com.zenvorio.carlife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.adapter.MainAdAdapter;
import com.zenvorio.carlife.adapter.MainAdNewAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.VersionUpdater2;
import com.zenvorio.carlife.model.AdItem;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.model.NewsItem;
import com.zenvorio.carlife.object.UserInfo;
import com.zenvorio.carlife.model.WeatherInfo;
import com.zenvorio.carlife.function.CityChoiceActivity;
import com.zenvorio.carlife.function.DrivingActivity;
import com.zenvorio.carlife.function.IllegalNewActivity;
import com.zenvorio.carlife.function.RentCarActivity;
import com.zenvorio.carlife.function.WeatherDetailActivity;
import com.zenvorio.carlife.information.InformationActivity;
import com.zenvorio.carlife.map.NaviActivity;
import com.zenvorio.carlife.map.O2OActivity;
import com.zenvorio.carlife.secondhand.SecondHandCarActivity;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.utils.BitmapCache;
import com.zenvorio.carlife.utils.TagValidator;
import com.zenvorio.carlife.view.MainFunctionButton1;
import com.zenvorio.carlife.view.MainFunctionButton2;
import com.zenvorio.carlife.view.ViewPagerStateView;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Implements the list's refresh callbacks so that pulling the header list down reaches onRefresh.
 */
public class MainFragment extends Fragment implements HomeMXListView.RefreshListener
{
	/**
	 * Static, so it is shared by every instance; assigned in onViewCreated and set to null in
	 * onDestroy, so it is null before a view exists and after destruction.
	 */
	public static Handler mHandler;
	/**
	 * The static setTag posts to this handler, so setTag needs onViewCreated to have run at least
	 * once; before that the field is null.
	 */
	public static Handler mHandlerJpush;
	/**
	 * At most one rotation timer is live: startAdTimer cancels the previous one before scheduling
	 * another, and onDestroy cancels the last.
	 */
	Timer timer;
	//轮播广告
	ViewPagerStateView adIndicator;
	
	int versionCode;	
	int platformType;
	String channel;
	

	private VersionUpdater2 updater;
	
		
	
	//引导界面
	View guideImage;
	
	Context context;
	BtboApp app;
	UserData settings;
	String[] tabNames;
	//轮播广告
	ViewPager adPager;
	View adContainer;
	View mainContent;
	EditText naviInput;//导航输入框
	
	MainAdAdapter adAdapter;
	MainAdNewAdapter newsAdapter;
	
	HomeMXListView homeListView;
	
	View cityArea;
	View rootView;
	View topBar;

	TextView cityText;
	TextView limitText;
	ImageView weatherIcon;
	View weatherArea;
	LinearLayout navEntry;//点击进入导航
	
	StateReceiver receiver;
	IntentFilter filter;
	//轮播页是否停住
	boolean idle = true;
	
	ArrayList<BitmapDrawable> bitmaps=new ArrayList<BitmapDrawable>();
	
	ArrayList<NewsItem> newsItems=new ArrayList<NewsItem>();
	
	/**
	 * String form of the last ad list applied; both ad update paths compare against it and skip
	 * the rebuild when an identical list arrives. An ArrayList's string is at least "[]", so the
	 * first real list never matches this empty start value.
	 */
	String lastAdData="";
	//轮播广告页面
	List<View> adViews = new ArrayList<View>();
	
	List<AdItem> adItems=new ArrayList<AdItem>();
	
	List<InformationItem> adInfos=new ArrayList<InformationItem>();
	
	//定位SDK client
	private LocationClient locationClient = null;
	/**
	 * A single listener instance, so stopLocation can unregister exactly the one that
	 * startLocation registered.
	 */
	private BDLocationListener locationListener = (BDLocationListener) new LocationReceiver();
	
	/**
	 * Set only by onRefresh; the basic-info success or the news net-error broadcast clears it and
	 * stops the list's refresh spinner.
	 */
	boolean refreshing=false;
	
	List<View> pendingViews = new ArrayList<View>();
	
	/**
	 * Cleared by the QQ, Sina and WeChat branches of syncUserLogin so that the matching
	 * login-success broadcast skips the phone-binding prompt; every such broadcast sets it back to
	 * true.
	 */
	boolean showOpenPrompt=true;
	
	//是否首次定位
	boolean firstLocate=true;
	
	/**
	 * Filled in onCreateView from the header layout; index 0 is the only top button that keeps its
	 * default title colour.
	 */
	MainFunctionButton1[] topButtons=new MainFunctionButton1[3];
	MainFunctionButton2[] gridButtons=new MainFunctionButton2[4];
	
	/**
	 * Both callbacks are built with this fragment.
	 */
	final TagAliasCallback tagsCallback = new TagsCallback(this);
	final TagAliasCallback aliasCallback = new AliasCallback(this);
	
	public MainFragment(){}
	
	/**
	 * Runs after onCreateView, which has already set context and looked up cityText, adPager and
	 * naviInput; everything here depends on those fields.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		settings = new UserData(context);
		app=(BtboApp) getActivity().getApplication();
		// Clears the stored login flag every time the view is created, so the next ad broadcast
		// makes syncUserLogin sign in again with the stored credentials.
		settings.SaveIsAlreadyLogin(false);
		
		// Shows the stored chosen city right away, which may be the unselected marker until a city
		// is chosen or a location fix replaces it.
		cityText.setText(new UserData(context).GetChooseCityName());
		
		//注册广播接收器
        receiver = new StateReceiver();
        //new出过滤器加入方法进行注册
        filter = new IntentFilter();      
        //加如到过滤器中
        filter.addAction("com.zenvorio.login.success");
        // Every action added here is dispatched by StateReceiver.onReceive; an action handled
        // there but never added here never arrives.
        filter.addAction("com.zenvorio.get.car.info.success");
        filter.addAction("com.zenvorio.get.main.basic.info.success");
        filter.addAction("com.zenvorio.login.by.qq.success");
        filter.addAction("com.zenvorio.login.by.sina.success");
        filter.addAction("com.zenvorio.login.by.wechat.success");
        filter.addAction("com.first.get.location.success");
        filter.addAction("com.zenvorio.get.scroll.news.success");
        filter.addAction("com.zenvorio.register.success");
        filter.addAction("com.zenvorio.refresh.app.theme");
        filter.addAction("com.zenvorio.get.main.ad.info.success");
        
        filter.addAction("com.zenvorio.city.choose.success");       
        filter.addAction("com.zenvorio.network.set.ok");
        //通知数据初始化失败
        filter.addAction("com.zenvorio.get.scroll.news.net.error");
        
        //接收app更新广播
        filter.addAction("com.zenvorio.request.app.lastest.version.success");
        //定位开关
        filter.addAction("btbo.set.location.open");
        filter.addAction("btbo.set.location.close");
        //接收首页广告图
        filter.addAction("com.zenvorio.reqeust.home.ad.img");
        //注册
        context.registerReceiver(receiver, filter);
        
		// The listener restarts rotation after a swipe and wraps around at either end; see
		// AdPageChangeListener.
		adPager.setOnPageChangeListener(new AdPageChangeListener());
		//准备默认轮播广告
        showDefaultAds();
        
        if(ApiClient.firstLaunch)
        {
        	
        }
        
        // Both handlers take this fragment; setTag posts to mHandlerJpush with message code 1003.
        mHandler=new HomeHandler(this);
        mHandlerJpush=new JpushHandler(this);
        
        // Sent as text, along with versionCode and channel, on each third-party login call in
        // syncUserLogin.
        platformType=2;
        versionCode=getVersionCode();
        channel=getInstallChannel();
        
        applyTheme();
        
        naviInput.setOnKeyListener(new NaviKeyListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The host activity; every later call uses it, including registering and unregistering the
		// receiver, so both must see the same object.
		context = getActivity();
		
		// Inflate the layout for this fragment
		rootView=inflater.inflate(R.layout.fragment_main, container, false);
		//首页引导图
		guideImage=rootView.findViewById(R.id.guid);	
		// The guide overlay is shown and made clickable only on the first launch; otherwise it
		// keeps its layout visibility.
		if(ApiClient.firstLaunch)
		{
			
	        guideImage.setVisibility(View.VISIBLE);	
	        guideImage.setOnClickListener(new GuideClickListener(this));
	       
			
		}
		
		
		
		//下拉列表控件
		homeListView=(HomeMXListView) rootView.findViewById(R.id.xListView1);
		
		cityText=(TextView)rootView.findViewById(R.id.text_main_city);
        cityArea=rootView.findViewById(R.id.view_main_choose_city);
		
        topBar=rootView.findViewById(R.id.view_top_bar_main);
		
		limitText=(TextView)rootView.findViewById(R.id.text_main_limit);
		weatherIcon=(ImageView)rootView.findViewById(R.id.img_main_weather);
		weatherArea=rootView.findViewById(R.id.view_main_weather);
		
        // Inflated without a parent and then installed as the list's only header, so the whole
        // home content scrolls and is pulled to refresh as one block.
        mainContent = (View) inflater.inflate( R.layout.layout_main_new_main, null);
        
        View fakeView=mainContent.findViewById(R.id.view_main_main_view);
        
        ViewGroup.LayoutParams fakeViewParams=fakeView.getLayoutParams();
        // Makes the header fill the screen less a fixed 125 dp band; with a 1920 px tall screen
        // and dip2px returning 375, the height is 1545 px.
        fakeViewParams.height=context.getResources().getDisplayMetrics().heightPixels-AppUtils.dip2px(getActivity(), 125.0F);
        
        fakeView.setLayoutParams(fakeViewParams);
        
        homeListView.addHeaderView(mainContent);
        homeListView.setLoadMoreEnabled(false);
        // No adapter is set, so the list shows only its header.
        homeListView.setAdapter(null);
        
        homeListView.setRefreshListener(this);
		
		//轮播图控件
		adPager = (ViewPager) mainContent.findViewById(R.id.viewPager_main_ad);
		adContainer=mainContent.findViewById(R.id.view_main_ad_view);
		//设置轮播广告图的容器高度
		ViewGroup.LayoutParams layoutParams=adContainer.getLayoutParams();
		
		// Gives the ad area a 12:5 aspect ratio from the screen width less 10 dp; with 1080 px
		// width and dip2px returning 30, (1080-30)*5/12 gives 437 px after integer division.
		layoutParams.height=(context.getResources().getDisplayMetrics().widthPixels-AppUtils.dip2px(context, 10.0F))*5/12;
		
		adContainer.setLayoutParams(layoutParams);
		
		adIndicator=(ViewPagerStateView) mainContent.findViewById(R.id.viewPagerStateView_main_ad);	
		
		topButtons[0]=(MainFunctionButton1)mainContent.findViewById(R.id.mainFunctionButton1);
		topButtons[1]=(MainFunctionButton1)mainContent.findViewById(R.id.mainFunctionButton2);
		topButtons[1].setTitleColor(getResources().getColor(R.color.main_title_wzdj_color));
		topButtons[2]=(MainFunctionButton1)mainContent.findViewById(R.id.mainFunctionButton3);
		topButtons[2].setTitleColor(getResources().getColor(R.color.main_title_zx_color));
		
		
		gridButtons[0]=(MainFunctionButton2)mainContent.findViewById(R.id.mainFunctionButton4);
		gridButtons[0].setTitleColor(getResources().getColor(R.color.main_title_zcbj_color));
		gridButtons[1]=(MainFunctionButton2)mainContent.findViewById(R.id.mainFunctionButton5);
		gridButtons[1].setTitleColor(getResources().getColor(R.color.main_title_djbj_color));
		gridButtons[2]=(MainFunctionButton2)mainContent.findViewById(R.id.mainFunctionButtonAdvisory);
		gridButtons[2].setTitleColor(getResources().getColor(R.color.main_title_sjfw_color));
		gridButtons[3]=(MainFunctionButton2)mainContent.findViewById(R.id.mainFunctionButtonSeccondHand);
		gridButtons[3].setTitleColor(getResources().getColor(R.color.main_title_escbj_color));
		
		
		topButtons[0].setBackgroundRes(R.drawable.selector_main_button_1);
		topButtons[1].setBackgroundRes(R.drawable.selector_main_button_2);
		topButtons[2].setBackgroundRes(R.drawable.selector_main_button_3);
		
		gridButtons[0].setBackgroundRes(R.drawable.selector_main_button_4);
		gridButtons[1].setBackgroundRes(R.drawable.selector_main_button_5);
		gridButtons[2].setBackgroundRes(R.drawable.selector_main_button_6);
		gridButtons[3].setBackgroundRes(R.drawable.selector_main_button_7);
		
		//导航界面输入框
		naviInput=(EditText) mainContent.findViewById(R.id.editText_main_navi);
		
		navEntry=(LinearLayout) mainContent.findViewById(R.id.to_nav);
		
		// A fresh listener for each view, but all share one onClick that switches on the clicked
		// view's id.
		cityArea.setOnClickListener(new MainClickListener());
		
		topButtons[0].setOnClickListener(new MainClickListener());
		topButtons[1].setOnClickListener(new MainClickListener());
		topButtons[2].setOnClickListener(new MainClickListener());
		gridButtons[0].setOnClickListener(new MainClickListener());
		gridButtons[1].setOnClickListener(new MainClickListener());
		gridButtons[2].setOnClickListener(new MainClickListener());			
		gridButtons[3].setOnClickListener(new MainClickListener());	
		navEntry.setOnClickListener(new MainClickListener());
		weatherArea.setOnClickListener(new MainClickListener());
		
		
		
		
        return rootView;
	}
	
	//更换城市后的处理
	final void onCityChanged()
	{
		String city=settings.GetChooseCityName();
		if(!city.equals("未选择"))
    	{
    		ApiClient.api.requestCityInfo(city);
    	}
		ApiClient.api.requestCommonData();
		
		startLocation();
		
		requestMainData();
	}
	
	/**
	 * Replaces any running client; calling stopLocation first unregisters the shared listener, so
	 * no two clients deliver fixes to it at once.
	 */
	private void startLocation()
	{
		stopLocation();
		// 定位SDK，获取定位信息
		locationClient = new LocationClient(context);
		// 设置定位的相关配置
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		// Both branches request the same interval of 900, so firstLocate does not change the
		// option; the single-fix behaviour comes from LocationReceiver stopping the client.
		if(firstLocate)
		{
			option.setScanSpan(900); // 设置发起定位请求的间隔时间
		}
		else
		{
			option.setScanSpan(900);
		}
		// 设置定位结果包含地址信息
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		// 注册位置监听器，监听位置改变
		locationClient.registerLocationListener(locationListener);
		// Fixes are delivered to LocationReceiver.onReceiveLocation.
		locationClient.start();
	}
	
	//停止定位
	private void stopLocation()
	{
		// Does nothing when no client exists, so it may be called repeatedly, as onDestroy and the
		// location-close broadcast do.
		if (locationClient != null)
		{
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			locationClient=null;
		}
	}
	
	//请求主页数据
	private void requestMainData()
	{
	        ApiClient.api.requestHomeData();
	}		
	
	/**
	 * Rebuilds the ad pager from the intent's "data" list of JSON strings with id, title, img,
	 * functiontype, function, sort and desc fields, one inflated page view per item, and hands
	 * both lists to MainAdNewAdapter.
	 */
	private void updateHomeAds(Intent intent)
	{
		//轮播广告数据
		ArrayList<String> status=intent.getStringArrayListExtra("data");
		// Drops a list identical to the last one applied, so a repeated broadcast neither rebuilds
		// pages nor restarts the timer.
		if(status.toString().equals(lastAdData))
		{
			return ;
		}
	  	// The shared lists are cleared before parsing; if any entry fails, the catch leaves them
	  	// partly filled while the pager keeps its old adapter and lastAdData is unchanged, so the
	  	// same list is parsed again when it next arrives.
	  	adViews.clear();
		adItems.clear();
		try 
		{
			for (String s : status)
			{
				JSONObject js=new JSONObject(s);
				
				AdItem adItem=new AdItem();
				adItem.setId(js.getInt("id"));
				adItem.setTitle(js.getString("title"));
				adItem.setImg(js.getString("img"));
				adItem.setFunctionType(js.getInt("functiontype"));
				adItem.setFunction(js.getString("function"));
				adItem.setSort(js.getInt("sort"));
				adItem.setDesc(js.getString("desc"));
				
				adItems.add(adItem);
				
				View vv=LayoutInflater.from(context).inflate(R.layout.layout_main_ad_item, null);
				adViews.add(vv);				
				
			}
			newsAdapter=new MainAdNewAdapter(ApiClient.requestQueue,context, adItems, adViews);
			adPager.setAdapter(newsAdapter);
			// Sets the indicator to one dot per page with the first one selected.
			adIndicator.setPageCount(adViews.size(), 0);
			
			lastAdData=status.toString();
			// Rotation starts only after real ads are in place; showDefaultAds never starts it.
			startAdTimer();
		} catch (Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	/**
	 * Signs the stored user in again unless the login flag is already set; the branch depends on
	 * the stored login type.
	 */
	private void syncUserLogin()
	{
		// A type-1 account with no stored password cannot sign in, so only the current city is
		// reported under user id "-1".
		if(!settings.GetIsAlreadyLogin()&&settings.getLoginType()==1&&TextUtils.isEmpty(settings.GetPersonInfo().passWord))
		{
			String cityName=AppUtils.getCurrentCity(context);
			ApiClient.api.updateUserCity(cityName,"-1");
			return ;
		}
		if(settings.GetIsAlreadyLogin())
		{
			return ;
		}
		UserInfo userInfo=settings.GetPersonInfo();
		
		if(settings.getLoginType()==1)
		{
			// A missing, empty or literal "null" email falls back to the user name as the login
			// name.
			if(userInfo.email==null||userInfo.email.equals("null")||userInfo.email.length()==0)
			{
				ApiClient.api.login(userInfo.userName, userInfo.passWord,false);
			}
			else
			{
				ApiClient.api.login(userInfo.email, userInfo.passWord,false);
			}		
		}
		else if(settings.getLoginType()==2)
		{
			// Third-party logins suppress the phone-binding prompt for the success broadcast they
			// trigger; StateReceiver sets the flag back afterwards.
			showOpenPrompt=false;
			ApiClient.api.loginByQq(userInfo.QQUid, cn.sharesdk.framework.ShareSDK.getPlatform(context, cn.sharesdk.tencent.qq.QQ.NAME).getDb().getToken(), "qq",versionCode+"",platformType+"",channel);
		}
		else if(settings.getLoginType()==3)
		{
			showOpenPrompt=false;
			ApiClient.api.loginBySina(userInfo.SinaUid, cn.sharesdk.framework.ShareSDK.getPlatform(context, cn.sharesdk.sina.weibo.SinaWeibo.NAME).getDb().getToken(), "sina",versionCode+"",platformType+"",channel);
		}
		else if(settings.getLoginType()==4)
		{
			showOpenPrompt=false;
			ApiClient.api.loginByWechat(userInfo.WechatUid, cn.sharesdk.framework.ShareSDK.getPlatform(context, cn.sharesdk.wechat.friends.Wechat.NAME).getDb().getToken(), "weixin",versionCode+"",platformType+"",channel);
		}
	}
	
	/**
	 * Returns 1 when the package lookup fails.
	 */
	private int getVersionCode()
	{
		int versionCode=1;
		try
		{
			versionCode = context.getPackageManager().getPackageInfo("com.zenvorio.carlife", 0).versionCode;
			} catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
		return versionCode;
	}
	//获取安装渠道
	private String getInstallChannel()
	{
		// Stays empty when the package lookup fails; otherwise it holds the "InstallChannel"
		// meta-data entry.
		String channel="";
		try
		{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			channel=appInfo.metaData.getString("InstallChannel");
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return channel;
	}
	
	//更新限行和天气
	private void updateWeather()
	{
		// Reads the weather info that UserData holds; the limit text comes from limitNumbers, two
		// values split on "|".
		UserData session=new UserData(context);
		
		WeatherInfo weatherInfo=session.getWeatherInfo();
		String legal=weatherInfo.limitInfo;
		
		
		String legalChar=weatherInfo.limitNumbers;
		
		// An empty or literal "null" limitInfo clears the text without reading limitNumbers.
		if(legal.equals("")||legal.equals("null"))
		{
			limitText.setText("");
		}
		else
		{
			// The split expects at least two parts; "N|A" and "-|-" are shown as partial limits,
			// while "1|6" becomes the text 尾号1/6 限行.
			String[] legals=legalChar.split("\\|");
			
			//N|A 或 -|- 时显示部分限行
			if(legals[0].equalsIgnoreCase("N")&&legals[1].equalsIgnoreCase("A"))
			{
				limitText.setText("部分限行");
			}
			else if(legals[0].equalsIgnoreCase("-")&&legals[1].equalsIgnoreCase("-"))
			{
				limitText.setText("部分限行");				
			}
			else
			{
				limitText.setText("尾号"+legals[0]+"/"+legals[1]+" 限行");	
			}
			
		}
		
		
		
		// A non-empty weather JSON supplies the "WeatherPic" URL; a parse failure is only printed
		// and leaves the icon as it was.
		if(weatherInfo.weatherJson!=""&&!weatherInfo.weatherJson.equals(""))
		{
			try
			{
				JSONObject js=new JSONObject(weatherInfo.weatherJson);
				
				String picURL=js.getString("WeatherPic");
				
				// A new loader and BitmapCache are built on each call, sharing only ApiClient's
				// request queue; the same animation is used for loading and error.
				com.android.volley.toolbox.ImageLoader ii = new com.android.volley.toolbox.ImageLoader(ApiClient.requestQueue,new BitmapCache());
				ii.get(picURL, com.android.volley.toolbox.ImageLoader.getImageListener(weatherIcon, R.anim.animation_image_load, R.anim.animation_image_load));
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Without weather JSON the bundled default icon is shown.
			weatherIcon.setImageResource(R.drawable.icon_main_weather);
		}
	}
	//设置推送标签
	public static void setTag(String inputTag)
	{
        if (TextUtils.isEmpty(inputTag)) 
        {
        	return ;
        }
        // 检查 tag 的有效性
        String[] sArray = inputTag.split(",");
        // LinkedHashSet drops duplicates but keeps order, so "a,b,a" gives the set a, b.
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray)
        {
        	// One invalid tag aborts the whole call, so no tags are sent at all.
        	if (!TagValidator.isValidTag(sTagItme))
        	{
        		return ;
        	}
        	else
        	{
        		tagSet.add(sTagItme);
        	}       		
        }        
        mHandlerJpush.sendMessage(mHandlerJpush.obtainMessage(1003, tagSet));
	}
	
	private void openCityChoice()
	{
		context.startActivity(new Intent(context,CityChoiceActivity.class));
		AppUtils.trackEvent(context,context.getString(R.string.str_count_main_city));
	}
	
	@Override
	public void onRefresh()
	{
		refreshing=true;
		reloadCityData();
	}

	@Override
	public void onLoadMore()
	{

	}
	
	//重载数据
	private void reloadCityData()
	{
		String city=settings.GetChooseCityName();
		
        if(city.equals("未选择"))
		{
			city=settings.GetLocaitonCityName();
		}
		
		requestMainData();
		
		ApiClient.api.requestCityInfo(city);
	}
	
	/**
	 * Ends both list states and labels the last refresh time as 刚刚.
	 */
	private void stopListRefresh()
	{
		homeListView.stopRefresh();
		homeListView.stopLoadMore();
	        homeListView.setRefreshTime("刚刚");
	}
	
	/**
	 * Replaces newsItems with ID, Title and Link from each JSON string in "data"; items parsed
	 * before a failing entry stay in the list.
	 */
	private void updateScrollNews(Intent intent)
	{
		ArrayList<String> status=intent.getStringArrayListExtra("data");
		
		ArrayList<String> titleList=new ArrayList<String>();
		
		newsItems.clear();
		
		try
		{
			
			for(String s:status)
			{
				JSONObject js=new JSONObject(s);
				NewsItem item=new NewsItem();
				item.id=js.getString("ID");
				item.title=js.getString("Title");
				item.link=js.getString("Link");
				
				titleList.add(item.title);
				
				newsItems.add(item);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles Baidu location fixes by saving the city, broadcasting it and binding push
	 * registration to it.
	 */
	class LocationReceiver implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			if (location == null)
			{
				return;
			}
			String city = location.getCity();
			if (city != null)
			{
				// Drops the last character of the reported city name, so a six-character name
				// keeps its first five.
				city = city.substring(0, city.length() - 1);
				UserData session=new UserData(context);
			    session.SaveLocationCityName(city);
			    // This fragment's own receiver hears this action and updates the city display when
			    // no city has been chosen.
			    context.sendBroadcast(new Intent("com.first.get.location.success"));
			    app.SetBDLocation(location);
			    
			    // The first fix stops the client; it runs again only after startLocation is called
			    // from onCityChanged or the location-open broadcast.
			    if(firstLocate)
			    {
			    	stopLocation();
			    	firstLocate=false;
			    }
				
				// Left empty for guests, so the registration ID is bound without a user id.
				String userId="";
				if(session.GetIsAlreadyLogin())//用户已经登录
				{
					UserInfo info=session.GetPersonInfo();
					userId=info.Uid;
				}
				
				String rid=JPushInterface.getRegistrationID(context);
				
				//上报Registration ID和userID的绑定
				try
				{
					if(city!=null)
					{
						// Reports the registration ID with the city and then sets the city as the
						// push tag.
						ApiClient.api.bindRegistrationId(userId,city, rid);	
						setTag(city);
					}
					
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Same flow as updateHomeAds but reads adName, adPicture and adLink into InformationItem
	 * objects for MainAdAdapter; both methods share lastAdData, adViews and the pager, so
	 * whichever list arrives last owns the pager.
	 */
	private void updateMainAds(Intent intent)
	{
		//轮播广告数据
		ArrayList<String> status=intent.getStringArrayListExtra("data");
		if(status.toString().equals(lastAdData))
		{
			return ;
		}
	  	adViews.clear();
		adInfos.clear();
		try 
		{
			for (String s : status)
			{
				JSONObject js=new JSONObject(s);
				
				InformationItem adpateritem=new InformationItem();
				adpateritem.title=js.getString("adName");
				adpateritem.imageUrl=js.getString("adPicture");
				adpateritem.link=js.getString("adLink");
				
				adInfos.add(adpateritem);
				
				View vv=LayoutInflater.from(context).inflate(R.layout.layout_main_ad_item, null);
				adViews.add(vv);				
				
			}
			adAdapter=new MainAdAdapter(ApiClient.requestQueue,context, adInfos, adViews,0);
			adPager.setAdapter(adAdapter);
			adIndicator.setPageCount(adViews.size(), 0);
			
			lastAdData=status.toString();
			startAdTimer();
		} catch (Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	//准备默认广告图面轮播资源
	private void showDefaultAds()
	{
		adViews.clear();
		adItems.clear();
		AdItem adpateritem=new AdItem();
		
		adItems.add(adpateritem);
		
		View vv=LayoutInflater.from(context).inflate(R.layout.layout_main_ad_item, null);
		adViews.add(vv);				
		
		newsAdapter=new MainAdNewAdapter(ApiClient.requestQueue,context, adItems, adViews);
		adPager.setAdapter(newsAdapter);
		adIndicator.setPageCount(1, 0);
	}
	
	
	
	//开始轮播定时器
	private void startAdTimer()
	{
		if(timer!=null)
		{
			timer.cancel();
			timer=null;
		}
		timer = new Timer();
		timer.schedule(new AdRotateTask(this),3000,3000);
	}
	
	/**
	 * The idle flag separates a drag that never settled from a normal page change, so that only
	 * the former wraps around.
	 */
	class AdPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
			// Drag sets idle false and settling sets it true; a drag that ends at an edge without
			// settling reaches the idle state with idle still false.
			switch(arg0)
			{
				case ViewPager.SCROLL_STATE_DRAGGING:
				{
					idle = false;
					break;
				}
				case ViewPager.SCROLL_STATE_IDLE:
				{
					// After a normal swipe the timer restarts, so the next automatic turn waits a
					// full 3000 ms.
					if(idle)
					{
						startAdTimer();
					}
					// With 4 pages, an unsettled drag on page 3 jumps to page 0 and one on page 0
					// jumps to page 3, both without animation.
					if(adPager.getCurrentItem()==adPager.getAdapter().getCount()-1&&!idle)
					{
						adPager.setCurrentItem(0,false);
						adIndicator.setCurrentPage(0);
					}
					else if(adPager.getCurrentItem()==0&&!idle)
					{
						adPager.setCurrentItem(adPager.getAdapter().getCount()-1,false);
						adIndicator.setCurrentPage(adPager.getAdapter().getCount()-1);
					}
					idle = true;
					
					break;
				}
				case ViewPager.SCROLL_STATE_SETTLING:
				{
					idle = true;
					break;
				}
				default:break;
			}
		}
		@Override 
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
			
		}

		@Override 
		public void onPageSelected(int arg0)
		{
			//更新轮播指示器
			adIndicator.setCurrentPage(arg0);
		}
	}
	
	//同步注册用户信息
	private void syncRegisteredUser()
	{
		UserInfo userInfo=settings.GetPersonInfo();
		if(userInfo.email==null||userInfo.email.equals("null"))
		{
			ApiClient.api.login(userInfo.userName, userInfo.passWord,true);
		}
		else
		{
			ApiClient.api.login(userInfo.email, userInfo.passWord,true);
		}
	}
	
	
	//应用主题
	private void applyTheme()
	{
		// Only theme 0 sets a background; any other id leaves the top bar as it is.
		int themeID=new UserData(context).GetChooseTheme();
		
		switch(themeID)
		{
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}
	
	/**
	 * Shared click handler for the city area, weather area, function buttons and navigation entry.
	 */
	class MainClickListener implements View.OnClickListener
	{

		public MainClickListener()
		{

		}

		@Override
		public void onClick(View view)
		{
			//隐藏导航输入框,显示导航入口
			naviInput.setVisibility(View.GONE);
			navEntry.setVisibility(View.VISIBLE);
			
			naviInput.setFocusable(false);
			
			switch (view.getId())
			{	
			
			case R.id.view_main_choose_city:
				
				openCityChoice();
				
				break;
				
			case R.id.view_main_weather:
				context.startActivity(new Intent(context, WeatherDetailActivity.class));
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			
				break;
			case R.id.img_main_navi:
				
				// Without a network a short toast is shown and nothing opens; toast length 0 is
				// Toast.LENGTH_SHORT.
				if(!AppUtils.isNetworkAvailable(context))
				{
					Toast.makeText(context, "请连接网络", 0).show();
					return ;
				}				
				
				// The typed text is passed to NaviActivity under the "address" extra; empty input
				// only shows a prompt.
				if(naviInput.getText().toString().length()>0)
				{
					Intent intent=new Intent(context,NaviActivity.class);
					intent.putExtra("address", naviInput.getText().toString());
					context.startActivity(intent);
					
					getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					
		        	AppUtils.trackEvent(context,context.getString(R.string.str_count_main_guide));
				}
				else
				{
					Toast.makeText(context, "请输入目的地", 0).show();
				}
				
				
				break;
				
			// The first top button and the advisory grid button open the same O2O screen and
			// record the same tracking event.
			case R.id.mainFunctionButton1:
				
				if(!AppUtils.isNetworkAvailable(context))
				{
					Toast.makeText(context, "请连接网络", 0).show();
					return ;
				}
				
				context.startActivity(new Intent(context,O2OActivity.class));
				
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				
	        	AppUtils.trackEvent(context,context.getString(R.string.str_count_main_o2o));
				break;
			case R.id.mainFunctionButtonAdvisory://咨询
				
				if(!AppUtils.isNetworkAvailable(context))
				{
					Toast.makeText(context, "请连接网络", 0).show();
					return ;
				}				
				
				context.startActivity(new Intent(context,O2OActivity.class));
				
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				

	        	AppUtils.trackEvent(context,context.getString(R.string.str_count_main_o2o));
				break;
				
			case R.id.mainFunctionButton2:
				
				context.startActivity(new Intent(context,IllegalNewActivity.class));
				
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				

	        	AppUtils.trackEvent(context,context.getString(R.string.str_count_main_illegal));
				break;
				
			case R.id.mainFunctionButton3:
				
				context.startActivity(new Intent(context,InformationActivity.class));
				
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				

	        	AppUtils.trackEvent(context,context.getString(R.string.str_count_main_news));
				break;
				
			case R.id.mainFunctionButton4://租车
				
				context.startActivity(new Intent(context,RentCarActivity.class));
				
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				

	        	AppUtils.trackEvent(context,context.getString(R.string.str_count_main_rent));
				break;
				
			case R.id.mainFunctionButton5://代驾
				
				
				context.startActivity(new Intent(context,DrivingActivity.class));
				
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				

	        	AppUtils.trackEvent(context,context.getString(R.string.str_count_main_dai_jia));
				break;
				
			case R.id.mainFunctionButtonSeccondHand://二手车
				
				
				context.startActivity(new Intent(context,SecondHandCarActivity.class));
				
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				

	        	AppUtils.trackEvent(context,context.getString(R.string.str_count_main_second_car));
				break;
			// Swaps the entry for the input, makes it focusable in touch mode and requests focus
			// before asking for the soft keyboard, which needs a focused view.
			case R.id.to_nav://导航输入模块
				naviInput.setVisibility(View.VISIBLE);
				navEntry.setVisibility(View.GONE);
				
				naviInput.setFocusable(true);
				naviInput.setFocusableInTouchMode(true);
				naviInput.requestFocus();
				
				naviInput.requestFocusFromTouch();
				
				InputMethodManager inputManager = (InputMethodManager)naviInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				
				// The earlier collapse at the top of onClick already ran, so this branch reverses
				// it for this click only.
				inputManager.showSoftInput(naviInput, 0);
				
				break;
				
			default:
				break;

			}
		}

	}
    
	//首页公共广播接收
    class StateReceiver extends BroadcastReceiver
 	{
		public StateReceiver()
		{
			
		}
		
		/**
		 * Runs on the main thread; each branch compares the action exactly. The context parameter
		 * shadows the field, so the fragment's own context is reached as
		 * MainFragment.this.context.
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Marks the user logged in, reports the current city with the user's id and requests
			// that user's data.
			if (intent.getAction().equals("com.zenvorio.login.success"))
			{
				settings.SaveIsAlreadyLogin(true);
				
				UserInfo userInfo=settings.GetPersonInfo();
				
				String city=AppUtils.getCurrentCity(MainFragment.this.context);
				
				ApiClient.api.updateUserCity(city, userInfo.Uid);
				
				ApiClient.api.requestUserData(userInfo.Uid);
			}
			else if (intent.getAction().equals("com.zenvorio.register.success"))
			{
				//注册成功后同步用户信息
				syncRegisteredUser();
			}
			else if (intent.getAction().equals("com.zenvorio.get.main.basic.info.success"))
			{
				// Refreshes limit and weather, ends a running pull-to-refresh, and shows the
				// chosen city if one was picked.
				updateWeather();
				
				//如果正在刷新,则停止刷新
				if(refreshing)
				{
					stopListRefresh();
					refreshing=false;
				}
				
				if(!settings.GetChooseCityName().equals("未选择"))
				{
					cityText.setText(settings.GetChooseCityName());
				}
			}
			else if (intent.getAction().equals("com.zenvorio.get.scroll.news.success"))
			{
				updateScrollNews(intent);
			}
			else if (intent.getAction().equals("com.first.get.location.success"))
			{
				// With no chosen city, the located city is displayed and its info requested.
				if(settings.GetChooseCityName().equals("未选择"))
				{
					cityText.setText(settings.GetLocaitonCityName());
					
					ApiClient.api.requestCityInfo(settings.GetLocaitonCityName());
				}
				else
				{
					//所选城市与定位城市不同时
					if(!settings.GetChooseCityName().equals(settings.GetLocaitonCityName()))
					{
						// When the chosen and located cities differ, the dialog is shown at most
						// once while LoadNewActivity.isFrist is set; it is created on first need
						// and re-shown only if not already showing.
						if(updater==null&& LoadNewActivity.isFrist)
		            	{
		            		updater = new VersionUpdater2(MainFragment.this.context);
		            		updater.show();
		            		LoadNewActivity.isFrist=false;
		            	}
		            	else if(updater!=null&&!updater.isShowing()&& LoadNewActivity.isFrist)
		            	{
		            		updater.show();
		            		LoadNewActivity.isFrist=false;
		            	}
					}
				}
			}
			else if (intent.getAction().equals("com.zenvorio.login.by.qq.success"))
			{
				settings.SaveIsAlreadyLogin(true);
				// Re-broadcasts the generic login-success action, which this receiver also
				// handles, so city reporting and user data requests follow every third-party
				// login.
				MainFragment.this.context.sendBroadcast(new Intent("com.zenvorio.login.success"));
				
				UserInfo userInfo=settings.GetPersonInfo();
				
				//每次登陆成功时候审查是否绑定手机
		        if(userInfo.phone == null || userInfo.phone.equals("null"))
		        {
		        	if(showOpenPrompt)
		        	{
		        		// A missing or literal "null" phone triggers the binding prompt broadcast
		        		// unless syncUserLogin suppressed it for this login.
		        		MainFragment.this.context.sendBroadcast(new Intent("com.zenvorio.open.1"));	
		        	}
		        }
		        
		        // Reset unconditionally so only the one login started by syncUserLogin skips the
		        // prompt.
		        showOpenPrompt=true;
			}
			else if (intent.getAction().equals("com.zenvorio.login.by.sina.success"))
			{
				settings.SaveIsAlreadyLogin(true);
				MainFragment.this.context.sendBroadcast(new Intent("com.zenvorio.login.success"));
				
				UserInfo userInfo=settings.GetPersonInfo();
		        
		        if(userInfo.phone == null || userInfo.phone.equals("null"))
		        {
		        	if(showOpenPrompt)
		        	{
		        		MainFragment.this.context.sendBroadcast(new Intent("com.zenvorio.open.1"));	
		        	}
		        }
		        
		        showOpenPrompt=true;
			}
			else if (intent.getAction().equals("com.zenvorio.login.by.wechat.success"))
			{
				settings.SaveIsAlreadyLogin(true);
				MainFragment.this.context.sendBroadcast(new Intent("com.zenvorio.login.success"));
				UserInfo userInfo=settings.GetPersonInfo();
		        
		        if(userInfo.phone == null || userInfo.phone.equals("null"))
		        {
		        	if(showOpenPrompt)
		        	{
		        		MainFragment.this.context.sendBroadcast(new Intent("com.zenvorio.open.1"));	
		        	}
		        }
		        
		        showOpenPrompt=true;
			}
			else if (intent.getAction().equals("com.zenvorio.refresh.app.theme"))
			{
				//如果主题变过,则重新显示
				applyTheme();
			}
			else if(intent.getAction().equals("com.zenvorio.get.main.ad.info.success"))
			{
				// Ad broadcasts also trigger the login sync, so after onViewCreated cleared the
				// login flag, the first ad result signs the user back in.
				syncUserLogin();
				//更新首页主广告
				updateMainAds(intent);
			}
			else if(intent.getAction().equals("com.zenvorio.city.choose.success"))
			{
				String city=settings.GetChooseCityName();
				
				cityText.setText(city);
				ApiClient.api.requestCityInfo(city);
			}
			
			//网络设置成功
			else if(intent.getAction().equals("com.zenvorio.network.set.ok"))
			{
				// Posts the restart with no delay onto this thread's message queue instead of
				// running it inside onReceive.
				new Handler().postDelayed(new DelayedAdRestart(this), 0);
			}
			//请求数据超时
			else if(intent.getAction().equals("com.zenvorio.get.scroll.news.net.error"))
			{
				// Network failure ends any running pull-to-refresh so the list does not spin
				// forever.
				Toast.makeText(MainFragment.this.context, "数据请求超时,请检查网络", 0).show();
				
				if(refreshing)
				{
					refreshing=false;
					stopListRefresh();
				}
			}
			//打开定位
			else if(intent.getAction().equals("btbo.set.location.open"))
			{
				// Restarts location with a fresh client; stopLocation inside startLocation removes
				// any earlier one.
				startLocation();
			}
			else if(intent.getAction().equals("btbo.set.location.close"))
			{
				stopLocation();
			}
			else if(intent.getAction().equals("com.zenvorio.reqeust.home.ad.img"))
			{
				syncUserLogin();
				updateHomeAds(intent);
			}
		}
	}
 	
    
    /**
     * Pairs begin and end page tracking with the fragment being shown or hidden.
     */
    @Override
	public void onHiddenChanged(boolean hidden)
    {
		super.onHiddenChanged(hidden);
		
		if(!hidden)
        {
        	com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_main_fragment));
        } 
    	else 
    	{
    		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_main_fragment));
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	
		// Ends page tracking when the host pauses; onResume begins it again.
		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_main_fragment));
	}
	
	@Override
	public void onResume()
	{
		// Collapses the navigation input whenever the screen returns, matching the state every
		// click also restores.
		super.onResume();
		//回到首页时,隐藏导航输入框,显示导航入口
		naviInput.setVisibility(View.GONE);
		navEntry.setVisibility(View.VISIBLE);
		
		naviInput.setFocusable(false);
		
        com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_main_fragment));
	}
	
	/**
	 * Undoes what onViewCreated and the rotation set up: timer, location client, the static
	 * handler and the receiver.
	 */
	@Override
	public void onDestroy()
	{
		if(timer!=null)
		{
			timer.cancel();
			timer=null;
		}
		
		// Clears the application's held data when the home screen goes away.
		app.ClearData();
		stopLocation();
		mHandler=null;
		// Must use the same context object the receiver was registered with in onViewCreated.
		context.unregisterReceiver(receiver);
		
	
        super.onDestroy();
	}

}
