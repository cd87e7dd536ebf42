/*
 * Gathers helpers the screens call directly. Most are stateless, but several read or write shared
 * AppData fields (TOKEN, GETTIME, STARTIME) and static lists on MainFragmentNew. getNtpTime sets
 * AppData.GETTIME on a background thread, and GetCurTime, and with it the times recorded by
 * addOperateData and addOperateWZActivityData, reads that offset, so earlier calls use whatever
 * GETTIME held before. applyBlur and saveFile make the screen snapshots in SCREEN_PATH, and
 * DoLogin chains them before opening the login screen.
 */
package com.zenvorio.carlife.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.tencent.stat.StatService;
import com.zenvorio.carlife.MainFragmentNew;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;

/**
 * App-wide helpers: device and version facts, request tokens and signs, screen snapshots for the
 * blurred backgrounds, refresh-time texts and event counting.
 */
public class Utils {

	/**
	 * Folder of the screen snapshots. saveFile writes here and the screens that show a blurred
	 * background read the same names back ("login.png", "carinfo.png", "carOwner.jpg").
	 */
	public static final String SCREEN_PATH = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "carlife" + File.separator + "screen" + File.separator;

	/** Where ShareIconFileInit puts the app icon; the share dialogs read this path. */
	private static final String SHARE_ICON_PATH = Environment.getExternalStorageDirectory().toString()
			+ "/download_information/share.png";

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 15 dp at
		// density 1.5 is 22.5, which becomes 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The "ticket" that authorises requests: the token HttpHandler.CreateToken stored in
	 * AppData.TOKEN, or "" while none has been created.
	 */
	public static String getTokens() {
		return AppData.TOKEN == null ? "" : AppData.TOKEN;
	}

