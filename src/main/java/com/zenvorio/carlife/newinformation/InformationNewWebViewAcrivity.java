/*
 * Displays one news article in a WebView and surrounds it with font-size, bookmark, share and
 * comment controls. The article URL comes from the launching intent, and its last character is
 * replaced by the font digit kept in AppData.informationtext. The seek bar snaps to one of three
 * positions and posts XIAO, ZHONG or DA to the static mHandler, which rebuilds the URL from
 * mStrURLText and reloads it through WebViewInit. onPageStarted reads newsID and coopCode from
 * pages on the news host, then refreshes the article details and the bookmark state. Comments
 * travel from a COMMENTDIALOG message through postComment to AddComment, which then calls
 * GetCommentCount again.
 */
package com.zenvorio.carlife.newinformation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingNewDialog;
import com.zenvorio.carlife.dialog.ShareNewDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CustomScoreToast;
import com.zenvorio.carlife.view.ShimmerFrameLayout;
import com.zenvorio.carlife.view.ShimmerTextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationNewWebViewAcrivity extends BaseActivity implements OnGestureListener {
	/**
	 * XIAO, ZHONG and DA are the msg.what codes the seek bar posts, and mHandler maps them to the
	 * font digits 1, 2 and 3; COMMENTDIALOG carries the comment text in msg.obj.
	 */
	public static final int XIAO = 1001;
	public static final int ZHONG = 1002;
	public static final int DA = 1003;
	public static final int SUCCESS = 1004;
	public static final int COMMENT = 1005;
	public static final int COMMENTDIALOG = 1006;
	GestureDetector mGestureDetector;
	Context mContext;
	BtboApp mApp;
	WebView mWebView;
	/**
	 * user_id stays "-1" until onPageStarted or MyReceiver replaces it with the logged-in user's
	 * ID, so bookmark requests sent before then carry "-1".
	 */
	String mStrTitle, mStrURL, mStrText, mStrDigest, user_id = "-1", coop_code;
	/**
	 * Holds the URL exactly as the intent gave it; font changes rebuild mStrURL from this copy, so
	 * each change replaces only the final character once instead of stacking edits.
	 */
	String mStrURLText;
	ImageView collect;
	/**
	 * Mirrors the server's bookmark state; getIsCollect sets it, successful add or remove
	 * responses flip it, and onDestroy reads it.
	 */
	boolean isCollect = false;
	View mBack, mShare, mCollection;

	TextView text_count, text_ping_lun;
	View img_ziti, view_bottom, view_ping_lun;
	View view_show_zi;

	UserData mUserData;

	/**
	 * Being static, it holds whatever handler the most recently created instance assigned at the
	 * end of onCreate; the seek bar listener posts to it.
	 */
	public static Handler mHandler;// 修改字体
	private IntentFilter mFilter;
	private MyReceiver mReceiver;
	SeekBar seekBar;
	String news_id, mPic, n_tag;
	LoadingNewDialog mDialog;
	ShimmerFrameLayout shimmer;
	ShimmerTextView text_loding;

	/**
	 * Fixed external-storage path of the shared picture; ShareSuccessDeletePic removes that file
	 * when the user leaves through the back button or back key.
	 */
	private static final String ImgPath = Environment
			.getExternalStorageDirectory().toString()
			+ "/download_information/share.png"; // 分享图片地址
	String mFileName = "";

	boolean frist = true;

	@Override
	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_information_new_web_view);
		mApp = (BtboApp) this.getApplication();
		mContext = this;
		mGestureDetector = new GestureDetector(this, this);
		mUserData = new UserData(mContext);
		// Created before the click listeners so the comment label can show it; the dialog field
		// itself is declared further down.
		dialog = new ComentDialog(mContext, 2);

		Intent intent = getIntent();
		mStrTitle = intent.getStringExtra("title");
		mStrURL = intent.getStringExtra("url");
		mStrText = intent.getStringExtra("text");
		mStrDigest = intent.getStringExtra("digest");
		mPic = intent.getStringExtra("pic");
		news_id = intent.getStringExtra("n_news_id");
		coop_code = intent.getStringExtra("n_coop_code");
		n_tag = intent.getStringExtra("n_tag");

		mBack = findViewById(R.id.view_back_information_web);

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		img_ziti = findViewById(R.id.img_ziti);
		view_show_zi = findViewById(R.id.view_show_zi);

		// Copied before the URL is rewritten below, because mHandler later needs the unmodified
		// string.
		mStrURLText = mStrURL;
		// 加载广播
		mFilter = new IntentFilter();
		mFilter.addAction("com.zenvorio.login.success");
		mReceiver = new MyReceiver();
		// Registered here and unregistered in onDestroy, so the two calls must stay paired across
		// the activity's lifetime.
		registerReceiver(mReceiver, mFilter);

		// 截取字符串后面的
		mStrURL = mStrURL.substring(0, mStrURL.length() - 1)
				+ AppData.informationtext;

		// 收藏
		collect = (ImageView) findViewById(R.id.img_collect);
		text_ping_lun = (TextView) findViewById(R.id.text_ping_lun);

		view_ping_lun = findViewById(R.id.view_ping_lun);
		view_bottom = findViewById(R.id.view_bottom);

		text_count = (TextView) findViewById(R.id.text_count);

		shimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer_content);

		mWebView = (WebView) findViewById(R.id.webView_information_new_web_view);

		user = new UserData(mContext);
		// The URL's last character has just been replaced by AppData.informationtext; on first
		// entry that character is read back as the digit, e.g. "...f=2" with informationtext 1
		// becomes "...f=1" and parses to 1. A non-digit final character would make parseInt throw.
		if (AppData.IsFirstInformation == 0) {
			// 截取字符串后面的第几个数字
			int mStrs = mStrURL.length();
			AppData.informationtext = Integer.parseInt(mStrURL.substring(
					mStrs - 1, mStrs));
		}
		// 截取字符串后面的图片
		if (mPic != null && !mPic.equals("")) {
			// The first picture is taken only when the string splits into exactly three parts,
			// e.g. "a|b|c" gives "a", while "a|b" is kept whole.
			if (mPic.contains("|")) {
				String[] mPics = mPic.split("\\|");
				if (mPics.length == 3) {
					mPic = mPics[0];
				}
			}
		} else {
			// A missing or empty picture falls back to a fixed icon so the share dialog always
			// receives an image URL.
			mPic = "http://uc.vendor.example/iconimages.png";
		}
		
		mShare = findViewById(R.id.view_infomation_share);
		mCollection = findViewById(R.id.view_infomation_collection);
		mWebView.setLongClickable(true);
		// WebView touches go to the gesture detector, whose onFling closes the page on a long
		// right swipe.
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return mGestureDetector.onTouchEvent(event);
			}
		});
		// Uses the news_id and coop_code from the intent; onResume and a successful AddComment
		// request the count again.
		GetCommentCount();
		text_ping_lun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.ShowDialog();
			}
		});

		img_ziti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ziti true means the font panel is hidden, so each tap flips both the flag and
				// the panel's visibility.
				if (ziti) {
					ziti = false;
					view_show_zi.setVisibility(View.VISIBLE);
				} else {
					view_show_zi.setVisibility(View.GONE);
					ziti = true;
				}
			}
		});
		view_ping_lun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,
						InformationSecondCommentActivity.class);
				i.putExtra("newsID", news_id);
				i.putExtra("coopCode", coop_code);
				startActivity(i);
			}
		});
		// Maps the stored digit to a seek position: 1 to 0, 2 to 50, 3 to 100; any other value
		// leaves the bar at its layout default.
		if (AppData.informationtext == 1) {
			seekBar.setProgress(0);
		} else if (AppData.informationtext == 2) {
			seekBar.setProgress(50);
		} else if (AppData.informationtext == 3) {
			seekBar.setProgress(100);
		}
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				// Works in percent of the maximum and snaps to the nearest of three stops. With
				// max 100 and progress 60, the result is 60, so the bar snaps to 50 and ZHONG is
				// sent. Exactly 25 gives XIAO and exactly 75 gives DA, so every value sets
				// msg.what.
				float pro = seekBar.getProgress();
				float num = seekBar.getMax();
				float result = (pro / num) * 100;
				System.out.println("result" + result);
				Message msg = new Message();
				if (result < 75 && result > 25) {
					seekBar.setProgress(50);

					msg.what = ZHONG;
				}
				if (result <= 25) {
					seekBar.setProgress(0);

					msg.what = XIAO;
				}
				if (result >= 75) {
					seekBar.setProgress(100);

					msg.what = DA;
				}
				mHandler.sendMessage(msg);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {

			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress,
					boolean fromUser) {

			}
		});

		// The bookmark button gets a click handler only when n_tag is null or differs from the one
		// tag literal tested below; for that tag no handler is attached.
		if (n_tag == null) {
			collect.setVisibility(View.VISIBLE);
			mCollection.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Records a usage event through Utils before the login check, so taps by
					// logged-out users are counted too.
					Utils.OnTencentCheck("information_collect", null);
					if (mUserData.GetIsAlreadyLogin()) {
						// Already bookmarked sends type "0" and, on success, clears isCollect and
						// shows the bg2 icon; otherwise type "1" sets it and shows bg3. The
						// server's msg is shown either way.
						if (isCollect) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("user_id", user_id);
							map.put("news_id", news_id);
							map.put("coop_code", coop_code);
							map.put("type", "0");
							HttpHandler.getInstance(mContext).GetBookMark(map,
									new HttpCallBackInterface() {

										@Override
										public void onSuccess(int code,
												Object object) {
											// An unreadable body yields an empty object whose
											// getString throws JSONException; it is caught here,
											// so the icon and isCollect stay as they were.
											JSONObject json = toJson(object);
											try {
												String suc = json
														.getString("success");
												String msg = json
														.getString("msg");
												if (suc.equals("true")) {

													Toast.makeText(mContext,
															msg,
															Toast.LENGTH_SHORT)
															.show();

													isCollect = false;
													collect.setImageResource(R.drawable.icon_information_second_collect_bg2);

												} else {
													Toast.makeText(mContext,
															msg,
															Toast.LENGTH_SHORT)
															.show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										// A network failure changes nothing on screen and shows no
										// message.
										@Override
										public void onFilare(Exception ex) {

										}
									});
						} else {
							Map<String, String> map = new HashMap<String, String>();
							map.put("user_id", user_id);
							map.put("news_id", news_id);
							map.put("coop_code", coop_code);
							map.put("type", "1");
							HttpHandler.getInstance(mContext).GetBookMark(map,
									new HttpCallBackInterface() {

										@Override
										public void onSuccess(int code,
												Object object) {
											JSONObject json = toJson(object);
											try {

												String suc = json
														.getString("success");
												String msg = json
														.getString("msg");
												if (suc.equals("true")) {

													Toast.makeText(mContext,
															msg,
															Toast.LENGTH_SHORT)
															.show();
													isCollect = true;
													collect.setImageResource(R.drawable.icon_information_second_collect_bg3);

												} else {
													Toast.makeText(mContext,
															msg,
															Toast.LENGTH_SHORT)
															.show();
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
					} else {
						// 没有登陆，进入登陆页面
						Intent intent = new Intent(mContext,
								PersonLoginActivity.class);
						// REORDER_TO_FRONT brings an existing login screen forward instead of
						// stacking a new one; a later login broadcast reaches MyReceiver, which
						// refreshes the bookmark state.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						mContext.startActivity(intent);
					}
				}
			});
		} else if (!n_tag.equals("推广")) {
			collect.setVisibility(View.VISIBLE);
			// Same bookmark toggle as the null-tag branch, with identical requests and icon
			// updates.
			mCollection.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.OnTencentCheck("information_collect", null);
					if (mUserData.GetIsAlreadyLogin()) {
						if (isCollect) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("user_id", user_id);
							map.put("news_id", news_id);
							map.put("coop_code", coop_code);
							map.put("type", "0");
							HttpHandler.getInstance(mContext).GetBookMark(map,
									new HttpCallBackInterface() {

										@Override
										public void onSuccess(int code,
												Object object) {
											JSONObject json = toJson(object);
											try {
												String suc = json
														.getString("success");
												String msg = json
														.getString("msg");
												if (suc.equals("true")) {

													Toast.makeText(mContext,
															msg,
															Toast.LENGTH_SHORT)
															.show();

													isCollect = false;
													collect.setImageResource(R.drawable.icon_information_second_collect_bg2);

												} else {
													Toast.makeText(mContext,
															msg,
															Toast.LENGTH_SHORT)
															.show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onFilare(Exception ex) {

										}
									});
						} else {
							Map<String, String> map = new HashMap<String, String>();
							map.put("user_id", user_id);
							map.put("news_id", news_id);
							map.put("coop_code", coop_code);
							map.put("type", "1");
							HttpHandler.getInstance(mContext).GetBookMark(map,
									new HttpCallBackInterface() {

										@Override
										public void onSuccess(int code,
												Object object) {
											JSONObject json = toJson(object);
											try {

												String suc = json
														.getString("success");
												String msg = json
														.getString("msg");
												if (suc.equals("true")) {

													Toast.makeText(mContext,
															msg,
															Toast.LENGTH_SHORT)
															.show();
													isCollect = true;
													collect.setImageResource(R.drawable.icon_information_second_collect_bg3);

												} else {
													Toast.makeText(mContext,
															msg,
															Toast.LENGTH_SHORT)
															.show();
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
					} else {
						// 没有登陆，进入登陆页面
						Intent intent = new Intent(mContext,
								PersonLoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						mContext.startActivity(intent);
					}
				}
			});
		}

		mShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("mStrDigest>>" + mStrDigest + "mStrURL>>"
						+ mStrURL + "mText>>" + mStrText);
				// The share page name is written back into mStrURL itself; font reloads are
				// unaffected because they rebuild from mStrURLText.
				if (mStrURL.contains("information")) {
					mStrURL = mStrURL.replace("information.html",
							"informationShare.html");
				}
				ShareNewDialog dialog = new ShareNewDialog(mContext, mStrURL,
						mStrText, mStrDigest, mPic, "InformationNewWebViewAcrivity");
				dialog.ShowDialog();
				Utils.OnTencentCheck("information_share", null);
			}
		});

		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share picture is deleted after finish() so it is removed whenever the user
				// leaves through this button.
				finish();
				ShareSuccessDeletePic();
			}
		});
		WebViewInit();
		// 修改字体的接口
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ZHONG:
					mStrURL = mStrURLText.substring(0, mStrURLText.length() - 1)
							+ "2";
					AppData.informationtext = 2;
					AppData.IsFirstInformation = 1;
					hua = false;
					WebViewInit();
					break;
				case DA:
					AppData.informationtext = 3;
					AppData.IsFirstInformation = 1;
					mStrURL = mStrURLText.substring(0, mStrURLText.length() - 1)
							+ "3";
					hua = false;
					WebViewInit();
					break;
				case XIAO:
					mStrURL = mStrURLText.substring(0, mStrURLText.length() - 1)
							+ "1";
					AppData.informationtext = 1;
					AppData.IsFirstInformation = 1;
					hua = false;
					WebViewInit();
					break;

				case COMMENTDIALOG:
					// msg.obj must be a String here; any other type throws ClassCastException.
					String conment = (String) msg.obj;
					postComment(conment);
					break;
				default:
					break;
				}
			}
		};
	}

	// 评论start
	ComentDialog dialog;
	UserData user;
	String userID, userAvatar, userNickName;

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the label when returning, for example from the comment list screen.
		GetCommentCount();
	};

	public void postComment(String content) {

		// The user ID, avatar and nickname are stored in fields because AddComment reads them from
		// there; when not logged in, the comment text is dropped and the login flow starts.
		if (user.GetIsAlreadyLogin()) {
			userID = user.GetPersonCenterInfo().UserID;
			userAvatar = user.GetPersonCenterInfo().UserPortrait;
			userNickName = user.GetPersonCenterInfo().NickName;

			AddComment(content);
		} else {
			Utils.DoLogin(mContext);
		}

	}

	/**
	 * The answer body comes as a String; an unreadable body gives an empty object, whose missing
	 * "success" the callers treat like a failed parse.
	 */
	private static JSONObject toJson(Object object) {
		if (object instanceof JSONObject) {
			return (JSONObject) object;
		}
		try {
			return new JSONObject(String.valueOf(object));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * Keeps its last value between links, because shouldOverrideUrlLoading assigns it only when a
	 * link carries the isToList key.
	 */
	String isToList = "0";

	private void getIsCollect() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("news_id", news_id);
		map.put("coop_code", coop_code);
		// A msg of "1" marks the article as bookmarked and any other msg as not; a non-"true"
		// success leaves the state untouched.
		HttpHandler.getInstance(mContext).GetIsBookMark(map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {

						JSONObject json = toJson(object);
						try {
							String suceess = json.getString("success");
							if (suceess.equals("true")) {
								String msg = json.getString("msg");
								if (msg.equals("1")) {
									isCollect = true;

									collect.setImageResource(R.drawable.icon_information_second_collect_bg3);

								} else {
									isCollect = false;
									collect.setImageResource(R.drawable.icon_information_second_collect_bg2);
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

	private void setZoomControlGone(View view) {
		Field field;
		try {
			// Reflects into a private WebView field and installs a controller whose zoom controls
			// are hidden; if the field is absent, the exception is printed and zoom controls stay
			// as they were. Called only below API 11.
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			field.set(view, mZoomButtonsController);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	private void WebViewInit() {

		// Runs on create and on every font change, replacing the WebView client each time before
		// loading the current mStrURL and applying the settings below.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				System.out.println("进入");
				// hua is true only until the first font change, so the shimmer fades out on the
				// first page load and is skipped on reloads.
				if (hua) {
					AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
					alphaAnimation2.setDuration(2000); // 执行时间2秒
					alphaAnimation2.setFillAfter(false); // 动画执行静止时状态
					shimmer.setAnimation(alphaAnimation2);
					shimmer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// Only pages on the news host are parsed; for example, "?newsID=42&coopCode=7"
				// sets news_id to "42" and coop_code to "7" before the follow-up requests use
				// them.
				if (url.contains("ns.vendor.example")) {

					// With no "?", indexOf returns -1 and the whole URL is scanned for pairs.
					// Each key=value pair is split on "=", and the value is read from index 1.
					String sting = url.substring(url.indexOf("?") + 1, url.length());
					sting = sting.replace("?", "");
					String[] urlarr = sting.split("&");

					for (int i = 0; i < urlarr.length; i++) {
						String[] parm = urlarr[i].split("=");
						for (int j = 0; j < parm.length; j++) {
							if (parm[j].equals("newsID")) {
								news_id = parm[1];
							}
							if (parm[j].equals("coopCode")) {
								coop_code = parm[1];
							}

						}
					}

					// Logged-in users get a fresh user ID and bookmark state for the newly parsed
					// article.
					if (mUserData.GetIsAlreadyLogin()) {
						user_id = mUserData.GetPersonCenterInfo().UserID;
						getIsCollect();
					}
					// On success, the details overwrite the share fields one by one; any exception
					// is swallowed, so a missing key leaves the fields before it updated and those
					// after it unchanged.
					Map<String, String> map = new HashMap<String, String>();
					map.put("news_id", news_id);
					map.put("coop_code", coop_code);
					HttpHandler.getInstance(mContext)
							.Getnewsdetail(map, new HttpCallBackInterface() {

								@Override
								public void onSuccess(int code, Object object) {
									try {
										JSONObject json = new JSONObject(object
												.toString());

										String success = json
												.getString("success");
										if (success.equals("true")) {
											JSONObject jsondata = json
													.getJSONObject("data");

											// The title is set to a fixed literal rather than
											// taken from the response.
											mStrTitle = "车生活";
											mStrURL = jsondata
													.getString("n_url");
											mStrText = jsondata
													.getString("n_title");
											mStrDigest = jsondata
													.getString("n_digest");
											mPic = jsondata
													.getString("n_cover_img");

											news_id = jsondata
													.getString("n_news_id");
											coop_code = jsondata
													.getString("n_coop_code");
											n_tag = jsondata.getString("n_tag");
											System.out.println("再次进入"
													+ mStrURL + "--------------"
													+ news_id + "------------"
													+ coop_code);
											// 截取字符串后面的图片
											if (mPic != null && !mPic.equals("")) {
												if (mPic.contains("|")) {
													String[] mPics = mPic
															.split("\\|");
													// Unlike onCreate, any pipe-joined string takes its
													// first part here, e.g. "a|b" gives "a".
													if (mPics.length > 0) {
														mPic = mPics[0];
													}
												}
											} else {
												mPic = "http://uc.vendor.example/iconimages.png";
											}

										}
									} catch (Exception e) {

									}

								}

								@Override
								public void onFilare(Exception ex) {

								}
							});
				}
				// The shimmer starts on each page start while hua is true and is hidden again in
				// onPageFinished.
				if (hua) {
					shimmer.setVisibility(View.VISIBLE);
					shimmer.setDuration(2000);
					shimmer.startShimmerAnimation();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the first token of each pair is tested as the key; "isToList=1" opens the
				// comment list and returns true so the WebView does not navigate, and anything
				// else lets the WebView load the link.
				if (url.contains("ns.vendor.example")) {

					String sting = url.substring(url.indexOf("?") + 1, url.length());
					sting = sting.replace("?", "");
					String[] urlarr = sting.split("&");

					for (int i = 0; i < urlarr.length; i++) {
						String[] parm = urlarr[i].split("=");
						for (int j = 0; j < parm.length; j++) {
							if (parm[0].equals("isToList")) {
								isToList = parm[1];
							}
						}
					}

					if (isToList.equals("1")) {
						Intent i = new Intent(mContext,
								InformationSecondCommentActivity.class);
						i.putExtra("newsID", news_id);
						i.putExtra("coopCode", coop_code);
						startActivity(i);

						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		});

		// "&isadd=0" is added only to the loaded string, not to mStrURL, so repeated reloads don't
		// accumulate it.
		mWebView.loadUrl(mStrURL + "&isadd=0");
		System.out.println("mStrURL>>" + mStrURL + "&isadd=0");
		android.webkit.WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		// 缩放至屏幕的大小
		setting.setLoadWithOverviewMode(true);
		// 取消缩放按钮
		if (Build.VERSION.SDK_INT >= 11) {// SDK在HONEYCOMB上的则这样
			mWebView.getSettings().setDisplayZoomControls(false);
		} else {
			setZoomControlGone(mWebView);
		}
		setting.setAllowFileAccess(true);// 可以读取文件缓存
		// On API 16 and later, file URLs cannot reach other files or origins, while general file
		// access stays enabled.
		if (Build.VERSION.SDK_INT >= 16) {
			setting.setAllowFileAccessFromFileURLs(false);
			setting.setAllowUniversalAccessFromFileURLs(false);
		}
		// A cached copy is used whenever one exists, even if stale; the network is used only on a
		// cache miss.
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 开启DOM storage API 功能
		setting.setDomStorageEnabled(true);
		// 开启database storage API功能
		setting.setDatabaseEnabled(true);
		// Alerts are confirmed without being shown, and confirm dialogs are cancelled, so page
		// script sees confirm() return false.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					JsResult result) {
				result.cancel();
				return true;
			}
		});
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float x1 = e1.getX();
		float x2 = e2.getX();

		// Only the right swipe acts: more than 400 px to the right at over 100 px/s closes the
		// page, e.g. x1 100 and x2 600 gives 500. Returning false leaves the event unconsumed.
		if (x1 - x2 > 400 && Math.abs(velocityX) > 100) {

		}
		if (x2 - x1 > 400 && Math.abs(velocityX) > 100) {
			finish();

			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that reach the activity itself also go through the detector, so the swipe works
		// outside the WebView as well.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed: the page finishes, the share picture is deleted and the
		// slide-out animation plays.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareSuccessDeletePic();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	// 获取评论数量
	public void GetCommentCount() {
		// On success, the server count is shown and kept in conutNum, so AddComment can bump it
		// locally.
		String url = "http://ns.vendor.example/s/NewsQuery/GetCommentCount?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsID", news_id);
		map.put("coopCode", coop_code);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {

						System.out.println("object?>>" + object.toString());

						try {
							JSONObject json = new JSONObject(object.toString());

							String success = json.getString("success");
							if (success.equals("true")) {
								JSONObject data = json.getJSONObject("data");

								String count = data.getString("count");
								if (count != null) {
									conutNum = Integer.parseInt(count);
								}
								text_count.setText(count);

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
	 * Always "0" in this class and sent with every new comment.
	 */
	String nID = "0";

	/**
	 * Incremented right after a posted comment so the label updates at once; the GetCommentCount
	 * call made just before overwrites it with the server value when that response arrives.
	 */
	int conutNum = 0;

	/**
	 * Reads userID, userAvatar and userNickName, which postComment must fill first.
	 */
	public void AddComment(String userContent) {
		String url = "http://ns.vendor.example/s/NewsQuery/AddComment?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userID", userID);
		map.put("newsID", news_id);
		map.put("coopCode", coop_code);
		map.put("userAvatar", userAvatar);
		map.put("userNickName", userNickName);
		map.put("userContent", userContent);
		map.put("nID", nID);
		HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
				new HttpCallBackInterface() {

					@Override
					public void onSuccess(int code, Object object) {

						System.out.println("object?>>" + object.toString());

						try {
							JSONObject json = new JSONObject(object.toString());
							// The dialog closes as soon as the body parses, whether or not the
							// comment succeeded.
							dialog.disMiss();
							String success = json.getString("success");
							if (success.equals("true")) {
								// Requested before reading the rest of the data, so the count
								// still refreshes even if a missing "dic" or "notice" throws below
								// and skips the local increment.
								GetCommentCount();
								JSONObject data = json.getJSONObject("data");

								JSONObject dic = data.getJSONObject("dic");

								String notice = dic.getString("notice");
								int Integral = data.getInt("Integral");
								// A positive score shows a custom toast, e.g. Integral 5 shows
								// "+5"; zero or less shows only the notice.
								if (Integral > 0) {
									CustomScoreToast toast = new CustomScoreToast(
											1, "+" + Integral);
									toast.ToastShow(mContext);
								}

								Toast.makeText(mContext, notice,
										Toast.LENGTH_LONG).show();
								view_bottom.setVisibility(View.VISIBLE);

								conutNum++;

								text_count.setText(conutNum + "");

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

	private void ShareSuccessDeletePic() {
		try {
			// Deletes the shared picture if present; any failure, such as missing storage access,
			// is printed and ignored.
			File file = new File(ImgPath);

			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cancel broadcast goes out only when the article ends unbookmarked; the receiver is
		// then unregistered to match the registration in onCreate.
		if (!isCollect) {
			mContext.sendBroadcast(new Intent(
					"btbo.request.illegal.information.cancel"));
		}
		mContext.unregisterReceiver(mReceiver);

	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// After a login broadcast, the bookmark icon is refreshed for the now known user.
			if (intent.getAction().equals("com.zenvorio.login.success")) {
				if (mUserData.GetIsAlreadyLogin()) {
					user_id = mUserData.GetPersonCenterInfo().UserID;
					getIsCollect();
				}
			}
		}
	}

	/**
	 * ziti true means the font panel is hidden; hua stays true until the first font change.
	 */
	boolean ziti = true;
	boolean hua = true;
}
