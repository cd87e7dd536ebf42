/*
 * Sends every back-end request through one Volley queue. Each public method picks an address,
 * either DEFAULT_HOST plus a method name or a resource host plus a caller-given name, and passes
 * it to send. send wraps the request in a BodyRequest tagged with this handler, so cacleNetRequest
 * can cancel the whole group. BodyRequest decodes the body and works out the code to hand to the
 * callback. Some methods take no callback at all, and others forward the answer as an in-app
 * broadcast through BroadcastCallBack.
 */
package com.zenvorio.carlife.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app's requests to its back end (see PROTOCOL.md): every request is a form POST of the
 * caller's params (GetOrderDetailModel: a GET with the params in the query), the answer is one
 * JSON object. Callbacks arrive on the main thread (Volley's delivery): onSuccess(code, body)
 * with code = the body's "code" field (the HTTP status when there is none), onFilare(error) when
 * no answer came.
 */
public class HttpHandler {

	/** Key the callers sign their params with (Utils.getNewTokenKey). */
	public static String mNewKey = "YOUR_SIGN_KEY";

	/** Where a request whose address is not given by the caller goes: DEFAULT_HOST + method name. */
	private static final String DEFAULT_HOST = "http://api.carlife.example/";

	/**
	 * With the retry policy in send, a request gets one attempt that times out after 15 000 ms and
	 * is not resent.
	 */
	private static final int TIMEOUT_MS = 15000;

	/**
	 * Created lazily by getInstance. The constructor is public as well, and cacleNetRequest only
	 * reaches requests sent through the same instance.
	 */
	private static HttpHandler mInstance;

	private Context mContext;
	private RequestQueue mQueue;

	/**
	 * Stores the application context when one exists, so the static instance does not keep an
	 * activity's context. When no queue is passed, a new Volley queue is built.
	 */
	public HttpHandler(BtboApp app, Context context, RequestQueue queue) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mQueue = queue != null ? queue : Volley.newRequestQueue(mContext);
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances. Only the first
	 * caller's context is ever used.
	 */
	public static synchronized HttpHandler getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new HttpHandler(null, context, null);
		}
		return mInstance;
	}

	/**
	 * Makes a new session ticket (AppData.TOKEN) that the callers send as "ticket". Made here,
	 * without a request, so the caller can resend its request right after.
	 */
	public static void CreateToken(Context context) {
		// Two clock readings are mixed into the seed, so successive calls give different tickets.
		// md5 then turns the seed into 32 hex characters.
		String seed = mNewKey + System.currentTimeMillis() + System.nanoTime();
		AppData.TOKEN = md5(seed);
	}

	/**
	 * Asks the integral mall login address of the logged-in user at url and opens it in the web
	 * view.
	 */
	public static void startDuiBaActivity(final Context context, String url, String from, String redirect) {
		UserData userData = new UserData(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userData.GetPersonCenterInfo().UserID);
		params.put("ticket", AppData.TOKEN);
		params.put("from", from);
		if (redirect != null) {
			params.put("redirect", redirect);
		}
		getInstance(context).send(Request.Method.POST, url, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				// Only AppData.SUCCESS continues. Any other code, like a failed request, leaves
				// the user where they are without a message.
				if (code != AppData.SUCCESS) {
					return;
				}
				try {
					JSONObject json = new JSONObject(object.toString());
					JSONObject data = json.optJSONObject("data");
					// Accepts both shapes of answer. {"data":{"url":"U"}} and {"data":"U"} both
					// give U.
					String loginUrl = data != null ? data.optString("url") : json.optString("data");
					if (loginUrl == null || loginUrl.length() == 0) {
						return;
					}
					Intent intent = new Intent(context, WebViewHomeActivity.class);
					intent.putExtra("url", loginUrl);
					intent.putExtra("share", false);
					// Starting an activity from a context that is not an Activity needs
					// FLAG_ACTIVITY_NEW_TASK.
					if (!(context instanceof Activity)) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
			}
		});
	}

	/**
	 * Like the three methods after it, this is a plain POST of params to url, whatever its name
	 * says.
	 */
	public void getRequestDataNew(String url, Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, url, params, callBack);
	}

	public void postRequestData(String url, Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, url, params, callBack);
	}

	public void getRentCarData(String url, Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, url, params, callBack);
	}

	public void GetMyOilsMessage(Map<String, String> params, String url, HttpCallBackInterface callBack) {
		send(Request.Method.POST, url, params, callBack);
	}

	/** url: a whole address, or a name under the personal centre host. */
	public void GetPersonalCenterModel(Map<String, String> params, String url, HttpCallBackInterface callBack) {
		send(Request.Method.POST, resolve(url, R.string.s_http_formal_header_personal_center_request), params, callBack);
	}

	/** url: a whole address, or a name under the app's host. */
	public void GetSendOutShortMessageModel(Map<String, String> params, String url, HttpCallBackInterface callBack) {
		send(Request.Method.POST, resolve(url, R.string.s_http_formal_header), params, callBack);
	}

	/** url: a whole address, or a name under the app's host (e.g. "AddPhoneCount?"). */
	public void GetSecondCarModel(Map<String, String> params, String url, HttpCallBackInterface callBack) {
		send(Request.Method.POST, resolve(url, R.string.s_http_formal_header), params, callBack);
	}

	/** url: a name under the traffic violation host ending in "?" (e.g. "CancleOrder?"); the params go after it. */
	public void GetOrderDetailModel(Map<String, String> params, String url, HttpCallBackInterface callBack) {
		// Example: "CancleOrder?" under the host, with params {id:7}, becomes host +
		// "CancleOrder?id=7".
		String address = resolve(url, R.string.s_http_formal_header_wei_zhang_request);
		String query = encode(params);
		// With null or empty params, the address is sent as it is.
		if (query.length() > 0) {
			// An address with no "?" gets one. One that already has a query gets "&" before the
			// new pairs, unless it already ends in "?" or "&".
			if (address.indexOf('?') < 0) {
				address += "?";
			} else if (!address.endsWith("?") && !address.endsWith("&")) {
				address += "&";
			}
			address += query;
		}
		// Params are null here because the query already carries them, and a GET has no form body.
		send(Request.Method.GET, address, null, callBack);
	}

	public void GetBookMark(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetBookMark", params, callBack);
	}

	public void GetIsBookMark(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetIsBookMark", params, callBack);
	}

	public void GetBookMarkList(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetBookMarkList", params, callBack);
	}

	public void GetNewsHeadline(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetNewsHeadline", params, callBack);
	}

	public void GetHotNewsHeadline(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetHotNewsHeadline", params, callBack);
	}

	public void Getnewsdetail(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "Getnewsdetail", params, callBack);
	}

	public void UserFeedback(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "UserFeedback", params, callBack);
	}

	public void SystemSetting(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "SystemSetting", params, callBack);
	}

	public void SystemAbout(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "SystemAbout", params, callBack);
	}

	/** Its caller reads the answer's data array as the object. */
	public void RecommendedApplication(Map<String, String> params, final HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "RecommendedApplication", params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				String data = object.toString();
				try {
					// The text under "data" becomes the object: an array comes out as its JSON
					// text. When the body has no "data", the whole body is passed on. The code is
					// passed on unchanged either way.
					data = new JSONObject(data).optString("data", data);
				} catch (Exception e) {
					// not an envelope: handed on as it came
				}
				callBack.onSuccess(code, data);
			}

			@Override
			public void onFilare(Exception e) {
				callBack.onFilare(e);
			}
		});
	}

	public void JPushUpdateState(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "JPushUpdateState", params, callBack);
	}

	/** Reports that a push message was opened; nobody waits for the answer. */
	public void JPushOpenMessage(Map<String, String> params) {
		// With a null callback, BodyRequest drops both the answer and any error.
		send(Request.Method.POST, DEFAULT_HOST + "JPushOpenMessage", params, null);
	}

	public void GetSecondCarBanner(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetSecondCarBanner", params, callBack);
	}

	public void GetSecondCarCertifiedCar(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetSecondCarCertifiedCar", params, callBack);
	}

	public void GetSecondCarOrdinaryCar(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetSecondCarOrdinaryCar", params, callBack);
	}

	public void GetSecondCarVagueSearch(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetSecondCarVagueSearch", params, callBack);
	}

	public void GetSecondCarQueryBrand(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetSecondCarQueryBrand", params, callBack);
	}

	public void GetSecondCarQueryUsedCarHeadDetails(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "GetSecondCarQueryUsedCarHeadDetails", params, callBack);
	}

	/** Asks the rental payment page; object is the page's HTML. */
	public void payZizunPost(Map<String, String> params, HttpCallBackInterface callBack) {
		send(Request.Method.POST, DEFAULT_HOST + "payZizunPost", params, callBack);
	}

	/** Unread message count; the answer goes out as broadcast "btbo.request.message.unread.num.success", extra "data". */
	public void RequestMessageUnreadNum(String deviceId, String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceID", deviceId);
		params.put("userID", userId);
		// The broadcast is sent for any answer that arrives, whatever its code. A failed request
		// sends no broadcast.
		send(Request.Method.POST, DEFAULT_HOST + "RequestMessageUnreadNum", params,
				new BroadcastCallBack("btbo.request.message.unread.num.success"));
	}

	/** Message list; the answer goes out as broadcast "btbo.request.message.info.success", extra "data". */
	public void RequestMessageInfo(String deviceId, String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceID", deviceId);
		params.put("userID", userId);
		send(Request.Method.POST, DEFAULT_HOST + "RequestMessageInfo", params,
				new BroadcastCallBack("btbo.request.message.info.success"));
	}

	/** Marks a message read; nobody waits for the answer. */
	public void RequestMessageStateChange(String deviceId, String messageId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceID", deviceId);
		params.put("id", messageId);
		send(Request.Method.POST, DEFAULT_HOST + "RequestMessageStateChange", params, null);
	}

	/** Removes a collected merchant; the answer goes out as broadcast "btbo.request.o2o.merchant.cancel.collect.success". */
	public void RequestO2OMerchantCancelCollect(String userId, String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userId);
		params.put("id", id);
		send(Request.Method.POST, DEFAULT_HOST + "RequestO2OMerchantCancelCollect", params,
				new BroadcastCallBack("btbo.request.o2o.merchant.cancel.collect.success"));
	}

	/** Reports the phone's brand and model when the app closes; nobody waits for the answer. */
	public void UseTimeSendBrand() {
		Map<String, String> params = new HashMap<String, String>();
		// The model and brand as the device reports them through android.os.Build.
		params.put("brand", Build.BRAND);
		params.put("model", Build.MODEL);
		send(Request.Method.POST, DEFAULT_HOST + "UseTimeSendBrand", params, null);
	}

	/** Drops every request of this handler that has not been answered yet. */
	public void cacleNetRequest() {
		// Matches the tag that send puts on every request. Volley delivers nothing for a request
		// once it is cancelled.
		mQueue.cancelAll(this);
	}

	private String resolve(String url, int hostRes) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return mContext.getString(hostRes) + url;
	}

	private void send(int method, String url, final Map<String, String> params, final HttpCallBackInterface callBack) {
		BodyRequest request = new BodyRequest(method, url, params, callBack);
		// Timeout of TIMEOUT_MS, zero retries, and a backoff multiplier that never applies because
		// there are no retries.
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
		// Caching is off, so every call reaches the server.
		request.setShouldCache(false);
		// The tag that cacleNetRequest cancels by.
		request.setTag(this);
		mQueue.add(request);
	}

	/**
	 * Keys and values are URL-encoded as UTF-8 and a null value becomes empty, so {"id":"a b"}
	 * gives "id=a+b". Pair order follows the map's iteration order.
	 */
	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** The body's "code" field as an int; the HTTP status when the body has none. */
	private static int codeOf(String body, int status) {
		try {
			Object code = new JSONObject(body).opt("code");
			if (code != null) {
				return Integer.parseInt(code.toString().trim());
			}
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * Returns lowercase hex with two characters per byte. If MD5 or UTF-8 is unavailable, it
	 * returns the decimal hashCode of the text.
	 */
	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a negative byte from sign-extending. Byte -128 gives
				// "80", not "ffffff80".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}

	/** Sends the answer's body as a broadcast (extra "data") for the screens that listen for it. */
	private class BroadcastCallBack implements HttpCallBackInterface {
		private String mAction;

		BroadcastCallBack(String action) {
			mAction = action;
		}

		@Override
		public void onSuccess(int code, Object object) {
			Intent intent = new Intent(mAction);
			// setPackage limits delivery to receivers inside this app.
			intent.setPackage(mContext.getPackageName());
			intent.putExtra("data", object.toString());
			mContext.sendBroadcast(intent);
		}

		@Override
		public void onFilare(Exception e) {
		}
	}

	/**
	 * A form request whose answer is read as UTF-8 unless the server names another charset, and
	 * handed over with the body's code.
	 */
	private static class BodyRequest extends StringRequest {
		private final Map<String, String> mParams;
		private final HttpCallBackInterface mCallBack;
		/**
		 * Written by parseNetworkResponse on Volley's network thread and read by deliverResponse
		 * on the main thread, hence volatile. It stays 200 until a response is parsed.
		 */
		private volatile int mStatus = 200;

		BodyRequest(int method, String url, Map<String, String> params, HttpCallBackInterface callBack) {
			// The listeners are null because deliverResponse and deliverError are overridden below
			// and call mCallBack directly.
			super(method, url, null, null);
			mParams = params;
			mCallBack = callBack;
		}

		@Override
		protected Map<String, String> getParams() {
			// Volley builds the POST form body from this map. The copy swaps null values for "" so
			// encoding never meets a null.
			Map<String, String> params = new HashMap<String, String>();
			if (mParams != null) {
				for (Map.Entry<String, String> e : mParams.entrySet()) {
					params.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
				}
			}
			return params;
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			mStatus = response.statusCode;
			String body;
			try {
				// Uses the charset named in Content-Type, or UTF-8 when none is given. An unknown
				// charset name falls back to the platform default.
				body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				body = new String(response.data);
			}
			return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(String response) {
			if (mCallBack != null) {
				// The code comes from the body when it has one, so an answer with HTTP 200 and
				// "code":"1000" arrives as 1000.
				mCallBack.onSuccess(codeOf(response, mStatus), response);
			}
		}

		@Override
		public void deliverError(VolleyError error) {
			if (mCallBack != null) {
				mCallBack.onFilare(error);
			}
		}
	}
}
