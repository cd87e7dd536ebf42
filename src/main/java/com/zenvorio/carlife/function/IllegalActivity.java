/*
 * Collects a licence plate, engine number and frame number for a chosen city, then hands them to
 * either a car-saving screen or a violation-query screen. On start it loads the saved city, or the
 * located city if none is saved. applyCity then reshapes the input fields from that city's
 * CityBean: hint text, maximum lengths, and whether the engine and frame rows show. validateInputs
 * later reads the same cityBean, so applyCity must run before any save or query. Picking another
 * city goes through IllegalCityChoiceActivity with code 102, and the name it returns is fed back
 * into applyCity.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.NoticeDialog;
import com.zenvorio.carlife.gson.CityBean;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.utils.CityDataHelper;
import com.tencent.stat.StatService;

import java.util.Locale;

public class IllegalActivity extends Activity {

	// 定义变量
	Context context;

	// 定义空间
	ImageView backImage,noticeImage1,noticeImage2;
	TextView saveButton, queryButton, cityNameText, cityCodeText ,supportButton , cannotQueryNoticeText;
	EditText carNumberEdit, engineNumberEdit, frameNumberEdit;
	View chooseCityView , engineContainerView,
			frameContainerView , topBarView;

	// 定义实例成员

	BtboApp app ;

	// 定义事件
	class UpperCaseTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable ed) {
			String s = ed.toString();
			// The raw text is compared with the stored upper-cased copy, and only a difference
			// triggers the update and message below.
			if (!s.equals(lastText)) {
				s = s.toUpperCase(Locale.US);
				lastText = s;
				if (handler != null) {
					Message message = new Message();
					// Code 10001 is the message code the handler set up in onCreate switches on.
					message.arg1 = 10001;
					handler.sendMessage(message);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, and findViews needs the inflated
		// layout, so these three steps must stay in this order.
		setContentView(R.layout.fragment_illegal);

		app = (BtboApp)getApplication();
		context = this;

		findViews();

		carNumberEdit.addTextChangedListener(new UpperCaseTextWatcher());

		backImage.setOnClickListener(new ButtonClickListener());
		noticeImage1.setOnClickListener(new ButtonClickListener());
		noticeImage2.setOnClickListener(new ButtonClickListener());
		saveButton.setOnClickListener(new ButtonClickListener());
		queryButton.setOnClickListener(new ButtonClickListener());
		chooseCityView.setOnClickListener(new ButtonClickListener());
        supportButton.setOnClickListener(new ButtonClickListener());

		// 加载数据
		loadSavedCity();
		// Listeners and city rules are set before the theme is applied; the handler is created
		// last, after the watcher is already attached.
		applyTopBarBackground();

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case 10001:
					break;

				default:
					break;
				}
			}

		};

	}

	// 初始化空间
	void findViews() {
		topBarView = findViewById(R.id.view_top_bar_illegal);
		backImage = (ImageView) findViewById(R.id.img_back_to_menu_illegal);
        noticeImage1 = (ImageView) findViewById(R.id.img_illegal_notice_1);
        noticeImage2 = (ImageView) findViewById(R.id.img_illegal_notice_2);

        saveButton = (TextView) findViewById(R.id.button_illegal_save);
		queryButton = (TextView) findViewById(R.id.button_illegal_query);
		cityNameText = (TextView) findViewById(R.id.text_illegal_city_name);
		cityCodeText = (TextView) findViewById(R.id.text_illegal_city_code);
		carNumberEdit = (EditText) findViewById(R.id.edit_illegal_car_num);
		engineNumberEdit = (EditText) findViewById(R.id.edit_illegal_car_engine);
		frameNumberEdit = (EditText) findViewById(R.id.edit_illegal_car_frame);
		chooseCityView = findViewById(R.id.view_illegal_choose_city);
        supportButton = (TextView)findViewById(R.id.button_illegal_support);
		cannotQueryNoticeText = (TextView)findViewById(R.id.text_illegal_can_not_query_notice);
        engineContainerView = findViewById(R.id.view_illegal_car_engine);
        frameContainerView = findViewById(R.id.view_illegal_car_frame);


	}

	/**
	 * Assigned at the end of onCreate, after the plate watcher is attached, which is why the
	 * watcher checks it for null.
	 */
	Handler handler;

	/**
	 * Starts as an empty CityBean and is replaced on each applyCity call; validateInputs reads its
	 * prefix and length fields.
	 */
	CityBean cityBean = new CityBean();
	int cityFlagA = 0, cityFlagB = 0;
	/**
	 * Holds the last plate text, upper-cased, that UpperCaseTextWatcher handled.
	 */
	String lastText = "";

	// 初始化数据

	private void loadSavedCity() {
		// The literal 未选择 ("not chosen") marks that no city was chosen, and the located city name
		// is used instead.
		String city = new UserData(context).GetChooseCityName();
		if (city.equals("未选择")) {
			city = new UserData(context).GetLocaitonCityName();
		}
		applyCity(city);
	}

	private void applyCity(String cityName) {
		// The name and plate prefix shown come from the looked-up bean, not from the argument.
		cityBean = new CityDataHelper(context).getCityBean(cityName);
		cityNameText.setText(cityBean.Name);
		cityCodeText.setText(cityBean.CarNumberPrefix);
		// With a null prefix none of the fields below change, so the limits and visibility from
		// the previous city stay in place.
		if (cityBean.CarNumberPrefix != null) {
			// Prefix length decides how many plate characters are typed: a one-character prefix
			// leaves 6, and any longer prefix leaves 5.
			if (cityBean.CarNumberPrefix.length() == 1) {
				carNumberEdit.setHint("输入车牌号后6位");
				carNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						6) });
			} else {
				carNumberEdit.setHint("输入车牌号后5位");
				carNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						5) });
			}



			// CarCodeLen 0 hides the frame row, and 99 asks for the full frame number with a
			// 99-character cap. Any other n asks for the last n characters; for example, 6 gives
			// the "last 6" hint and a 6-character filter.
			if (cityBean.CarCodeLen == 0) {
				frameContainerView.setVisibility(View.GONE);
			} else if (cityBean.CarCodeLen == 99) {
				frameContainerView.setVisibility(View.VISIBLE);
				frameNumberEdit.setHint("请输入全部车架号");
				frameNumberEdit
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								99) });
			} else {
				frameContainerView.setVisibility(View.VISIBLE);
				frameNumberEdit.setHint("请输入车架号后" + cityBean.CarCodeLen + "位");
				frameNumberEdit
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								cityBean.CarCodeLen) });
			}
			// The engine row follows the same 0 / 99 / n scheme, using CarEngineLen.
			if (cityBean.CarEngineLen == 0) {
				engineContainerView.setVisibility(View.GONE);
			} else if (cityBean.CarEngineLen == 99) {
				engineContainerView.setVisibility(View.VISIBLE);
				engineNumberEdit.setHint("请输入全部发动机号");
				engineNumberEdit
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								99) });
			} else {
				engineContainerView.setVisibility(View.VISIBLE);
				engineNumberEdit.setHint("请输入发动机号后" + cityBean.CarEngineLen
						+ "位");
				engineNumberEdit
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								cityBean.CarEngineLen) });
			}

		}
	}

	// 初始化操作函数
	private void openAddCarActivity() {
		// The save path passes only the typed plate characters without the city prefix, unlike
		// openQueryResult.
		String code = carNumberEdit.getText().toString();
		String engine = engineNumberEdit.getText().toString();
		String frame = frameNumberEdit.getText().toString();
		if (validateInputs(code, frame, engine)) {
			Intent intent = new Intent(context, AddCarNewActivity.class);
			intent.putExtra("city", cityNameText.getText().toString());
			intent.putExtra("code", code);
			intent.putExtra("engine", engine);
			intent.putExtra("frame", frame);
			intent.putExtra("edit_model", -10);
			context.startActivity(intent);
		}
	}

	/**
	 * "carpai" is the city prefix followed by the typed characters. validateInputs checks only the
	 * typed characters.
	 */
	private void openQueryResult() {
		String codeString = cityCodeText.getText().toString()
				+ carNumberEdit.getText().toString();
		String engine = engineNumberEdit.getText().toString();
		String frame = frameNumberEdit.getText().toString();
		if (validateInputs(carNumberEdit.getText().toString(), frame, engine)) {
			Intent intent = new Intent(context, IllegalResultNewActivity.class);
			intent.putExtra("city", cityNameText.getText().toString());
			intent.putExtra("carpai", codeString);
			intent.putExtra("frame", frame);
			intent.putExtra("engine", engine);
			context.startActivity(intent);
		}
	}

	/**
	 * Checks the plate, then the frame, then the engine, returning false at the first failure
	 * after a toast saying what is missing. Only minimum lengths are checked here; upper limits
	 * come from the input filters set in applyCity. Expects cityBean.CarNumberPrefix to be
	 * non-null.
	 */
	private boolean validateInputs(String code, String frame, String engine) {
		if (cityBean.CarNumberPrefix.length() == 1) {
			if (code.length() < 6) {
				Toast.makeText(context, "请输入车牌号后6位", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			if (code.length() < 5) {
				Toast.makeText(context, "请输入车牌号后5位", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		// For 99 the frame must have at least 17 characters; otherwise at least CarCodeLen. A
		// CarCodeLen of 0 therefore always passes, matching the hidden row.
		if (cityBean.CarCodeLen == 99) {
			if (frame.length() < 17) {
				Toast.makeText(context, "请输入全部车架号", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		} else {
			if (frame.length() < cityBean.CarCodeLen) {
				Toast.makeText(context, "请输入车架号后" + cityBean.CarCodeLen + "位",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		// For 99 the engine needs at least 6 characters; otherwise at least CarEngineLen. With
		// CarEngineLen 4, "A12" fails and "A123" passes.
		if (cityBean.CarEngineLen == 99) {
			if (engine.length() < 6) {
				Toast.makeText(context, "请输入全部发动机号", Toast.LENGTH_SHORT)
						.show();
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

	// 界面外观
	private void applyTopBarBackground() {
		// Only theme 0 sets a background here; any other value keeps the layout's own.
		switch (new UserData(context).GetChooseTheme()) {
		case 0:
			topBarView.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}

	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_back_to_menu_illegal:
				finish();
				// The same slide-out animation is used when the hardware back key finishes the
				// screen in onKeyDown.
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;

            case R.id.view_illegal_choose_city:
                Intent citIntent = new Intent(context,
                        IllegalCityChoiceActivity.class);
                // 102 is both the request code and the result code the chooser will answer with,
                // and onActivityResult checks for it.
                citIntent.putExtra("result_code", 102);
                startActivityForResult(citIntent, 102);
                AppUtils.countEvent(
                        context,
                        context.getString(R.string.str_count_illegal_city));
                break;

            case R.id.img_illegal_notice_1:
                NoticeDialog dialog = new NoticeDialog(context);
                dialog.showNotice();
                AppUtils.countEvent(
                        context,
                        context.getString(R.string.str_count_illegal_notice));
                break;
            case R.id.img_illegal_notice_2:
                new NoticeDialog(context).showNotice();
                AppUtils.countEvent(
                        context,
                        context.getString(R.string.str_count_illegal_notice));
                break;

			case R.id.button_illegal_save:
				// Both save and query are refused with a toast when offline. When online, the
				// event is counted even if validation then stops the next screen from opening.
				if (AppUtils.isNetworkConnected(context)) {
					openAddCarActivity();
					AppUtils.countEvent(
							context,
							context.getString(R.string.str_count_illegal_save));
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			case R.id.button_illegal_query:
				if (AppUtils.isNetworkConnected(context)) {
					openQueryResult();
					AppUtils.countEvent(
							context,
							context.getString(R.string.str_count_illegal_query));
				} else {
					Toast.makeText(context, "网络未连接,请连接网络", Toast.LENGTH_SHORT)
							.show();
				}

				break;

			default:
				break;
			}
		}
	}

	// 处理系统事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with trackBeginPage in onResume, so the page is timed from resume to pause.
		StatService.trackEndPage(context,
				context.getString(R.string.count_Illegal_fragment));
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.trackBeginPage(context,
				context.getString(R.string.count_Illegal_fragment));
		StatService.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked. The chooser answers with 102 only when a city was picked, so
		// backing out of it leaves the current city unchanged.
		if (resultCode == 102) {
			String city = data.getStringExtra("city");
			applyCity(city);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
