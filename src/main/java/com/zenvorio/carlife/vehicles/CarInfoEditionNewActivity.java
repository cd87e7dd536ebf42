/*
 * Lets the user edit or delete one saved vehicle. init() fills the plate, engine and frame fields
 * from the CarInfoNew in the launching Intent. RefreshCityData looks up the chosen city's rules in
 * a city list cached in SharedPreferences, and those rules set the hints, length filters and which
 * fields are shown. Three TextWatchers upper-case input by storing the text and posting a message,
 * so that mHandler rewrites the EditText. Saving runs CommitCheck against the rules held in mBean
 * and then posts the edited car to the server, while deletion goes through a confirm dialog.
 */
package com.zenvorio.carlife.vehicles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.CityBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.IllegalCityNewActivity;
import com.zenvorio.carlife.object.CarInfoNew;
import com.zenvorio.carlife.object.PersonCenterInfo;
import com.zenvorio.carlife.utils.FastBlurs;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *车辆信息编辑界面
 */
public class CarInfoEditionNewActivity extends BaseActivity {
	/**
	 * Message codes handled by mHandler; each one tells it to write the upper-cased text stored by
	 * a TextWatcher back into the matching EditText.
	 */
	private static final int SET_EDIT_CAR_PAI_STR = 10001;
	private static final int SET_EDIT_ENGINE_STR = 10002;
	private static final int SET_EDIT_FRAME_STR = 10003;
	/**
	 * Read from the launching Intent; 0 makes init() take the model ID from the passed car, and
	 * any other value takes the separate modelID extra.
	 */
	int isconfirmation = 0;	//需要传过来，
	/**
	 * Rules of the currently selected city; setIllegalInfo replaces it and CommitCheck reads its
	 * minimum lengths.
	 */
	CityBean mBean = new CityBean();
	String url = "";
	/**
	 * Model ID sent on save; it is set in init() or from the model chooser result, and an empty
	 * value blocks saving.
	 */
	String modelID;
	public Handler mHandler;
	TextView mCityName;
	/**城市车牌首*/
	TextView mCityFirst;
	/**城市车牌尾*/
	TextView mCityCode;
	/**车牌号码*/
	EditText mEditCarPai;
	/**引擎*/
	EditText mEditEngine;
	/**车架*/
	EditText mEditFrame;
	TextView mSave1;
	private View mViewEngine;
	private View mViewFrame;
	AlertDialog  mDeleteDialog;
	Context mContext;
	View mCarModle;
	TextView text_brand;
	BtboApp mApp;
	/**
	 * Size of the background view, captured in a post() callback after layout so blur() can size
	 * its bitmap.
	 */
	int width;
	int height;
	private TextView carDelBt;
	private CarLifeDialog carLifeDialog;
	private TextView mDelePalNum;
	/**
	 * Last text each TextWatcher saw, already upper-cased; comparing against it stops a watcher
	 * from posting again after the handler calls setText with the same value.
	 */
	String mStrEditCarPai = "";
	String mStrEditEngine = "";
	String mStrEditFrame = "";
	String mCarNum = "";
	String mCar1 = "";
	String mCar2 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_new_add_layout);
		// Keeps mCarInfo non-null until init() replaces it with the Intent's "carinfo" extra.
		mCarInfo = new CarInfoNew();
		mContext = this;
		// The same preferences file holds the cached city list read by getAllIllegalCityName.
		mPreferences = getSharedPreferences("illegal_city_content", Context.MODE_PRIVATE);
		// init() runs before mHandler exists, and the watchers check mHandler for null, so the
		// setText calls made during init() store text but post no messages.
		init();
		mHandler = new Handler() {

			@Override
			public void handleMessage(android.os.Message msg) {
				switch(msg.what)
				{
				case SET_EDIT_CAR_PAI_STR:
					// setText fires the watcher again, but the stored string now matches, so no
					// further message is sent; the cursor moves to the end because setText resets
					// it.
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
				// Posted by WarmShow's timer thread two seconds after the bar appears; it slides
				// the bar up 120 pixels and hides it.
				case WarmStop:
					   TranslateAnimation  aAnima  =new  TranslateAnimation(0,0,0,-120); 
					   aAnima.setDuration(300);
					   aAnima.setFillAfter(true);
					   mViewWarm.startAnimation(aAnima);	
					   mViewWarm.setVisibility(View.INVISIBLE);
					break;
				}
			}

		};

	}
	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		float scaleFactor = 8;
		float radius = 6;

		Bitmap overlay = Bitmap.createBitmap((int) (width/scaleFactor), (int) (height/scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Translation and scale are both divided by the factor, so the part of bkg under the view
		// lands at the overlay's origin.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		// Bitmap filtering smooths the downscale before the blur runs.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlurs.doBlur(overlay, (int) radius, true);
		view.setBackground(new BitmapDrawable(getResources(), overlay));
		Log.i("jerome", "blur time:" + (System.currentTimeMillis() - startMs));
	}
	private void ShowNoticeDialog()
	{
		new AddCarNoticeDialog(mContext, R.drawable.add_car_help_bg).ShowDialog();
	}
	private void init() {
		mUserData = new UserData(mContext);
		// Root layout; it first gets the saved screenshot as its background and later the blurred
		// copy.
		view = findViewById(R.id.car_new_add_lay);

		cityCho = findViewById(R.id.car_new_add_city_choose);
		cityCho.setOnClickListener(new MyClick());
		mCityName = (TextView)findViewById(R.id.car_new_add_cityname);
		mCityCode = (TextView)findViewById(R.id.text_add_car_city_code);
		mCityFirst = (TextView)findViewById(R.id.text_add_car_city_first);

		mEditCarPai = (EditText)findViewById(R.id.edit_add_car_car_pai);
		mEditCarPai.addTextChangedListener(new MyTextWatcher());
		mViewFrame = findViewById(R.id.view_add_car_frame_view);
		mEditFrame = (EditText)findViewById(R.id.edit_add_car_che_jia);
		mEditFrame.addTextChangedListener(new EditFrame());
		mViewEngine = findViewById(R.id.view_add_car_engine_view);
		mWarmTv = (TextView)findViewById(R.id.add_car_new_warm_tv);
		mViewWarm = findViewById(R.id.add_car_new_warm);

		mEditEngine = (EditText)findViewById(R.id.edit_add_car_fa_dong_ji);
		mEditEngine.addTextChangedListener(new EditEngine());
		mSave1 = (TextView)findViewById(R.id.button_add_car_save);

		text_brand = (TextView)findViewById(R.id.text_brand);
		mCarModle = findViewById(R.id.view_car_model);
		img_logo = (ImageView) findViewById(R.id.img_logo);
		mSave1.setOnClickListener(new MyClick());
		// Created and hidden at once; editCarInfo shows it after a save request is sent.
		mDialog = new LoadingDialog(mContext);
		mDialog.setText("车辆信息验证中,请稍候...");
		mDialog.dismiss();
		imageLoader = new ImageLoader();
		//初始化数据
		Intent intent = getIntent();
		if(intent != null){
			mCarInfo = (CarInfoNew) intent.getSerializableExtra("carinfo");
			isconfirmation = intent.getIntExtra("isconfirmation", 0);

			try {
				// If the screenshot decodes, it is shown unblurred first and replaced by the
				// blurred copy once layout gives the view a size.
				bitmap = BitmapFactory.decodeFile(Utils.SCREEN_PATH+"carinfo.png");
				if(bitmap != null && bitmap.getHeight() != 0 && bitmap.getWidth() != 0)
				{
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					view.setBackgroundDrawable(bd);
					// post() defers the work until the view has been laid out, since getWidth and
					// getHeight return zero before that.
					view.post(new Runnable(){
						@Override
						public void run() {
							height=view.getHeight();
							width=view.getWidth();
							blur(bitmap,view);
						}});
				}
			} catch (Exception e) {
				// Any failure while loading or decoding falls back to a fixed background drawable.
				view.setBackgroundResource(R.drawable.icon_person_new_bg);
			} 
		}

		mCityFirst.setText(mCarInfo.CarPlateNum);
		if(!TextUtils.isEmpty(mCarInfo.brand)){		
			//是否确认 车型展示， 还是初次进来 展示
			text_brand.setText(mCarInfo.brand);
			imageLoader.loadImage(mCarInfo.logourl, img_logo);
			if(isconfirmation == 0){
				modelID = mCarInfo.modelId;
			}else{
				modelID = intent.getStringExtra("modelID");
			}
		}

		try {
			// Splits the stored plate and puts the first character in mCityFirst. If the second
			// character is not a digit and the city is none of the four listed, that character
			// goes to mCityCode and the edit field gets the rest from the third character.
			// Otherwise the field gets everything from the second character, so a seven-character
			// plate leaves five characters or six. Any exception, such as a null or one-character
			// plate, leaves the fields as set above.
			mCityFirst.setText(""+mCarInfo.CarPlateNum.subSequence(0,1));
			if(!((String)mCarInfo.CarPlateNum.subSequence(1,2)).matches("^[0-9]*$") && 
					!mCarInfo.CarCity.equals("北京") && !mCarInfo.CarCity.equals("上海") && !mCarInfo.CarCity.equals("天津") && !mCarInfo.CarCity.equals("重庆")){
				mCityCode.setVisibility(View.VISIBLE);
				mCityCode.setText(""+mCarInfo.CarPlateNum.subSequence(1,2));
				mEditCarPai.setText(
						mCarInfo.CarPlateNum.subSequence(2, mCarInfo.CarPlateNum.length()));
				mEditCarPai.setSelection(mEditCarPai.getText().length());
			}else{
				mCityCode.setVisibility(View.GONE);
				mEditCarPai.setText(
						mCarInfo.CarPlateNum.subSequence(1, mCarInfo.CarPlateNum.length()));
				mEditCarPai.setSelection(mEditCarPai.getText().length());
			}
		} catch (Exception e) {
		}

		mEditEngine.setText(mCarInfo.CarEngineNum);
		// When the city is found, this rewrites mCityFirst and mCityCode from the city's plate
		// prefix, overriding the split above; when it is not found, it clears them and the city
		// name.
		RefreshCityData(mCarInfo.CarCity);
		mEditFrame.setText(mCarInfo.CarFrameNum);

		addHelp1 = findViewById(R.id.car_add_new_help_1);
		addHelp2 = findViewById(R.id.car_add_new_help_2);
		addHelp1.setOnClickListener(new MyClick());
		addHelp2.setOnClickListener(new MyClick());
		mCarModle.setOnClickListener(new MyClick());

		mBack = (ImageView) findViewById(R.id.car_add_finish_bt);
		mBack.setOnClickListener(new MyClick());
		carBottomImg = findViewById(R.id.car_new_add_img);

		carTitle = (TextView) findViewById(R.id.car_add_new_title_tv);
		// The shared add/edit layout is switched to edit mode: the title changes and the delete
		// button is shown.
		carTitle.setText("编辑车辆");
		carDelBt = (TextView) findViewById(R.id.car_new_add_del_bt);
		carDelBt.setOnClickListener(new MyClick());
		carDelBt.setVisibility(View.VISIBLE);
	}
	private void showDeleteDialog()
	{
		// The confirm dialog is built once and reused on later taps; its first button sends the
		// delete request with the car's ID.
		if(carLifeDialog == null){
			carLifeDialog = new CarLifeDialog(this); 
			carLifeDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {

				@Override
				public void onButton2Click(View v) {
					carLifeDialog.dismiss();
				}

				@Override
				public void onButton1Click(View v) {
					Map<String,String> params = new HashMap<String,String>();
					params.put("carID", mCarInfo.CarId);
					HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.s_http_new_car_info_delete_car),params, new HttpCallBackInterface() {
						
						@Override
						public void onSuccess(int code, Object object) {
							try {
								JSONObject jsonobject=new JSONObject(object.toString());
								if(jsonobject.optBoolean("success"))
								{
									// finish() only schedules closing, so the broadcast, the
									// clearing of AppData.CARID, the toast and the dismiss after
									// it still run.
									finish();
									mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
									AppData.CARID = "";
									Toast.makeText(mContext, "删除成功", 0).show();
									carLifeDialog.dismiss();
								}else {
									carLifeDialog.dismiss();
									// getString throws if the reply has no msg, which lands in the
									// catch below and shows the generic failure text.
									WarmShow(jsonobject.getString("msg"));
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
								WarmShow("数据删除失败");
								carLifeDialog.dismiss();
							}
						}
						
						@Override
						public void onFilare(Exception e) {
							WarmShow("数据删除失败");
							carLifeDialog.dismiss();
						}
					});
				}
			});
		}
		carLifeDialog.ShowDialog("确定", "取消", "确认删除"+mCarInfo.CarPlateNum+"车辆信息?", "","#ff6701", "#999999", 17, 17);
	}
	class MyClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			Intent intent;
			switch(v.getId())
			{
			// Opens the model chooser; its result arrives in onActivityResult under
			// REQUEST_BRAND_TYPE.
			case R.id.view_car_model:{
				intent = new Intent(mContext, CarInfoVehicleChoose.class);
				intent.putExtra("carInfo", "新版车辆");
				startActivityForResult(intent, REQUEST_BRAND_TYPE);
				((Activity)mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}break;

			case R.id.car_new_add_city_choose:{
				Intent cityIntent = new Intent(mContext, IllegalCityNewActivity.class);
				// Request code 103 is matched in onActivityResult to apply the chosen city.
				startActivityForResult(cityIntent, 103);

			}break;
			case R.id.car_add_new_help_2:
				ShowNoticeDialog();
				break;
			case R.id.car_add_new_help_1:
				ShowNoticeDialog();
				break;
			case R.id.button_add_car_save:
				// The network check comes before any validation, so an offline user sees only the
				// network warning.
				if(Utils.isNetworkOK(mContext)){
					SaveButton();		
				}else{
					WarmShow("网络未连接,请连接网络");
				}
				break;
			case R.id.car_add_finish_bt:
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.car_new_add_del_bt:
				showDeleteDialog();
				break;
			default:	
				break;
			}
		}		
	}

	private void SaveButton(){ 
		// Read here because editCarInfo needs the user ID for the request.
		userInfo = mUserData.GetPersonCenterInfo();
		String carPai = mEditCarPai.getText().toString();
		String engine = mEditEngine.getText().toString();//车架号、 发动机
		String frame = mEditFrame.getText().toString();
		System.out.println(carPai+"   "+engine+"      "+frame);
		// An empty city name means no city rules were applied, since RefreshCityData clears it
		// when the lookup fails, so CommitCheck is skipped.
		if(mCityName.getText().toString().length() == 0)
		{
			WarmShow("未选择省份,请选择省份");
		}else{
			boolean ishave = CommitCheck(carPai, frame, engine);
			if(ishave){
				editCarInfo();
			}
		}
	}

	public void editCarInfo(){
		CarInfoNew car = new CarInfoNew();
		car.CarCity = mCityName.getText().toString();
		// The plate joins the two prefix views and the edit field: a one-letter prefix leaves
		// mCityCode empty and the field allows six characters, while a two-letter prefix allows
		// five, so both give seven.
		car.CarPlateNum = mCityFirst.getText().toString() + mCityCode.getText().toString() + mEditCarPai.getText().toString();
		car.CarEngineNum = mEditEngine.getText().toString();
		car.CarFrameNum = mEditFrame.getText().toString();
		//车型选择是否id == null  提示
		if(TextUtils.isEmpty(modelID)){
			WarmShow("车型不能为空");
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("userID", userInfo.UserID);
			params.put("carNum", car.CarPlateNum);
			params.put("engineNum", car.CarEngineNum);//车架号、 发动机
			params.put("frameNum", car.CarFrameNum);
			params.put("city", car.CarCity);
			params.put("modelId",modelID);
			// carId tells the server which stored car to overwrite.
			params.put("carId", mCarInfo.CarId);
			params.put("channelID", "2");
			params.put("channels",Utils.GetChannelVersion(mContext));
			params.put("diviceId", Utils.getDeviceMac(mContext));
			HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.s_http_new_car_info_save_car_info),params, new HttpCallBackInterface() {

				@Override
				public void onSuccess(int code, Object object) {

					try {
						JSONObject jsonobject=new JSONObject(object.toString());	
						if(jsonobject.optBoolean("success"))
						{
							// As with deletion, the broadcast, AppData.CARID update, toast and
							// dismiss still run after finish().
							finish();
							mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
							AppData.CARID = mCarInfo.CarId;
							Toast.makeText(mContext, "修改成功", 0).show();
							mDialog.dismiss();
						}
						else{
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
			// This is shown after the request is issued. A parsed reply in onSuccess or a failed
			// request dismisses it.
			mDialog.show();
		}
	}
	@Override
	protected void onDestroy() {
		// Recycles the decoded screenshot when the screen goes away; the check skips it when
		// decoding failed or it was already recycled.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
		super.onDestroy();
	}
	/**
	 * Checks minimum lengths against mBean and shows only the first failure; do/while(false) lets
	 * each failed check break out to the single return. The plate needs 6 characters for a
	 * one-character prefix and 5 otherwise. A length of 99 asks for at least 6 engine or 17 frame
	 * characters, and other values ask for that many, so 0 never fails. Example: CarEngineLen 4
	 * with engine "12" warns with 4 and returns false.
	 */
	private boolean CommitCheck(String carPai, String frame, String engine)
	{
		boolean ret = true;
		do
		{
			if(mBean.CarNumberPrefix.length() == 1)
			{
				if(carPai.length() < 6)
				{
					WarmShow("请输入车牌号后6位");
					ret = false;
					break;
				}
			}else
			{
				if(carPai.length() < 5)
				{
					WarmShow("请输入车牌号后5位");
					ret = false;
					break;
				}
			}

			if(mBean.CarEngineLen == 99)
			{
				if(engine.length() < 6)
				{
					WarmShow("请输入全部发动机号");
					ret = false;
					break;
				}
			}else if(engine.length() < mBean.CarEngineLen)
			{
				WarmShow("请输入发动机号后" + mBean.CarEngineLen + "位");
				ret = false;
				break;
			}

			if(mBean.CarCodeLen == 99)
			{
				if(frame.length() < 17)
				{
					WarmShow("请输入全部车架号");
					ret = false;
					break;
				}
			}else if(frame.length() < mBean.CarCodeLen)
			{
				WarmShow("请输入车架号后" + mBean.CarCodeLen + "位");
				ret = false;
				break;
			}
		}while(false);
		return ret;
	}

	private void WarmShow(String prompt)
	{
		// The bar slides down 100 pixels into place over one second. A new thread then sleeps two
		// seconds and posts WarmStop to hide it, and each call starts its own thread and schedules
		// its own hide.
		mViewWarm.setVisibility(View.VISIBLE);
		mWarmTv.setText(prompt);
		TranslateAnimation  aAnima  =new  TranslateAnimation(0,0,-100,0); 
		aAnima.setDuration(1000);
		aAnima.setFillAfter(true);
		mViewWarm.startAnimation(aAnima);
		new Thread()
		{
			public void run() {
				try {
					Thread.sleep(2000);
					android.os.Message msg = new android.os.Message();
					msg.what = WarmStop;

					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new city clears all three fields, because the old values were sized to the previous
		// city's rules, and then applies the new rules.
		if(requestCode == 103 && resultCode == Activity.RESULT_OK)
		{
			//设置默认的清空信息
			String city =  data.getStringExtra("city");
			mEditCarPai.setText("");
			mEditFrame.setText("");
			mEditEngine.setText("");
			RefreshCityData(city);
		}else if(requestCode == REQUEST_BRAND_TYPE && resultCode == RESULT_OK){
			// The model ID is stored even when no sales name comes back; the name and logo update
			// only when one does.
			modelID = data.getStringExtra("modelID");
			String salesName = data.getStringExtra("salesName");
			data.getStringExtra("type");
			String url = data.getStringExtra("url");

			if(!TextUtils.isEmpty(salesName)){
				text_brand.setText(salesName);
				imageLoader.loadImage(url, img_logo);

			}
		}
	}

	/**
	 * 刷新城市车辆信息
	 * @param str
	 */ 
	private void RefreshCityData(String str)
	{
		// A null map means the city is not in the cached list, so the views are cleared and
		// SaveButton refuses to save until another city is chosen.
		Map<String, String> map = getCurrentCityRules(str);
		if( map != null )
			setIllegalInfo(map);
		else
		{
			mViewFrame.setVisibility(View.GONE);
			mViewEngine.setVisibility(View.GONE);
			mCityCode.setText("");
			mCityName.setText("");
			mCityFirst.setText("");
			WarmShow("你选择的城市暂时不支持查询,请重新选择");

		}
	}

	private void setIllegalInfo(Map<String, String> map ) {
		// Replaces mBean with the matched city's rules; Integer.parseInt throws if a length string
		// is empty or not numeric, and this method does not catch it.
		mBean = new CityBean();
		mBean.Name = map.get("cityname");
		mBean.CarNumberPrefix = map.get("platePrefix");
		mBean.CarCodeLen =  Integer.parseInt(map.get("frameLen"));
		mBean.CarEngineLen = Integer.parseInt(map.get("engineLen"));
		mCityName.setText(mBean.Name);	
		try {
			// The first prefix character goes to mCityFirst and the second, if any, to mCityCode;
			// a null or empty prefix throws, and the catch ignores it.
			mCityFirst.setText(""+mBean.CarNumberPrefix.subSequence(0, 1));
			if(mBean.CarNumberPrefix.length() == 1) {
				mCityCode.setText("");		
			}else{
				mCityCode.setText(""+mBean.CarNumberPrefix.subSequence(1, 2));
			}
		} catch (Exception e) {
		}

		if(mBean.CarNumberPrefix != null)
		{
			// The edit field is capped so that prefix plus field gives seven characters: 1 plus 6
			// or 2 plus 5.
			if(mBean.CarNumberPrefix.length() == 1)
			{
				mEditCarPai.setHint("车牌号后6位");
				mEditCarPai.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
			}else{
				mEditCarPai.setHint("车牌号后5位");
				mEditCarPai.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
			}
			// 0 hides the field, 99 allows up to 99 characters, and any other value caps the field
			// at that length; for example, frameLen 6 gives a six-character limit.
			if(mBean.CarCodeLen == 0)
			{
				mViewFrame.setVisibility(View.GONE);
			}else{
				if( mBean.CarCodeLen == 99 ){
					mViewFrame.setVisibility(View.VISIBLE);
					mEditFrame.setHint("全部车架号");
					mEditFrame.setFilters(new InputFilter[] {new InputFilter.LengthFilter(99)});
				}else{
					mViewFrame.setVisibility(View.VISIBLE);
					mEditFrame.setHint("车架号后" + mBean.CarCodeLen + "位");
					mEditFrame.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mBean.CarCodeLen)});
				}

			}

			if(mBean.CarEngineLen == 0)
			{
				mViewEngine.setVisibility(View.GONE);
			}else{
				if( mBean.CarEngineLen == 99 ){
					mViewEngine.setVisibility(View.VISIBLE);
					mEditEngine.setHint("全部发动机号");
					mEditEngine.setFilters(new InputFilter[] {new InputFilter.LengthFilter(99)});
				}else{
					mViewEngine.setVisibility(View.VISIBLE);
					mEditEngine.setHint("发动机号后" + mBean.CarEngineLen + "位");
					mEditEngine.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mBean.CarEngineLen)});
				}

			}
		}

	}

	private Map<String, String> getCurrentCityRules( String str )
	{
		Map<String, String> map = null;
		// If the cache is empty or unusable, mData stays empty, so every call tries to load it
		// again.
		if( mData.size() == 0 )
			getAllIllegalCityName();
		for( int i = 0; i<mData.size(); i++) {
			String _str = mData.get(i).get("cityname");
			if( _str.startsWith(str)) {
				map = mData.get(i);
				break;
			}
		}
		return map;
	}
	private void getAllIllegalCityName()
	{
		// Reads the raw JSON city response; entries are used only when isUseCache is false, and
		// every group's citylist is flattened into mData as string maps. A JSON error stops
		// parsing but keeps the entries already added.
		String content = mPreferences.getString("content", "");//从SharedPreference中读取字符串
		if(!("".equals(content))) {
			try {
				JSONObject object = new JSONObject(content);
				JSONObject _object = object.getJSONObject("data");

				if (!_object.getBoolean("isUseCache")) {
					JSONArray array = _object.getJSONArray("cityList");

					for (int i = 0; i < array.length(); i++) {
						JSONArray _array = array.getJSONObject(i).getJSONArray("citylist");
						if (_array.length() > 0) {
							for (int j = 0; j < _array.length(); j++) {
								Map<String, String> map = new HashMap();
								JSONObject object2 = _array.getJSONObject(j);
								map.put("cityname", object2.optString("cityname"));
								map.put("platePrefix", object2.optString("platePrefix"));
								map.put("engineLen", object2.optString("engineLen"));
								map.put("frameLen", object2.optString("frameLen"));
								map.put("isSupported", object2.optString("isSupported"));
								mData.add(map);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Upper-cases plate input by storing the new text and posting a message, rather than calling
	 * setText inside afterTextChanged.
	 */
	class MyTextWatcher implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
			String pStr = s.toString();
			if( !pStr.equals(mStrEditCarPai) )
			{
				mStrEditCarPai = pStr.toUpperCase(Locale.US);
				if( mHandler != null )
				{
					Message msg = new Message();
					msg.what = SET_EDIT_CAR_PAI_STR;
					mHandler.sendMessage(msg);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	/**
	 * Same upper-casing scheme as MyTextWatcher, for the engine number.
	 */
	class EditEngine implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
			String pStr = s.toString();
			if( !pStr.equals(mStrEditEngine) )
			{
				mStrEditEngine = pStr.toUpperCase(Locale.US);
				if( mHandler != null )
				{
					Message msg = new Message();
					msg.what = SET_EDIT_ENGINE_STR;
					mHandler.sendMessage(msg);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	/**
	 * Same upper-casing scheme as MyTextWatcher, for the frame number.
	 */
	class EditFrame implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s) {
			String pStr = s.toString();
			if( !pStr.equals(mStrEditFrame) )
			{
				mStrEditFrame = pStr.toUpperCase(Locale.US);
				if( mHandler != null )
				{
					Message msg = new Message();
					msg.what = SET_EDIT_FRAME_STR;
					mHandler.sendMessage(msg);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}


	@Override
	public void onResume() { 
		super.onResume(); 
	} 
	@Override
	public void onPause() { 
		super.onPause(); 
	} 
	LoadingDialog mDialog;
	/**
	 * Message code posted by WarmShow's timer thread to hide the warning bar.
	 */
	static final int WarmStop = 0x00026;
	private View view;

	ImageLoader imageLoader;
	ImageView img_logo;
	/**
	 * Request code for the model chooser, matched in onActivityResult.
	 */
	private static final int REQUEST_BRAND_TYPE = 10;
	private View cityCho;
	private View carBottomImg;
	private ImageView mBack;
	private View addHelp1;
	private View addHelp2;
	private View mViewWarm;
	private TextView mWarmTv;
	private SharedPreferences mPreferences;
	/**
	 * City rules from preferences, filled lazily by getCurrentCityRules; each map holds cityname,
	 * platePrefix, engineLen, frameLen and isSupported as strings.
	 */
	private List<Map<String, String>> mData = new ArrayList<Map<String,String>>();
	private PersonCenterInfo userInfo;
	private CarInfoNew mCarInfo;
	private UserData mUserData;	
	/**
	 * Decoded screenshot used for the blurred background; onDestroy recycles it.
	 */
	Bitmap bitmap;
	private TextView carTitle;
}
