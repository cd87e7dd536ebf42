/*
 * Application object that starts the app's services and holds state shared across screens.
 * attachBaseContext installs MultiDex first. onCreate then initialises Frontia, JPush, the image
 * loader, Bugtags, the Baidu wallet and hxSDKHelper, and publishes itself through the static
 * instance and applicationContext fields. Contacts, login name and password are delegated to the
 * static hxSDKHelper, while location, bitmaps and two car lists live in plain fields. Three
 * separate activity lists let callers finish a group of screens at once with exit, exit2 or exit3.
 */
package com.zenvorio.application;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.wallet.api.BaiduWallet;
import com.zenvorio.carlife.baidupay.Login;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.huanxinkefu.DemoHXSDKHelper;
import com.zenvorio.carlife.huanxinkefu.domain.User;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.object.CarInfoNew;
import com.bugtags.library.Bugtags;
import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 整个工程的application context 
 *
 */
public class BtboApp extends MultiDexApplication {
	/**
	 * Set in onCreate. getInstance builds a bare BtboApp only if it is called before that.
	 */
	private static BtboApp instance;

	BDLocation mLocation;
	Bitmap mPortraitBit;
	Bitmap mShareCache;
	/**
	 * Each list is finished as a group by its matching exit method, which leaves the list contents
	 * in place.
	 */
	private List<Activity> mList = new LinkedList<Activity>();
	private List<Activity> mList2 = new LinkedList<Activity>();
	private List<Activity> mList3 = new LinkedList<Activity>();
	/**
	 * This list is handled by the capitalised SetCarList and GetCarList. The lower-case setCarList
	 * and getCarList handle mCarInfoList instead.
	 */
	ArrayList<CarInfoNew> mCarList = new ArrayList<CarInfoNew>();
	/**
	 * The user's cars as the older screens keep them (model.CarInfo).
	 */
	ArrayList<CarInfo> mCarInfoList = new ArrayList<CarInfo>();
	/**
	 * Created when the class loads, so static callers can reach it before onCreate, but onInit
	 * only runs inside onCreate.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	public static Context applicationContext;

	@Override
	public void onCreate() {
		super.onCreate();
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		JPushInterface.init(getApplicationContext());

		// Uses the lighter configuration: a 240x120 memory limit, one loader thread and a 1 MiB
		// memory cache.
		initImageLoaderSun(this);//初始化图片下载引擎
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, Bugtags.BTGInvocationEventNone);


		/**
		 * 百度钱包初始化
		 * */
		Login login = new Login(this);
		BaiduWallet.getInstance().initWallet(login, this);
		// applicationContext must be set before hxSDKHelper.onInit, which receives it.
		applicationContext = this;
		instance = this;
		hxSDKHelper.onInit(applicationContext);

	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load.
		MultiDex.install(this);
	}

	/**
	 * Heavier setup than initImageLoaderSun: a 640x480 memory limit, three threads and a 3 MiB
	 * memory cache. Both methods configure the same ImageLoader singleton.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you may tune some of them,
		// or you can create default configuration by
		//  ImageLoaderConfiguration.createDefault(this);
		// method.
		StorageUtils.getOwnCacheDirectory(context, AppData.IMAGECACHE);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.memoryCacheExtraOptions(640, 480); // default = device screen dimensions
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.threadPoolSize(3);
		// LIFO loads the most recently requested images first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		// Weak references let the garbage collector drop cached bitmaps when memory runs short.
		config.memoryCache(new WeakMemoryCache());
		config.memoryCacheSize(3 * 1024 * 1024); // 设置最小3M
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public static void initImageLoaderSun(Context context) {
		// This configuration tuning is custom. You can tune every option, you may tune some of them,
		// or you can create default configuration by
		//  ImageLoaderConfiguration.createDefault(this);
		// method.
		StorageUtils.getOwnCacheDirectory(context, AppData.IMAGECACHE);
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.memoryCacheExtraOptions(240, 120); // default = device screen dimensions
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.threadPoolSize(1);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.memoryCache(new WeakMemoryCache());
		config.memoryCacheSize(1 * 1024 * 1024); // 设置最小1M
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * @see android.app.Application#onLowMemory()
	 */
	@Override
	public void onLowMemory() {
		System.out.println("!!!!!===没有内存了");
		System.gc();
		super.onLowMemory();
	}

	/**
	 * Returns one eighth of the VM heap limit in bytes; for example, 64 MiB (67108864) gives
	 * 8388608. The cast to int turns an unlimited Long.MAX_VALUE into -1, which yields 0.
	 */
	public static int getDefaultLruCacheSize() {  
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();  
		final int cacheSize = maxMemory / 8;  //设置图片缓存大小为程序最大可用内存的1/8  
		return cacheSize;  
	}  

	//清除缓存
	public void ClearData()
	{
		// Resets the location, both bitmaps and mCarList. mCarInfoList and the activity lists are
		// left as they are.
		mLocation = null;
		mPortraitBit = null;
		mShareCache = null;
		mCarList.clear();
	}

	/**
	 * Stores the given list itself, so later changes by the caller show here, and ClearData then
	 * clears the caller's list.
	 */
	public void SetCarList( ArrayList<CarInfoNew> list ) { this.mCarList = list; }
	public ArrayList<CarInfoNew> GetCarList() { return this.mCarList; }

	public void setCarList(ArrayList<CarInfo> list) { this.mCarInfoList = list; }
	public ArrayList<CarInfo> getCarList() { return this.mCarInfoList; }

	public void SetPortraitBit(Bitmap bit) { mPortraitBit = bit; }
	public Bitmap GetPortraitBit() { return mPortraitBit; }

	public void SetBDLocation(BDLocation l) { mLocation = l; }
	public BDLocation GetBDLocation() { return mLocation; }

	public static synchronized BtboApp getInstance() {
		if (instance == null) {
			instance = new BtboApp();
		}
		return instance;
	}

	/**
	 * 获取内存中好友user list
	 */
	public Map<String, User> getContactList() {
		// Contact data lives in hxSDKHelper, not in this object.
		return hxSDKHelper.getContactList();
	}

	/**
	 * 设置好友user list到内存中
	 */
	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/**
	 * 获取当前登陆用户名
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}


	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	public void addActivity2(Activity activity) {
		mList2.add(activity);
	}

	public void addActivity3(Activity activity) {
		mList3.add(activity);
	}

	public void exit() {
		try {
			// Null entries are skipped. An exception from one finish is printed and stops the
			// loop, leaving later activities open.
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exit2() {
		try {
			for (Activity activity : mList2) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exit3() {
		try {
			for (Activity activity : mList3) {
				if (activity != null)
					activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
