/*
 * Collects a car's city, plate suffix, engine number, frame number and model, checks them against
 * per-city length rules, and posts them to a save endpoint. City rules come from JSON cached in
 * shared preferences, which is parsed once into mData, matched by city-name prefix and copied into
 * mBean; mBean then drives the hints, length filters, field visibility and CommitCheck. The text
 * watchers upper-case input and hand the rewrite to mHandler, which also retracts the warning
 * banner that WarmShow slides in. The model and a changed city return from child activities
 * through onActivityResult, and saving needs both a network connection and a logged-in user.
 */
package com.zenvorio.carlife.vehicles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.AddCarNoticeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.CityBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalCityNewActivity;
import com.zenvorio.carlife.object.CarInfoNew;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.CityChoiceUtils;
import com.zenvorio.carlife.utils.FastBlurs;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.CustomScoreToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: CarInfoAddNewActivity
 * @Description:添加车辆
 */
public class CarInfoAddNewActivity extends BaseActivity {
	Context mContext;
	BtboApp mApp;
	/**
	 * Replaced by setIllegalInfo whenever a city rule matches, and CommitCheck reads its prefix
	 * and lengths, so validation always follows the last city applied.
	 */
	CityBean mBean = new CityBean();
	MyReceiver mReceiver;
	IntentFilter mFilter;
	LoadingDialog mDialog;

	View mCarModle;
	TextView mSave1;
	/**
	 * Set only from the model picker's result; saveCarInfo refuses to send while it is empty.
	 */
	String modelID;
	TextView mWarmTv;
	private View view;
	/**
	 * Screenshot decoded in init, blurred after layout and recycled in onDestroy.
	 */
	Bitmap bitmap;

	/**
	 * Filled by the runnable posted in init, just before blur reads them; they stay 0 until layout
	 * has run.
	 */
	int width;
	int height;

	View mViewWarm;

	private View cityCho;
	EditText mEditCarPai;
	TextView mCityName;
	TextView mCityCode;// 城市汽车车牌代码
	TextView mCityFirst;// 车牌前缀，如浙A，只取A，京A只取A
	EditText mEditEngine;
	EditText mEditFrame;

	private View mViewFrame;
	private View mViewEngine;

	/**
	 * Message codes for mHandler: the watchers send them so that setText runs after
	 * afterTextChanged has returned.
	 */
	private final static int SET_EDIT_CAR_PAI_STR = 10001;
	private final static int SET_EDIT_ENGINE_STR = 10002;
	private final static int SET_EDIT_FRAME_STR = 10003;
	/**
	 * Last upper-cased value of each field. A watcher compares new text against it to stop its own
	 * setText from looping: typing "a" stores "A" and sends a message, the handler sets "A", and
	 * the watcher fires again, sees "A" equal to "A" and stops.
	 */
	String mStrEditCarPai = "";
	String mStrEditEngine = "";
	String mStrEditFrame = "";

	private UserData mUserData;
	private PersonCenterInfo userInfo;

	/**
	 * Created in onCreate after init(), while the watchers are attached inside init, which is why
	 * they check it for null.
	 */
	public Handler mHandler;

	private ImageView mBack;
	TextView text_brand;
	ImageView img_logo;
	ImageLoader imageLoader;

	/**
	 * City name from the intent or from stored user data; used as the prefix when looking up a
	 * rule.
	 */
	String mGetCity;

	// 缓存所有城市的违章查询规则
	private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
	private SharedPreferences mPreferences;

