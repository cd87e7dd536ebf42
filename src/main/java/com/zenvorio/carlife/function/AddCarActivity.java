/*
 * Runs the screen where a user enters a new car or edits a stored one, then sends it to a server
 * through ApiClient.requester. onCreate picks one of three start modes from the "edit_model"
 * extra, and loadCity reads the chosen city's rules to set the plate, frame and engine hints and
 * length limits. Saving validates the fields, builds a CarInfo into the carInfo field and asks the
 * server to check it. The answers arrive later as broadcasts, which CarActionReceiver turns into
 * the add or update call, a toast, or finish(). The receiver is registered in onCreate and
 * unregistered in onDestroy, so replies are handled only between those two calls.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.NoticeDialog;
import com.zenvorio.carlife.dialog.TipDialog;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.gson.CityBean;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.utils.CityDataHelper;
import com.tencent.stat.StatService;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 功能：添加车辆 Activity
 */
public class AddCarActivity extends Activity {

	Context context;
	BtboApp app;
	/**
	 * Holds the car last built by saveNewCar or updateCar. CarActionReceiver sends this object
	 * once the server reports that the check passed, so it must be set before checkCarInfo is
	 * called.
	 */
	CarInfo carInfo = new CarInfo();
	/**
	 * Start mode read from the "edit_model" extra. An index of 0 or more edits that entry of
	 * app.getCarList(), -10 fills the fields from intent extras, and -1 (the default when the
	 * extra is absent) starts a blank car. Any negative value saves through saveNewCar.
	 */
	int editIndex = -1; // 编辑 carList 中的数据
	/**
	 * Rules of the current city, replaced by each loadCity call. validateInputs and the plate
	 * split in loadCarInfo read CarNumberPrefix, CarCodeLen and CarEngineLen from it.
	 */
	CityBean cityBean = new CityBean();
	LoadingDialog loadingDialog;
	CarActionReceiver carReceiver;
	IntentFilter receiverFilter;
	/**
	 * Created last in onCreate. While the start mode fills the plate field it is still null, so
	 * PlateTextWatcher sends no message for that initial text.
	 */
	Handler handler;

	View topBarView;
	ImageView backButton;
	ImageView noticeIcon1;
	ImageView noticeIcon2;
	ImageView noticeIcon3;
	TextView cityText;
	TextView cityCodeText;
	View carModelView;
	View carPlateView;
	View registerTimeView;
	View maintainTimeView;
	TextView carModelText;
	TextView saveLabelText;
	TextView registerDateText;
	TextView maintainDateText;
	TextView saveButtonText;
	EditText plateNumberEdit;
	EditText engineNumberEdit;
	EditText vinEdit;
	EditText remarkEdit;
	View engineView;
	View frameView;

	String carModel = "";
	String registerDate = "";
	String maintainDate = "";
	String city = "";
	String cityCode = "";