	/**
	 * Request sign: the MD5 (32 lower-case hex digits) of key + data + time. The caller sends the
	 * same time next to the sign.
	 */
	public static String getNewTokenKey(String key, String data, String time) {
		// The parts are joined with no separator in the order key, data, time; changing the order
		// changes the sign.
		return md5(key + data + time);
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of s. */
	static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Bytes below 16 give one hex digit, so the added zero keeps every byte at two
				// characters and the result at 32.
				String hex = Integer.toHexString(b & 0xff);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Current time in seconds since 1970 as text, taken from the device clock corrected by the
	 * NTP offset in AppData.GETTIME (milliseconds).
	 */
	public static String GetCurTime() {
		// The offset is added in milliseconds before dividing, and the division truncates to whole
		// seconds.
		return String.valueOf((System.currentTimeMillis() + AppData.GETTIME) / 1000);
	}

	/** Time of day "HH:mm", shown as the last refresh time of a list. */
	public static String GetCurHour() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	public static boolean isNetworkOK(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The device id sent as deviceID/idfa/nuid: the Wi-Fi MAC address, or the ANDROID_ID where
	 * the MAC cannot be read.
	 */
	public static String getDeviceMac(Context context) {
		String mac = null;
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null) {
				WifiInfo info = wifi.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty MAC, or the fixed value 02:00:00:00:00:00, falls back to the ANDROID_ID.
		if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
			mac = getAndroidId(context);
		}
		return mac;
	}

	/** The IMEI, or the ANDROID_ID where the phone does not give one. */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// Any exception here, such as a refused permission, leaves imei null, so the
				// ANDROID_ID is used.
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(imei)) {
			imei = getAndroidId(context);
		}
		return imei;
	}

	private static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID becomes "", so getDeviceMac and getIMEI never return null.
		return id == null ? "" : id;
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The versionCode; LoadNewActivity compares it with the stored one to show the guide. */
	public static int GetAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns 0 when the package lookup fails.
			return 0;
		}
	}

	/** The channel from the manifest meta-data UMENG_CHANNEL, "" when it is not set. */
	public static String GetChannelVersion(Context context) {
		String ret = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, and a missing key leaves
			// ret as "".
			if (appInfo.metaData != null) {
				String channel = appInfo.metaData.getString("UMENG_CHANNEL");
				if (channel != null) {
					ret = channel;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/** Counts a custom event in Tencent stats, with its optional properties. */
	public static void OnTencentCheck(String event, Properties prop) {
		// Relies on the application context kept by BtboApp; while that is null the event is
		// dropped.
		Context context = com.zenvorio.application.BtboApp.applicationContext;
		if (context == null) {
			return;
		}
		StatService.trackCustomKVEvent(context, event, prop);
	}

	/** Counts an event named after the report (e.g. "订单") in Tencent stats. */
	public static void getReportCount(String name, Context context) {
		Properties prop = new Properties();
		prop.setProperty("name", name);
		StatService.trackCustomKVEvent(context, "report_count", prop);
	}

	/** Counts an action (e.g. "取消") taken on a dialog of the given type in Tencent stats. */
	public static void getReport(String action, String type, Context context) {
		Properties prop = new Properties();
		prop.setProperty("name", action);
		// Properties rejects null values, so "type" is set only when given.
		if (type != null) {
			prop.setProperty("type", type);
		}
		StatService.trackCustomKVEvent(context, "report", prop);
	}

	/**
	 * One field of a bottom tab ("homepage", "carInfo", "find", "personal") from the navigation
	 * that LoadNewActivity stored: the entry whose "type" is the tab, field key ("name", "color",
	 * "clickcolor", "imageurl", "clickimageurl"). "" when nothing is stored.
	 */
	public static String getBottomIcon(Context context, String tab, String key) {
		// The stored text must be a JSON array of objects. The first object whose "type" equals
		// tab wins, a missing key yields "" through optString, and unparsable text is logged and
		// gives "".
		String stored = context.getSharedPreferences("BOTTOMICOM", 0).getString("bottom", "");
		if (TextUtils.isEmpty(stored)) {
			return "";
		}
		try {
			JSONArray arr = new JSONArray(stored);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.getJSONObject(i);
				if (tab.equals(item.optString("type"))) {
					return item.optString(key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** Colour the status bar in the app's title colour (API 21 and later). */
	public static void initStatusBar(Activity activity) {
		// setStatusBarColor exists only from API 21, so older devices keep their default bar.
		if (Build.VERSION.SDK_INT >= 21) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(
					activity.getResources().getColor(R.color.default_blue_color));
		}
	}

	/**
	 * Records a tap on a home-page item for the operation report that MainActivity sends
	 * (MainFragmentNew.mOperateDataReportList).
	 */
	public static void addOperateData(String type, String title, int position) {
		// Each tap becomes one map of strings, with the position as text and the offset-corrected
		// time in seconds. The map is appended to a static list shared across the app, and nothing
		// here removes entries.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("title", title);
		map.put("position", String.valueOf(position));
		map.put("time", GetCurTime());
		MainFragmentNew.mOperateDataReportList.add(map);
	}

	/**
	 * Records a tap in the traffic-violation campaign pages for the same report
	 * (MainFragmentNew.mOperateDataReportWZActivityList).
	 */
	public static void addOperateWZActivityData(String page, String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		map.put("name", name);
		map.put("time", GetCurTime());
		MainFragmentNew.mOperateDataReportWZActivityList.add(map);
	}

	/** Snapshot of the activity's whole window, used as the blurred background of the next screen. */
	public static Bitmap applyBlur(Context context) {
		// context must be an Activity, or the cast throws ClassCastException.
		View view = ((Activity) context).getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap cache = view.getDrawingCache();
		Bitmap bmp;
		// The drawing cache can be null, for example for a very large view. The view is then drawn
		// into a fresh ARGB_8888 bitmap of at least 1x1.
		if (cache != null) {
			bmp = Bitmap.createBitmap(cache);
		} else {
			int w = Math.max(view.getWidth(), 1);
			int h = Math.max(view.getHeight(), 1);
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			view.draw(new android.graphics.Canvas(bmp));
		}
		view.setDrawingCacheEnabled(false);
		return bmp;
	}

	/** Writes bm as SCREEN_PATH + fileName (JPEG for ".jpg", otherwise PNG). */
	public static void saveFile(Bitmap bm, String fileName) throws IOException {
		// If the folder cannot be made, the FileOutputStream below throws and the IOException
		// reaches the caller.
		File dir = new File(SCREEN_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// The extension check ignores case, so "x.JPG" is also saved as JPEG at quality 80.
			// PNG is lossless, so its quality value has no effect.
			if (fileName.toLowerCase().endsWith(".jpg")) {
				bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} else {
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			out.flush();
		} finally {
			// Closing in finally releases the file even when compress throws.
			out.close();
		}
	}

	/** Copies the app icon to the path the share dialogs send as the shared image. */
	public static void ShareIconFileInit(Context context) {
		try {
			File file = new File(SHARE_ICON_PATH);
			// An existing file is kept as it is, so the icon is copied only once.
			if (file.exists()) {
				return;
			}
			file.getParentFile().mkdirs();
			Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			if (icon == null) {
				return;
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				icon.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Starts ShareSDK for the sharing platforms. */
	public static void ShareSdkInit(Context context) {
		ShareSDK.initSDK(context, AppData.Share_Sdk_AppKey);
	}

	/** Sends the user to the login screen, with the current screen as its blurred background. */
	public static void DoLogin(Context context) {
		// Only an Activity can be snapshotted, because applyBlur casts. A failure loses just the
		// background, and the login screen still opens.
		if (context instanceof Activity) {
			try {
				saveFile(applyBlur(context), "login.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(context, PersonLoginActivity.class);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** A four-digit random number, the key of a phone verification (the code screen has four one-digit boxes). */
	public static int GetRandomNum() {
		// nextInt(9000) gives 0 to 8999, so the result is 1000 to 9999, always four digits.
		return 1000 + new Random().nextInt(9000);
	}

	/** First non-loopback IPv4 address of this device, "" when there is none. */
	public static String getLocalIpAddress2() {
		try {
			// Interfaces are walked in the order the system lists them, and the first IPv4 address
			// that is not loopback wins, whatever network it belongs to.
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
					if (!addr.isLoopbackAddress() && addr instanceof java.net.Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The device's IPv4 address: the Wi-Fi one when on Wi-Fi, else the first interface one. */
	public static String getIpAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			if (wifi != null && wifi.isWifiEnabled()) {
				// The Wi-Fi address is packed low byte first, so the low byte prints as the first
				// part. 0 means no address yet and falls through to the interface scan.
				int ip = wifi.getConnectionInfo().getIpAddress();
				if (ip != 0) {
					return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
							+ "." + ((ip >> 24) & 0xFF);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String ip = getLocalIpAddress2();
		// When neither source gives an address, the loopback address is returned, never "".
		return TextUtils.isEmpty(ip) ? "127.0.0.1" : ip;
	}

	/** Turns the picture a quarter turn clockwise (the camera's sideways pictures). */
	public static Bitmap RotatePicture(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		// Rotating by 90 degrees swaps width and height, and the last argument turns on filtering
		// while the picture is resampled.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The largest centred square of the picture. */
	public static Bitmap GetCenterBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int size = Math.min(w, h);
		// A 400x300 picture gives a 300x300 square taken from x = 50, y = 0.
		return Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size);
	}

	/**
	 * The last stored time (ms) under key, 0 the first time; the current time is stored for the
	 * next call.
	 */
	public static long getLastTime(String key, Context context) {
		// Each call both reads and overwrites the stored time, so a second call returns the first
		// call's time. commit writes synchronously before returning.
		SharedPreferences sp = context.getSharedPreferences("refresh_time", 0);
		long last = sp.getLong(key, 0);
		sp.edit().putLong(key, System.currentTimeMillis()).commit();
		return last;
	}

	/** Text for "refreshed ... ago", from now and the last time (both ms). */
	public static String getRefershTime(long now, long last) {
		if (last <= 0) {
			return "刚刚";
		}
		// Examples: 59 minutes gives "59分钟前"; 90 minutes gives "1小时前" by integer division; from
		// 1440 minutes the date and time of last are shown. A last time in the future makes
		// minutes negative and also gives "刚刚".
		long minutes = (now - last) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 60 * 24) {
			return (minutes / 60) + "小时前";
		} else {
			return new SimpleDateFormat("MM-dd HH:mm").format(new Date(last));
		}
	}

	/**
	 * Asks the NTP server for the time and keeps the offset of the device clock in
	 * AppData.GETTIME (ms), as LoadNewActivity does. Runs on its own thread.
	 */
	public static void getNtpTime(final String host, final int timeout, Context context) {
		// The exchange runs on its own thread, since network calls are not allowed on the main
		// thread. Its result only lands in AppData, and the caller is not told.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DatagramSocket socket = null;
				try {
					socket = new DatagramSocket();
					// The timeout is in milliseconds. With no reply, receive throws, the exception
					// is caught below, and AppData is left unchanged.
					socket.setSoTimeout(timeout);
					InetAddress address = InetAddress.getByName(host);
					byte[] data = new NtpMessage().toByteArray();
					// Port 123 is the NTP port.
					DatagramPacket outgoing = new DatagramPacket(data, data.length, address, 123);
					long sendTime = System.currentTimeMillis();
					socket.send(outgoing);
					// The request buffer is reused, and the 48-byte reply overwrites it.
					DatagramPacket incoming = new DatagramPacket(data, data.length);
					socket.receive(incoming);
					long responseTime = System.currentTimeMillis() - sendTime;
					// The arrival time is converted to NTP seconds since 1900 so it can be
					// compared with the reply's timestamps.
					double destinationTimestamp = System.currentTimeMillis() / 1000.0 + 2208988800D;
					NtpMessage msg = new NtpMessage(incoming.getData());
					// The offset is ((T2 - T1) + (T3 - T4)) / 2, where the reply's originate
					// timestamp echoes the request's transmit time. With a server 2 s ahead and
					// 0.1 s each way: T1 0, T2 2.1, T3 2.1, T4 0.2, so (2.1 + 1.9) / 2 = 2.0 s.
					double localClockOffset = ((msg.receiveTimestamp - msg.originateTimestamp)
							+ (msg.transmitTimestamp - destinationTimestamp)) / 2;
					// GETTIME keeps the offset in milliseconds plus the measured round trip, and
					// STARTIME keeps the corrected time at this moment.
					AppData.GETTIME = (long) (localClockOffset * 1000) + responseTime;
					AppData.STARTIME = System.currentTimeMillis() + AppData.GETTIME;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (socket != null) {
						socket.close();
					}
				}
			}
		}).start();
	}

	/**
	 * Rewrites CSS colour spans (&lt;span style="color:#f00"&gt;) as &lt;font color&gt; tags, which
	 * Html.fromHtml shows in colour.
	 */
	public static String getHtmlFont(String html) {
		if (html == null) {
			return "";
		}
		// The lazy (.*?) ends each match at the first closing span, so nested spans don't match as
		// one. DOTALL lets the content cross lines. Only the colour value is captured:
		// style="color:#f00;font-size:12px" gives font color="#f00".
		Pattern p = Pattern.compile("<span[^>]*?style\\s*=\\s*[\"']?\\s*color\\s*:\\s*([#\\w]+)[^>]*>(.*?)</span>",
				Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher m = p.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// quoteReplacement keeps any $ or backslash in the captured text literal instead of
			// reading it as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement("<font color=\"" + m.group(1) + "\">"
					+ m.group(2) + "</font>"));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** DES-decrypts data with the first eight bytes of key (DES/ECB/PKCS5Padding). */
	public static byte[] decrypt(byte[] data, String key) {
		try {
			// DESKeySpec needs at least eight key bytes and ignores the rest. A shorter key throws
			// InvalidKeyException, which the catch below turns into an empty result.
			DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			// Any failure, such as a wrong key or bad padding, returns an empty array rather than
			// null.
			e.printStackTrace();
			return new byte[0];
		}
	}

	/** Splits a text of several phone numbers (separated by , ， / ; 、 or spaces) into numbers. */
	public static String[] GetStrs(String phones) {
		List<String> list = new ArrayList<String>();
		if (phones != null) {
			// A run of separators counts as one: "a，b;;c" gives a, b and c. A leading separator
			// makes an empty first piece, which the length check drops.
			for (String s : phones.split("[,，/;；、\\s]+")) {
				if (s.trim().length() > 0) {
					list.add(s.trim());
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/** A black-on-white QR code of text, as wide as a third of the screen's width (at least 200px). */
	public static Bitmap CreateTwoDCode(String text, Context context) throws Exception {
		boolean[][] modules = QrCode.encode(text);
		int n = modules.length;
		int quiet = 4;
		// For a 1080-pixel-wide screen, size is 360. A version 1 code is 21 modules plus 8 of
		// quiet zone, so scale is 360 / 29 = 12 and the bitmap is 348 pixels square.
		int size = Math.max(200, context.getResources().getDisplayMetrics().widthPixels / 3);
		// scale is at least 1, so a large version still draws even when the bitmap then exceeds
		// size.
		int scale = Math.max(1, size / (n + 2 * quiet));
		int dim = (n + 2 * quiet) * scale;
		int[] pixels = new int[dim * dim];
		for (int y = 0; y < dim; y++) {
			for (int x = 0; x < dim; x++) {
				int my = y / scale - quiet;
				int mx = x / scale - quiet;
				// The four-module margin on every side stays white as the quiet zone that readers
				// need around the code.
				boolean dark = my >= 0 && my < n && mx >= 0 && mx < n && modules[my][mx];
				pixels[y * dim + x] = dark ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, dim, 0, 0, dim, dim);
		return bitmap;
	}
}
