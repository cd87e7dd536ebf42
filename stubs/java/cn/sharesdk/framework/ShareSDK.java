// Stand-in for ShareSDK's entry class: hands out one Platform stand-in per name and keeps the
// params of the last share on any platform.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
	static Platform.ShareParams lastShareParams;
	private static String appKey;

	/**
	 * Only keeps the key, which nothing here reads; ShareSDK's initSDK sets up the library with
	 * it.
	 */
	public static void initSDK(Context context, String key) {
		appKey = key;
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (QQ.NAME.equals(name)) {
				platform = new QQ();
			} else if (QZone.NAME.equals(name)) {
				platform = new QZone();
			} else if (Wechat.NAME.equals(name)) {
				platform = new Wechat();
			} else if (WechatMoments.NAME.equals(name)) {
				platform = new WechatMoments();
			} else if (SinaWeibo.NAME.equals(name)) {
				platform = new SinaWeibo();
			} else {
				return null;
			}
			platforms.put(name, platform);
		}
		return platform;
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	/**
	 * Empty here; ShareSDK's stopSDK releases the library.
	 */
	public static void stopSDK() {
	}

	/** The params of the last share on any platform, or null. */
	public static Platform.ShareParams getLastShareParams() {
		return lastShareParams;
	}
}