	/**
	 * Upper-cased plate text from the last change PlateTextWatcher acted on. A change whose text
	 * equals it sends no message.
	 */
	String lastPlateText = "";
	Dialog registerDialog;
	/**
	 * Tip shown when the server reports code 0 on the illegal-check broadcast. Its isShown() check
	 * keeps a second broadcast from opening it again.
	 */
	TipDialog checker = null;
	/**
	 * When true, onResume calls saveNewCar once and clears the flag afterwards.
	 */
	boolean pendingSave = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_add_car);

		context = this;

		app = (BtboApp) getApplication();

		Intent intent = getIntent();
		editIndex = intent.getIntExtra("edit_model", -1);

		checker = new TipDialog(context);

		// 接受车辆更新与新增广播
		receiverFilter = new IntentFilter();
		carReceiver = new CarActionReceiver();
		receiverFilter.addAction("com.zenvorio.add.car.info.success");
		receiverFilter.addAction("com.zenvorio.update.car.info.success");
		receiverFilter.addAction("com.zenvorio.add.car.info.net.error");
		receiverFilter.addAction("com.zenvorio.update.car.info.net.error");
		receiverFilter
				.addAction("com.zenvorio.request.car.info.is.error.state.ok");
		receiverFilter
				.addAction("com.zenvorio.request.car.info.is.error.state.error");
		receiverFilter.addAction("com.zenvorio.request.car.info.check.illegal");
		// Registered before any request can be sent, so no reply broadcast is missed. The matching
		// unregisterReceiver is in onDestroy.
		registerReceiver(carReceiver, receiverFilter);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage("车辆信息验证中,请稍候...");
		loadingDialog.toggleLoading();

		topBarView = (View) findViewById(R.id.view_top_bar_add_car);
		backButton = (ImageView) findViewById(R.id.img_back_add_car);
		noticeIcon1 = (ImageView) findViewById(R.id.img_add_car_notice_1);
		noticeIcon2 = (ImageView) findViewById(R.id.img_add_car_notice_2);
		noticeIcon3 = (ImageView) findViewById(R.id.img_add_car_notice_3);
		cityText = (TextView) findViewById(R.id.text_add_car_city);
		cityCodeText = (TextView) findViewById(R.id.text_add_car_city_code);
		registerDateText = (TextView) findViewById(R.id.text_add_car_register_date);
		maintainDateText = (TextView) findViewById(R.id.text_add_car_bao_yang_date);
		carModelView = (View) findViewById(R.id.view_add_car_choose_car_model);
		carPlateView = (View) findViewById(R.id.view_add_car_choose_car_pai);
		registerTimeView = (View) findViewById(R.id.view_add_car_choose_register_time);
		maintainTimeView = (View) findViewById(R.id.view_add_car_choose_bao_yang_time);
		carModelText = (TextView) findViewById(R.id.text_add_car_car_model);
		saveLabelText = (TextView) findViewById(R.id.text_add_car_save);
		saveButtonText = (TextView) findViewById(R.id.button_add_car_save);
		plateNumberEdit = (EditText) findViewById(R.id.edit_add_car_car_pai);
		engineNumberEdit = (EditText) findViewById(R.id.edit_add_car_fa_dong_ji);
		vinEdit = (EditText) findViewById(R.id.edit_add_car_che_jia);
		remarkEdit = (EditText) findViewById(R.id.edit_add_car_remark);
		engineView = (View) findViewById(R.id.view_add_car_engine_view);
		frameView = (View) findViewById(R.id.view_add_car_frame_view);

		// 增加TextWatcher 监听"车牌号码"输入
		plateNumberEdit.addTextChangedListener(new PlateTextWatcher());
		// Each clickable view gets its own ClickHandler. The handler keeps no state and picks its
		// action by view id, so the instances behave the same.
		backButton.setOnClickListener(new ClickHandler());
		saveLabelText.setOnClickListener(new ClickHandler());
		saveButtonText.setOnClickListener(new ClickHandler());
		carPlateView.setOnClickListener(new ClickHandler());
		carModelView.setOnClickListener(new ClickHandler());
		registerTimeView.setOnClickListener(new ClickHandler());
		maintainTimeView.setOnClickListener(new ClickHandler());
		noticeIcon1.setOnClickListener(new ClickHandler());
		noticeIcon2.setOnClickListener(new ClickHandler());
		noticeIcon3.setOnClickListener(new ClickHandler());

		// -10 is tested only after the index check, and every other negative value, including the
		// default -1, falls through to loadDefaultCity.
		if (editIndex > -1) {
			loadCarInfo();
		} else if (editIndex == -10) {
			loadFromIntent(intent);
		} else {
			loadDefaultCity();
		}

		applyTopBarStyle();

		handler = new ActivityHandler(this);
	}

	/**
	 * Fills the form from the stored car at editIndex. loadCity runs first so that cityBean holds
	 * the prefix length used to split the plate: with a one-character prefix, a stored plate
	 * "A123456" shows "A" as the code and "123456" in the edit field; otherwise the first two
	 * characters become the code. Fields stored as the literal text "null" are left blank. When
	 * the city has no CarNumberPrefix, only the model and city are filled.
	 */
	private void loadCarInfo() {
		CarInfo car = (CarInfo) app.getCarList().get(editIndex);
		carModelText.setText(car.carModel);
		carModel = car.carModel;
		cityText.setText(car.city);
		try {
			// The city is also set on the shared requester, which the later check and save
			// requests use. The encoding exception is only printed.
			ApiClient.requester.setCity(cityText.getText().toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadCity(car.city);
		if (cityBean.CarNumberPrefix != null) {
			if (cityBean.CarNumberPrefix.length() == 1) {
				if (car.plate != null) {
					if (car.plate.length() >= 1) {
						cityCodeText.setText(car.plate.substring(0, 1));
						plateNumberEdit.setText(car.plate.substring(1,
								car.plate.length()));
					}
				}
			} else {
				if (car.plate != null) {
					if (car.plate.length() >= 2) {
						cityCodeText.setText(car.plate.substring(0, 2));
						plateNumberEdit.setText(car.plate.substring(2,
								car.plate.length()));
					}
				}
			}
			engineNumberEdit.setText(car.engineNumber);
			vinEdit.setText(car.frameNumber);
			// car.registerDate, maintainDate and remark must be non-null here, since equals is
			// called on each of them.
			if (!car.registerDate.equals("null")) {
				registerDateText.setText(car.registerDate);
				registerDate = car.registerDate;
			}
			if (!car.maintainDate.equals("null")) {
				maintainDateText.setText(car.maintainDate);
				maintainDate = car.maintainDate;
			}
			if (!car.remark.equals("null")) {
				remarkEdit.setText(car.remark);
			}
		}
	}

	/**
	 * Prefills the form from the extras "city", "code", "engine" and "frame" for start mode -10.
	 * "code" goes into the plate field after the city prefix, which comes from cityBean.
	 */
	private void loadFromIntent(Intent intent) {
		String city = intent.getStringExtra("city");
		loadCity(city);
		String code = intent.getStringExtra("code");
		String engine = intent.getStringExtra("engine");
		String frame = intent.getStringExtra("frame");
		cityText.setText(city);
		try {
			ApiClient.requester.setCity(cityText.getText().toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		cityCodeText.setText(cityBean.CarNumberPrefix);
		plateNumberEdit.setText(code);
		engineNumberEdit.setText(engine);
		vinEdit.setText(frame);
	}

	/**
	 * Uses the chosen city name from UserData, or the located city when the chosen value is "未选择".
	 * Both branches then load the same way, and the city and cityCode fields keep the resulting
	 * name and prefix.
	 */
	private void loadDefaultCity() {
		String city = new UserData(context).GetChooseCityName();
		if (city.equals("未选择")) {
			city = new UserData(context).GetLocaitonCityName();
			loadCity(city);
			cityText.setText(city);
			cityCodeText.setText(cityBean.CarNumberPrefix);
		} else {
			loadCity(city);
			cityText.setText(city);
			cityCodeText.setText(cityBean.CarNumberPrefix);
		}
		this.city = city;
		this.cityCode = cityCodeText.getText().toString();
		try {
			ApiClient.requester.setCity(cityText.getText().toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up cityName through CityDataHelper, makes it the current cityBean, then shows its name
	 * and prefix. A one-character prefix allows 6 more plate characters and a longer prefix allows
	 * 5, so the full plate reaches 7 characters either way. A CarCodeLen or CarEngineLen of 0
	 * hides that row, 99 asks for the full number with a 99-character limit, and any other value N
	 * asks for the last N characters. If CarNumberPrefix is null, the hints, limits, row
	 * visibility and requester city all stay as they were.
	 */
	private void loadCity(String cityName) {
		CityDataHelper helper = new CityDataHelper(context);
		CityBean bean = helper.findCity(cityName);
		this.cityBean = bean;
		cityText.setText(cityBean.Name);
		cityCodeText.setText(cityBean.CarNumberPrefix);

		if (cityBean.CarNumberPrefix != null) {
			if (cityBean.CarNumberPrefix.length() == 1) {
				plateNumberEdit.setHint("输入车牌号后6位");
				plateNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						6) });
			} else {
				plateNumberEdit.setHint("输入车牌号后5位");
				plateNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						5) });
			}
			if (cityBean.CarCodeLen == 0) {
				frameView.setVisibility(View.GONE);
			} else {
				if (cityBean.CarCodeLen == 99) {
					frameView.setVisibility(View.VISIBLE);
					vinEdit.setHint("请输入全部车架号");
					vinEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							99) });
				} else {
					frameView.setVisibility(View.VISIBLE);
					vinEdit.setHint("请输入车架号后" + cityBean.CarCodeLen + "位");
					vinEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							cityBean.CarCodeLen) });
				}
			}
			if (cityBean.CarEngineLen == 0) {
				engineView.setVisibility(View.GONE);
			} else {
				if (cityBean.CarEngineLen == 99) {
					engineView.setVisibility(View.VISIBLE);
					engineNumberEdit.setHint("请输入全部发动机号");
					engineNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							99) });
				} else {
					engineView.setVisibility(View.VISIBLE);
					engineNumberEdit.setHint("请输入发动机号后"
							+ cityBean.CarEngineLen + "位");
					engineNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							cityBean.CarEngineLen) });
				}
			}
			try {
				ApiClient.requester.setCity(cityText.getText().toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private void showNotice() {
		new NoticeDialog(context).show();
	}

	/**
	 * The picker opens on today's date. The date the user picks is handled by
	 * RegisterDateListener.
	 */
	private void showRegisterDatePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(context,
				new RegisterDateListener(this), year, month, day);
		datePickerDialog.show();
	}

	/**
	 * Opens on today's date like the register picker, with MaintainDateListener taking the date
	 * the user picks.
	 */
	private void showMaintainDatePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(context,
				new MaintainDateListener(this), year, month, day);
		datePickerDialog.show();
	}

	/**
	 * Checks the model, the city and the field lengths in that order and stops with a toast at the
	 * first failure. carInfo is set before the login check, so it holds this car whichever branch
	 * runs. A logged-in user starts the server check behind the loading dialog, and the add itself
	 * waits for the success broadcast. A user who is not logged in gets the register dialog,
	 * except while pendingSave is true. onResume calls this method before clearing that flag, so
	 * that call never opens the dialog.
	 */
	private void saveNewCar() {
		String plate = cityCodeText.getText().toString()
				+ plateNumberEdit.getText().toString();
		String engineNumber = engineNumberEdit.getText().toString();
		String frameNumber = vinEdit.getText().toString();
		if (carModel.length() == 0) {
			Toast.makeText(context, "未选择车型,请选择车型", Toast.LENGTH_SHORT).show();
			return;
		} else if (cityText.getText().toString().length() == 0) {
			Toast.makeText(context, "未选择省份,请选择省份", Toast.LENGTH_SHORT).show();
			return;
		} else if (validateInputs(plate, frameNumber, engineNumber) == false) {
			return;
		}

		CarInfo car = new CarInfo();

		car.carModel = carModel;
		car.city = cityText.getText().toString();
		car.plate = cityCodeText.getText().toString()
				+ plateNumberEdit.getText().toString();
		car.engineNumber = engineNumberEdit.getText().toString();
		car.frameNumber = vinEdit.getText().toString();

		car.registerDate = registerDate;
		car.maintainDate = maintainDate;
		car.remark = remarkEdit.getText().toString();
		carInfo = car;
		if (new UserData(context).GetIsAlreadyLogin()) {
			ApiClient.requester.checkCarInfo(plate, frameNumber, engineNumber);
			loadingDialog.showLoading();
		} else {
			if (pendingSave == false) {
				showRegisterDialog();
			}
		}
	}

	/**
	 * Runs the same checks as saveNewCar, then compares every field with the stored car at
	 * editIndex. If all of them are equal, the screen just closes without a request. Otherwise the
	 * new car keeps the stored id, so the update targets that record, and the check request
	 * starts. No login check is made here.
	 */
	private void updateCar() {
		String plate = cityCodeText.getText().toString()
				+ plateNumberEdit.getText().toString();
		String frameNumber = vinEdit.getText().toString();
		String engineNumber = engineNumberEdit.getText().toString();
		if (carModel.length() == 0) {
			Toast.makeText(context, "未选择车型,请选择车型", Toast.LENGTH_SHORT).show();
			return;
		} else if (cityText.getText().toString().length() == 0) {
			Toast.makeText(context, "未选择省份,请选择省份", Toast.LENGTH_SHORT).show();
			return;
		} else if (validateInputs(plate, frameNumber, engineNumber) == false) {
			return;
		}

		CarInfo car = new CarInfo();

		car.carModel = carModel;
		car.city = cityText.getText().toString();
		car.plate = cityCodeText.getText().toString()
				+ plateNumberEdit.getText().toString();
		car.engineNumber = engineNumberEdit.getText().toString();
		car.frameNumber = vinEdit.getText().toString();

		car.registerDate = registerDate;
		car.maintainDate = maintainDate;
		car.remark = remarkEdit.getText().toString();

		// editIndex is 0 or more here, because ClickHandler calls updateCar only for such values.
		CarInfo temp = (CarInfo) app.getCarList().get(editIndex);

		if (car.carModel.equals(temp.carModel) && car.city.equals(temp.city)
				&& car.plate.equals(temp.plate)
				&& car.engineNumber.equals(temp.engineNumber)
				&& car.frameNumber.equals(temp.frameNumber)
				&& car.registerDate.equals(temp.registerDate)
				&& car.maintainDate.equals(temp.maintainDate)
				&& car.remark.equals(temp.remark)) {
			finish();
		} else {
			car.id = temp.id;

			carInfo = car;
			ApiClient.requester.checkCarInfo(car.plate, car.frameNumber,
					car.engineNumber);
			loadingDialog.showLoading();
		}
	}

	/**
	 * Shows the register prompt at 240 by 140 dp. The content and size are set after show(), once
	 * the dialog's window exists. Its buttons go to AddCarOkListener and AddCarCancelListener.
	 */
	private void showRegisterDialog() {
		registerDialog = new AlertDialog.Builder(context).create();
		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_add_car_register_layout, null);
		registerDialog.show();
		registerDialog.setContentView(layout);
		registerDialog.setCanceledOnTouchOutside(true);
		registerDialog.getWindow().setLayout(AppUtils.dip2px(context, 240.0F),
				AppUtils.dip2px(context, 140.0F));

		TextView okButton = (TextView) layout
				.findViewById(R.id.button_dialog_add_car_register_ok);
		TextView cancelButton = (TextView) layout
				.findViewById(R.id.button_dialog_add_car_register_cancel);

		okButton.setOnClickListener(new AddCarOkListener(this));
		cancelButton.setOnClickListener(new AddCarCancelListener(this));
	}

	/**
	 * Returns false with a toast at the first field that is too short. plate is the prefix plus
	 * the typed text and must reach 7 characters in both branches: 6 typed characters after a
	 * one-character prefix, or 5 after a two-character one. A frame rule of 99 needs at least 17
	 * characters and an engine rule of 99 needs at least 6. Any other rule N needs at least N
	 * characters, so a rule of 0 always passes. cityBean.CarNumberPrefix must not be null here.
	 */
	private boolean validateInputs(String plate, String frame, String engine) {
		if (cityBean.CarNumberPrefix.length() == 1) {
			if (plate.length() < 7) {
				Toast.makeText(context, "请输入车牌号后6位", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			if (plate.length() < 7) {
				Toast.makeText(context, "请输入车牌号后5位", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		if (cityBean.CarCodeLen == 99) {
			if (frame.length() < 17) {
				Toast.makeText(context, "请输入全部车架号", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			if (frame.length() < cityBean.CarCodeLen) {
				Toast.makeText(context,
						"请输入车架号后" + cityBean.CarCodeLen + "位",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		if (cityBean.CarEngineLen == 99) {
			if (engine.length() < 6) {
				Toast.makeText(context, "请输入全部发动机号", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			if (engine.length() < cityBean.CarEngineLen) {
				Toast.makeText(context,
						"请输入发动机号后" + cityBean.CarEngineLen + "位",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * Theme 0 sets the first top-bar background. Every other value keeps the layout's own
	 * background.
	 */
	private void applyTopBarStyle() {
		int theme = new UserData(context).GetChooseTheme();
		switch (theme) {
		case 0:
			topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		default:
			break;
		}
	}

	/**
	 * RESULT_OK comes back from the car model chooser with "car_model", and a missing extra leaves
	 * the model unchanged. Result code 103 comes from the city chooser, which was given 103 in its
	 * "result_code" extra, and reloads the city rules and hints.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				String carModelString = data.getStringExtra("car_model");
				if (carModelString != null) {
					carModel = carModelString;
					carModelText.setText(carModel);
				}
			}
		} else if (resultCode == 103) {
			String cityName = data.getStringExtra("city");
			loadCity(cityName);
		}
	}

	/**
	 * Starts page tracking for this screen. The matching end is in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(context,
				context.getString(R.string.count_AddCar_activity));
		StatService.onResume(this);
		// saveNewCar runs before the flag is cleared. It therefore sees pendingSave as true and
		// does not open the register dialog again.
		if (pendingSave) {
			saveNewCar();
			pendingSave = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(context,
				context.getString(R.string.count_AddCar_activity));
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(carReceiver);
		super.onDestroy();
	}

	// ****************************************************内部类*********************************************//

	class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_back_add_car:
				finish();
				break;
			// Both save views run the same branch. With a network, a negative editIndex adds a car
			// and any other value updates one; without a network only a toast shows. The count
			// event fires even when validation later stops the save.
			case R.id.text_add_car_save:
				if (AppUtils.isNetworkConnected(context)) {
					if (editIndex < 0) {
						saveNewCar();
					} else {
						updateCar();
					}
					AppUtils.countEvent(
							context,
							context.getString(R.string.str_count_add_car_save));
				} else {
					Toast.makeText(context, "网络未连接,请连接网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Request code 1. onActivityResult matches on the result code RESULT_OK, not on this
			// request code.
			case R.id.view_add_car_choose_car_model:
				Intent intent = new Intent(context, CarModelChooseActivity.class);
				startActivityForResult(intent, 1);
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_add_car_model));
				break;
			// The request code and the "result_code" extra both carry 103, the result code that
			// onActivityResult looks for.
			case R.id.view_add_car_choose_car_pai:
				Intent intent2 = new Intent(context,
						IllegalCityChoiceActivity.class);
				intent2.putExtra("result_code", 103);
				startActivityForResult(intent2, 103);
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_add_car_city));
				break;
			case R.id.img_add_car_notice_1:
				showNotice();
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_add_car_notice));
				break;
			case R.id.img_add_car_notice_2:
				showNotice();
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_add_car_notice));
				break;
			case R.id.img_add_car_notice_3:
				showNotice();
				AppUtils.countEvent(context,
						context.getString(R.string.str_count_add_car_notice));
				break;
			case R.id.view_add_car_choose_register_time:
				showRegisterDatePicker();
				AppUtils.countEvent(
						context,
						context.getString(R.string.str_count_add_car_nian_jian));
				break;
			case R.id.view_add_car_choose_bao_yang_time:
				showMaintainDatePicker();
				AppUtils.countEvent(
						context,
						context.getString(R.string.str_count_add_car_bao_yang));
				break;
			case R.id.button_add_car_save:
				if (AppUtils.isNetworkConnected(context)) {
					if (editIndex < 0) {
						saveNewCar();
					} else {
						updateCar();
					}
					AppUtils.countEvent(
							context,
							context.getString(R.string.str_count_add_car_save));
				} else {
					Toast.makeText(context, "网络未连接,请连接网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

	// 判断输入的车牌号后五位需要大写
	class PlateTextWatcher implements TextWatcher {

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
			// The text is compared before upper-casing but stored after it. If the field is later
			// set to the upper-cased form, that callback finds it equal and sends nothing, so the
			// change does not repeat. The message carries arg1 10001 and is sent only once handler
			// exists.
			String tmp = s.toString();
			if (!tmp.equals(lastPlateText)) {
				tmp = tmp.toUpperCase(Locale.US);
				lastPlateText = tmp;
				if (handler != null) {
					Message msg = new Message();
					msg.arg1 = 10001;
					handler.sendMessage(msg);
				}
			}
		}

	}

	/**
	 * Handles replies to the requests this screen starts. The check's "ok" reply sends carInfo
	 * through addCarInfo or updateCarInfo, chosen by editIndex as on save, and is the only reply
	 * that does not call toggleLoading. For add and update results, state "1" means success, "2"
	 * means the car already exists, and anything else means failure.
	 */
	class CarActionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.zenvorio.add.car.info.success")) {
				loadingDialog.toggleLoading();
				String state = intent.getStringExtra("state");
				if (state.equals("1")) {
					Toast.makeText(AddCarActivity.this.context, "添加成功",
							Toast.LENGTH_SHORT).show();
					// After a successful add, the car list is refreshed for the logged-in user's
					// id before the screen closes.
					ApiClient.requester
							.refreshCarList(new UserData(
									AddCarActivity.this.context).GetPersonCenterInfo().UserID);
					AddCarActivity.this.finish();
				} else if (state.equals("2")) {
					Toast.makeText(AddCarActivity.this.context,
							"该车辆已存在,请重试", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AddCarActivity.this.context,
							"添加失败,请检查数据后重试", Toast.LENGTH_SHORT).show();
				}
			} else if (intent.getAction().equals(
					"com.zenvorio.update.car.info.success")) {
				loadingDialog.toggleLoading();
				String state = intent.getStringExtra("state");
				if (state.equals("1")) {
					Toast.makeText(AddCarActivity.this.context, "更新成功",
							Toast.LENGTH_SHORT).show();
					AddCarActivity.this.finish();
				} else if (state.equals("2")) {
					Toast.makeText(AddCarActivity.this.context,
							"该车辆已存在,请重试", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AddCarActivity.this.context,
							"更新失败,请检查数据后重试", Toast.LENGTH_SHORT).show();
				}
			} else if (intent.getAction().equals(
					"com.zenvorio.add.car.info.net.error")) {
				loadingDialog.toggleLoading();
				Toast.makeText(AddCarActivity.this.context, "添加车辆网络超时,请检查网络",
						Toast.LENGTH_SHORT).show();
			} else if (intent.getAction().equals(
					"com.zenvorio.update.car.info.net.error")) {
				loadingDialog.toggleLoading();
				Toast.makeText(AddCarActivity.this.context, "更新车辆网络超时,请检查网络",
						Toast.LENGTH_SHORT).show();
			} else if (intent
					.getAction()
					.equals("com.zenvorio.request.car.info.is.error.state.ok")) {
				if (editIndex < 0) {
					ApiClient.requester.addCarInfo(carInfo);
				} else {
					ApiClient.requester.updateCarInfo(carInfo);
				}
			} else if (intent
					.getAction()
					.equals("com.zenvorio.request.car.info.is.error.state.error")) {
				loadingDialog.toggleLoading();
				Toast.makeText(AddCarActivity.this.context, "车辆信息有误,请输入正确车辆信息",
						Toast.LENGTH_LONG).show();
			} else if (intent
					.getAction()
					.equals("com.zenvorio.request.car.info.check.illegal")) {
				loadingDialog.toggleLoading();
				int code = intent.getIntExtra("code", 0);
				// The tip shows only for code 0, which is also the default when the extra is
				// absent. It also needs the tip not to be showing already and the start mode not
				// to be -10.
				if(code == 0 && !checker.isShown() && editIndex != -10) {
					checker.show("该城市车辆信息系统维护中,\r\n请先保存车辆信息。", 1, "");
				}
			} 
		}
	}
}