	private View addHelp1;
	private View addHelp2;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_new_add_layout);
		mContext = this;
		mApp = (BtboApp) getApplication();
		// init may already call WarmShow through CarPaiInit; its thread sleeps 2 s before using
		// mHandler, and by then the handler below has been assigned.
		init();
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SET_EDIT_CAR_PAI_STR:
					mEditCarPai.setText(mStrEditCarPai);
					mEditCarPai.setSelection(mStrEditCarPai.length());
					break;
				case SET_EDIT_ENGINE_STR:
					mEditEngine.setText(mStrEditEngine);
					mEditEngine.setSelection(mStrEditEngine.length());
					break;
				case SET_EDIT_FRAME_STR:
					mEditFrame.setText(mStrEditFrame);
					mEditFrame.setSelection(mStrEditFrame.length());
					break;
				// Retracts the warning banner 120 pixels upward and keeps it there through
				// setFillAfter; the view stays VISIBLE and is only moved out of sight.
				case 38:
					TranslateAnimation aAnima = new TranslateAnimation(0.0f,
							0.0f, 0, -120);
					aAnima.setDuration(300);
					aAnima.setFillAfter(true);
					mViewWarm.startAnimation(aAnima);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 对背景图进行模糊处理
	 */
	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		// 这里拉伸模糊
		float scaleFactor = 8;

		// 这里是绘制出来的图片模糊程度,1是最清楚,25是最模糊了,但是会占用更多的内存,绘制时间也更长
		float radius = 6;

		// Draws at one eighth of the size, so a 1080x1920 view gives a 135x240 overlay; blurring
		// the small bitmap is cheaper, and stretching it back as a background softens it further.
		Bitmap overlay = Bitmap.createBitmap((int) (width / scaleFactor),
				(int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);

		// 这里是绘制背景图
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
				/ scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlurs.doBlur(overlay, (int) radius, true);
		// 将绘制好的bitMap设置到backGroundView上
		view.setBackgroundDrawable(new BitmapDrawable(this.getResources(),
				overlay));
	}

	private void ShowNoticeDialog() {
		new AddCarNoticeDialog(mContext, R.drawable.add_car_help_bg)
				.ShowDialog();
	}

	/*
	 * 初始化函数
	 */
	private void init() {
		mUserData = new UserData(mContext);
		view = findViewById(R.id.car_new_add_lay);
		cityCho = findViewById(R.id.car_new_add_city_choose);
		cityCho.setOnClickListener(new MyClick());

		mCityName = (TextView) findViewById(R.id.car_new_add_cityname);
		mCityCode = (TextView) findViewById(R.id.text_add_car_city_code);
		mCityFirst = (TextView) findViewById(R.id.text_add_car_city_first);
		mEditCarPai = (EditText) findViewById(R.id.edit_add_car_car_pai);
		mEditCarPai.addTextChangedListener(new MyTextWatcher());

		mViewFrame = (View) findViewById(R.id.view_add_car_frame_view);
		mEditFrame = (EditText) findViewById(R.id.edit_add_car_che_jia);
		mEditFrame.addTextChangedListener(new EditFrame());

		mViewEngine = (View) findViewById(R.id.view_add_car_engine_view);
		mEditEngine = (EditText) findViewById(R.id.edit_add_car_fa_dong_ji);
		mEditEngine.addTextChangedListener(new EditEngine());

		mViewWarm = (View) findViewById(R.id.add_car_new_warm);
		mWarmTv = (TextView) findViewById(R.id.add_car_new_warm_tv);

		mCarModle = findViewById(R.id.view_car_model);
		text_brand = (TextView) findViewById(R.id.text_brand);
		img_logo = (ImageView) findViewById(R.id.img_logo);
		mFilter = new IntentFilter();
		mReceiver = new MyReceiver();
		Intent intent = getIntent();
		imageLoader = new ImageLoader();
		// Paired with unregisterReceiver in onDestroy; the two calls must stay matched.
		registerReceiver(mReceiver, mFilter);

		// Created once and kept dismissed until saveCarInfo shows it.
		mDialog = new LoadingDialog(mContext);
		mDialog.setText("车辆信息验证中,请稍候...");
		mDialog.dismiss();

		mSave1 = (TextView) findViewById(R.id.button_add_car_save);
		mSave1.setOnClickListener(new MyClick());

		try {
			// decodeFile gives null when the file is absent, and then the layout's own background
			// stays. An exception jumps to the fallback drawable and skips reading the "city"
			// extra, so CarPaiInit then falls back to stored cities.
			bitmap = BitmapFactory.decodeFile(Utils.SCREEN_PATH
					+ "carinfo.png");
			if (bitmap != null && bitmap.getHeight() != 0
					&& bitmap.getWidth() != 0) {
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				view.setBackgroundDrawable(bd);
				/**
				 * 注意，这里是等布局加载完成后，才会去设置view的height和width属性,或者通过onWindowFoucsChanged()设置
				 */
				view.post(new Runnable() {
					@Override
					public void run() {
						height = view.getHeight();
						width = view.getWidth();
						blur(bitmap, view);
					}
				});
			}

			mGetCity = intent.getStringExtra("city");
		} catch (Exception e) {
			view.setBackgroundResource(R.drawable.icon_person_new_bg);
		}

		addHelp1 = (View) findViewById(R.id.car_add_new_help_1);
		addHelp2 = (View) findViewById(R.id.car_add_new_help_2);
		addHelp1.setOnClickListener(new MyClick());
		addHelp2.setOnClickListener(new MyClick());

		mBack = (ImageView) findViewById(R.id.car_add_finish_bt);
		mBack.setOnClickListener(new MyClick());
		mCarModle.setOnClickListener(new MyClick());

		// Must be set before CarPaiInit, which may parse this file's "content" JSON.
		mPreferences = getSharedPreferences("illegal_city_content",
				Context.MODE_PRIVATE);

		// Runs last because it needs every view and mPreferences to be ready.
		CarPaiInit();
	}

	/*
	 * 保存
	 */
	private void SaveButton() {
		// Without a login it only opens the login screen; nothing is saved, and the user has to
		// tap save again.
		if (!mUserData.GetIsAlreadyLogin()) {
			Intent intent = new Intent(mContext, PersonLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			mContext.startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else {
			userInfo = mUserData.GetPersonCenterInfo();
			String carPai = mEditCarPai.getText().toString();
			String engine = mEditEngine.getText().toString();
			String frame = mEditFrame.getText().toString();

			boolean check = true;

			// An empty city name means no rule was applied (RefreshCityData clears it when nothing
			// matches), so the field checks are not run.
			if (mCityName.getText().toString().length() == 0) {
				WarmShow("城市定位失败,请手动选择城市");
			} else {
				check = CommitCheck(carPai, frame, engine);

				if (check) {
					saveCarInfo();
				}
			}
		}
	}

	public void saveCarInfo() {
		CarInfoNew car = new CarInfoNew();
		car.CarCity = mCityName.getText().toString();

		// The plate is the prefix's first character, then the optional second character, then the
		// typed suffix. With prefix "XY" and "12345" typed, it gives "XY12345"; a one-character
		// prefix "X" plus six typed characters also gives seven.
		if (!mCityCode.getText().toString().equals("")) {
			car.CarPlateNum = (mCityFirst.getText().toString()
					+ mCityCode.getText().toString() + mEditCarPai.getText()
					.toString());
		} else {
			car.CarPlateNum = (mCityFirst.getText().toString() + mEditCarPai
					.getText().toString());
		}

		car.CarEngineNum = mEditEngine.getText().toString();
		car.CarFrameNum = mEditFrame.getText().toString();

		// The plate and numbers are built first, but nothing is sent unless a model has been
		// picked.
		if (TextUtils.isEmpty(modelID)) {
			WarmShow("车型不能为空");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userID", userInfo.UserID);
			params.put("carNum", car.CarPlateNum);
			params.put("engineNum", car.CarEngineNum);
			params.put("frameNum", car.CarFrameNum);
			params.put("city", car.CarCity);
			params.put("modelId", modelID);
			params.put("carId", "-1");
			params.put("channelID", "2");
			params.put("channels", Utils.GetChannelVersion(mContext));//具体的应用市场渠道名
			params.put("diviceId", Utils.getDeviceMac(mContext));//为设备唯一标识

			HttpHandler.getInstance(mContext).getRequestDataNew(
					mContext.getString(R.string.s_http_new_car_info_save_car_info),
					params, new HttpCallBackInterface() {
						@Override
						public void onSuccess(int code, Object object) {

							try {
								Log.w("code", object.toString());
								JSONObject jsonobject = new JSONObject(object
										.toString());
								// On success it reads data.Integral, shows a toast only when that
								// is positive, closes the screen, clears AppData.CARID and
								// broadcasts the change so that listening screens reload their car
								// data.
								if (jsonobject.optBoolean("success")) {
									System.out.print(object.toString());
									int Integral = jsonobject.getJSONObject(
											"data").getInt("Integral");
									if (Integral > 0) {
										new CustomScoreToast(1, "+" + Integral)
												.ToastShow(mContext);
									}
									finish();
									AppData.CARID = "";
									mContext.sendBroadcast(new Intent(
											"btbo.car.new.info.vehice.change"));// 广播车辆信息变化，更新数据
									Toast.makeText(mContext, "添加成功", 0).show();
									mDialog.dismiss();
								} else {
									// The server's own msg text is shown in the banner.
									WarmShow(jsonobject.getString("msg"));
									mDialog.dismiss();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFilare(Exception e) {
							mDialog.dismiss();
							WarmShow("保存失败,请稍后重试");
						}

					});
			// Shown after the request is issued; both the success and the failure callback dismiss
			// it.
			mDialog.show();
		}
	}

	/*
	 * 车辆信息检查
	 */
	private boolean CommitCheck(String carPai, String frame, String engine) {
		boolean ret = true;
		// A one-character prefix leaves six plate characters to type and a two-character prefix
		// leaves five. The checks stop at the first failure, so only one warning shows at a time.
		if (mBean.CarNumberPrefix.length() == 1) {
			if (carPai.length() < 6) {
				ret = false;
				WarmShow("请输入车牌号后6位");
				return ret;
			}
		} else {
			if (carPai.length() < 5) {
				ret = false;
				WarmShow("请输入车牌号后5位");
				return ret;
			}
		}

		// A length of 99 selects "whole number" mode: the engine number needs at least 6
		// characters and the frame number at least 17. Any other value is the minimum count, so a
		// length of 0 (a hidden field) passes even when empty.
		if (mBean.CarEngineLen == 99) {
			if (engine.length() < 6) {
				ret = false;
				WarmShow("请输入全部发动机号");
				return ret;
			}
		} else {
			if (engine.length() < mBean.CarEngineLen) {
				ret = false;
				WarmShow("请输入发动机号后" + mBean.CarEngineLen + "位");
				return ret;
			}
		}
		if (mBean.CarCodeLen == 99) {
			if (frame.length() < 17) {
				ret = false;
				WarmShow("请输入全部车架号");
				return ret;
			}
		} else {
			// Only a minimum is checked here; the maximum comes from the InputFilter set with the
			// rule, so CarCodeLen 6 allows exactly 6 characters.
			if (frame.length() < mBean.CarCodeLen) {
				ret = false;
				WarmShow("请输入车架号后" + mBean.CarCodeLen + "位");
				return ret;
			}
		}
		return ret;
	}

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/**
	 * A single stateless listener class serves every clickable view and dispatches on the view id.
	 */
	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.car_add_new_help_1:
			case R.id.car_add_new_help_2:
				ShowNoticeDialog();
				break;

			case R.id.car_add_finish_bt:
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;

			/**
			 * 车型
			 */
			case R.id.view_car_model:
				Intent chooseIntent = new Intent(mContext,
						CarInfoVehicleChoose.class);
				// 跳转携带参数
				chooseIntent.putExtra("carInfo", "新版车辆");
				// Request code 10 is matched in onActivityResult to read the picked model.
				startActivityForResult(chooseIntent, 10);
				((Activity) mContext).overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.car_new_add_city_choose:
				Intent cityIntent = new Intent(mContext,
						IllegalCityNewActivity.class);
				// Request code 103 is matched in onActivityResult to apply the chosen city.
				startActivityForResult(cityIntent, 103);
				break;
			case R.id.button_add_car_save:
				// The network is checked before the login and field checks run.
				if (Utils.isNetworkOK(mContext)) {
					SaveButton();
				} else {
					WarmShow("网络未连接,请连接网络");
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three fields are cleared because the new city's lengths may differ, and then its
		// rule is applied.
		if (requestCode == 103 && resultCode == RESULT_OK) {
			mGetCity = data.getStringExtra("city");
			mEditCarPai.setText("");
			mEditEngine.setText("");
			mEditFrame.setText("");
			RefreshCityData();
		} else if (requestCode == 10 && resultCode == RESULT_OK) {
			// modelID is taken even when salesName is empty; the brand text and logo change only
			// when it is present.
			modelID = data.getStringExtra("modelID");
			String salesName = data.getStringExtra("salesName");
			data.getStringExtra("type");
			String url = data.getStringExtra("url");

			if (!TextUtils.isEmpty(salesName)) {
				text_brand.setText(salesName);
				imageLoader.loadImage(url, img_logo);
			}
		}
	}

	/*
	 * 车牌首次初始化
	 */
	private void CarPaiInit() {
		// Fallback chain: the intent extra, then the chosen city, then the located city, with the
		// placeholder string counted as no city. If all three fail, no rule is applied, and
		// SaveButton later asks for a manual choice.
		if (mGetCity == null || "未选择".equals(mGetCity)) {
			mGetCity = mUserData.GetChooseCityName();
		}
		if (mGetCity == null || "未选择".equals(mGetCity)) {
			mGetCity = mUserData.GetLocaitonCityName();
		}

		if (mGetCity != null && !"未选择".equals(mGetCity)) {
			RefreshCityData();
		}
	}

	/*
	 * 刷新城市车牌信息
	 */
	private void RefreshCityData() {
		// With no matching rule, the frame and engine rows are hidden and the labels are cleared,
		// and the empty city name then blocks saving.
		Map<String, String> map = getCurrentCityRules(mGetCity);
		if (map != null) {
			setIllegalInfo(map);
		} else {
			mViewFrame.setVisibility(View.GONE);
			mViewEngine.setVisibility(View.GONE);
			mCityCode.setText("");
			mCityName.setText("");
			mCityFirst.setText("");
			WarmShow("你选择的城市暂时不支持查询,请重新选择");
		}
	}

	/*
	 * mData为空时，缓存所有城市违章信息，然后通过循环理，找到当前定位到的城市信息
	 */
	private Map<String, String> getCurrentCityRules(String cityName) {
		Map<String, String> map = null;
		// The parse runs only while mData is empty, so a missing or unusable cache is read again
		// on each lookup.
		if (mData.size() == 0) {
			// 设置违章违章城市本地缓存数据
			getAllIllegalCityName();
		}

		for (int i = 0; i < mData.size(); i++) {
			String cityString = mData.get(i).get("cityname");
			// The first entry whose name starts with cityName wins, so the order of the cached
			// list decides between cities that share a prefix.
			if (cityString != null && cityString.startsWith(cityName)) {
				map = mData.get(i);
				break;
			}
		}
		return map;
	}

	/*
	 * 设置城市车牌规则
	 */
	private void setIllegalInfo(Map<String, String> map) {
		mBean = new CityBean();

		mBean.Name = map.get("cityname");
		mBean.CarNumberPrefix = map.get("platePrefix");
		// Both lengths must be decimal text; parseInt is not wrapped in the try below.
		mBean.CarCodeLen = Integer.parseInt(map.get("frameLen"));
		mBean.CarEngineLen = Integer.parseInt(map.get("engineLen"));

		mCityName.setText(mBean.Name);
		try {
			// The first character of the prefix goes to mCityFirst and the second, if any, to
			// mCityCode; the try swallows a null or empty prefix and leaves the labels as they
			// were.
			mCityFirst.setText("" + mBean.CarNumberPrefix.subSequence(0, 1));
			if (mBean.CarNumberPrefix.length() == 1) {
				mCityCode.setText("");
			} else {
				mCityCode.setText("" + mBean.CarNumberPrefix.subSequence(1, 2));
			}
		} catch (Exception e) {
		}
		if (mBean.CarNumberPrefix != null) {
			// The suffix is capped at 6 or 5 characters, so prefix plus suffix always comes to
			// seven.
			if (mBean.CarNumberPrefix.length() == 1) {
				mEditCarPai.setHint("车牌号后6位");
				mEditCarPai.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						6) });
			} else {
				mEditCarPai.setHint("车牌号后5位");
				mEditCarPai.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						5) });
			}
			// 0 hides the frame row, 99 allows up to 99 characters, and any other value caps input
			// at that length, which CommitCheck's minimum turns into an exact count.
			if (mBean.CarCodeLen == 0) {
				mViewFrame.setVisibility(View.GONE);
			} else if (mBean.CarCodeLen == 99) {
				mViewFrame.setVisibility(View.VISIBLE);
				mEditFrame.setHint("全部车架号");
				mEditFrame.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						99) });
			} else {
				mViewFrame.setVisibility(View.VISIBLE);
				mEditFrame.setHint("车架号后" + mBean.CarCodeLen + "位");
				mEditFrame.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						mBean.CarCodeLen) });
			}
			// Same three cases as the frame number, applied to the engine row.
			if (mBean.CarEngineLen == 0) {
				mViewEngine.setVisibility(View.GONE);
			} else if (mBean.CarEngineLen == 99) {
				mViewEngine.setVisibility(View.VISIBLE);
				mEditEngine.setHint("全部发动机号");
				mEditEngine.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						99) });
			} else {
				mViewEngine.setVisibility(View.VISIBLE);
				mEditEngine.setHint("发动机号后" + mBean.CarEngineLen + "位");
				mEditEngine.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						mBean.CarEngineLen) });
			}
		}
	}

	/**
	 * Upper-cases the plate field by way of mHandler; see mStrEditCarPai for how the loop stops.
	 */
	class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (!str.equals(mStrEditCarPai)) {
				// Locale.US keeps the case mapping independent of the device locale.
				mStrEditCarPai = str.toUpperCase(Locale.US);
				if (mHandler != null) {
					// Posting defers setText until this callback has returned; setSelection in the
					// handler then puts the cursor back at the end.
					Message msg = new Message();
					msg.what = SET_EDIT_CAR_PAI_STR;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Same upper-casing pattern as MyTextWatcher, for the engine number.
	 */
	class EditEngine implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (!str.equals(mStrEditEngine)) {
				mStrEditEngine = str.toUpperCase(Locale.US);
				if (mHandler != null) {
					Message msg = new Message();
					msg.what = SET_EDIT_ENGINE_STR;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Same upper-casing pattern as MyTextWatcher, for the frame number.
	 */
	class EditFrame implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (!str.equals(mStrEditFrame)) {
				mStrEditFrame = str.toUpperCase(Locale.US);
				if (mHandler != null) {
					Message msg = new Message();
					msg.what = SET_EDIT_FRAME_STR;
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	/*
	 * 警告，违章数据改变时，需要做调整
	 */
	private void getAllIllegalCityName() {
		// Expects {"data":{"isUseCache":bool,"cityList":[{"citylist":[{cityname, platePrefix,
		// engineLen, frameLen, isSupported}]}]}}.
		String content = mPreferences.getString("content", "");
		if (!"".equals(content)) {
			JSONObject data_obj;
			try {
				data_obj = new JSONObject(content).getJSONObject("data");
				// Entries are read only when isUseCache is false; otherwise mData stays empty.
				if (!data_obj.getBoolean("isUseCache")) {
					JSONArray data_array = data_obj.getJSONArray("cityList");
					for (int i = 0; i < data_array.length(); i++) {
						JSONArray array = data_array.getJSONObject(i)
								.getJSONArray("citylist");
						if (array.length() > 0) {
							for (int j = 0; j < array.length(); j++) {
								Map<String, String> map = new HashMap<String, String>();
								JSONObject array_obj = array.getJSONObject(j);
								// optString stores "" for a missing key.
								map.put("cityname",
										array_obj.optString("cityname"));
								map.put("platePrefix",
										array_obj.optString("platePrefix"));
								map.put("engineLen",
										array_obj.optString("engineLen"));
								map.put("frameLen",
										array_obj.optString("frameLen"));
								map.put("isSupported",
										array_obj.optString("isSupported"));
								mData.add(map);
							}
						}
					}
				}
			} catch (JSONException e) {
				// A parse error partway through keeps the entries already added, and since mData
				// is then non-empty, no re-parse follows.
				e.printStackTrace();
			}

		}

	}

	/*
	 * 带参：刷新车牌信息
	 */
	private void RefreshCityData(String city) {
		// Takes the rule from CityChoiceUtils instead of the cached list, and unlike
		// setIllegalInfo it also shows or hides mCityCode.
		mBean = (new CityChoiceUtils(mContext)).GetCityInfo(city);

		mCityName.setText(mBean.Name);
		try {
			mCityFirst.setText("" + mBean.CarNumberPrefix.subSequence(0, 1));
			if (mBean.CarNumberPrefix.length() == 1) {
				mCityCode.setVisibility(View.GONE);
				mCityCode.setText("");
			} else {
				mCityCode.setVisibility(View.VISIBLE);
				mCityCode.setText("" + mBean.CarNumberPrefix.subSequence(1, 2));
			}
		} catch (Exception e) {
		}
		if (mBean.CarNumberPrefix != null) {
			if (mBean.CarNumberPrefix.length() == 1) {
				mEditCarPai.setHint("车牌号后6位");
				mEditCarPai.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						6) });
			} else {
				mEditCarPai.setHint("车牌号后5位");
				mEditCarPai.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						5) });
			}
			if (mBean.CarCodeLen == 0) {
				mViewFrame.setVisibility(View.GONE);
			} else if (mBean.CarCodeLen == 99) {
				mViewFrame.setVisibility(View.VISIBLE);
				mEditFrame.setHint("全部车架号");
				mEditFrame.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						99) });
			} else {
				mViewFrame.setVisibility(View.VISIBLE);
				mEditFrame.setHint("车架号后" + mBean.CarCodeLen + "位");
				mEditFrame.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						mBean.CarCodeLen) });
			}
			if (mBean.CarEngineLen == 0) {
				mViewEngine.setVisibility(View.GONE);
			} else if (mBean.CarEngineLen == 99) {
				mViewEngine.setVisibility(View.VISIBLE);
				mEditEngine.setHint("全部发动机号");
				mEditEngine.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						99) });
			} else {
				mViewEngine.setVisibility(View.VISIBLE);
				mEditEngine.setHint("发动机号后" + mBean.CarEngineLen + "位");
				mEditEngine.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						mBean.CarEngineLen) });
			}
		}
	}

	/*
	 * 验证提示语
	 */
	private void WarmShow(String prompt) {
		// The banner slides down from -100 to 0 over 1 s. A background thread then waits 2 s and
		// posts message 38 to retract it, and each call starts its own thread.
		mWarmTv.setText(prompt);
		TranslateAnimation aAnima = new TranslateAnimation(0.0f, 0.0f, -100, 0);
		aAnima.setDuration(1000);
		aAnima.setFillAfter(true);
		mViewWarm.startAnimation(aAnima);
		mViewWarm.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				try {
					sleep(2000);// 睡眠2秒
					Message message = new Message();
					message.what = 38;
					// mHandler was created on the main thread, so handleMessage runs there even
					// though this message is posted from the worker thread.
					mHandler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		// Only the decoded screenshot is recycled; the blurred overlay is a separate bitmap held
		// by the background drawable.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}
}
