/*
 * A screen for adding a car or editing one in the app's car list, where the intent extra
 * "edit_model" picks the mode: an index of 0 or more edits that list entry, -10 prefills from
 * intent extras, and any other value starts from the user's chosen or located city. applyCity
 * loads a CityBean whose plate prefix and frame and engine length rules set the hints, length caps
 * and visible rows, and later drive validateCarInfo. Saving validates the input, keeps the car in
 * pendingCar and asks ApiClient.o2oRequester to check it. The outcome arrives as broadcasts to
 * CarInfoReceiver, which on a passed check sends the add or update and on success closes the
 * screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.NoticeDialog;
import com.zenvorio.carlife.dialog.TipDialog;
import com.zenvorio.carlife.model.CarInfo;
import com.zenvorio.carlife.gson.CityBean;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.utils.CityDataHelper;
import com.tencent.stat.StatService;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 添加车辆页面
 */
public class AddCarNewActivity extends Activity{

	
	Context context;
	BtboApp app;
	LoadingDialog loadingDialog;
	IntentFilter filter;
	CarInfoReceiver receiver;
	View backView;
	View illegalNotice1View;
	View illegalNotice2View;
	View illegalNotice3View;
	View chooseCarModelView;
	View choosePaiView;
	View chooseRegisterTimeView;
	View chooseBaoYangTimeView;
	View engineView;
	View frameView;
	TextView saveButton;
	TextView cityText;
	TextView cityCodeText;
	TextView registerDateText;
	TextView baoYangDateText;
	TextView carModelText;
	EditText remarkEdit;
	EditText frameEdit;
	EditText carPaiEdit;
	EditText engineEdit;
	Dialog registerDialog;
	Handler handler;
	TipDialog tipDialog=null;
	/**
	 * -1 by default; an index into app.getCarList() when 0 or more, -10 for prefill from intent;
	 * submit and the receiver treat any negative value, -10 included, as an add.
	 */
	int editModel=-1;
	/**
	 * Last plate text seen by PlateTextWatcher, stored upper-cased; text equal to it posts no new
	 * message.
	 */
	String lastPlate="";
	/**
	 * Empty means no model chosen, which stops both submit paths with a toast.
	 */
	String carModel="";
	/**
	 * Submit copies these fields, not the date text views, into the car; fillCarInfo loads them
	 * from the edited car.
	 */
	String registerDate="";
	String baoYangDate="";
	/**
	 * Written only by loadSelectedCity: the city name and the prefix shown after that city was
	 * applied.
	 */
	String province="";
	String cityCode="";
	/**
	 * Car built by the last submit, held until the check-ok broadcast sends it as an add or
	 * update.
	 */
	CarInfo pendingCar=new CarInfo();
	/**
	 * When true, onResume reruns submitAdd once, and submitAdd skips the login dialog.
	 */
	boolean pendingSave=false;
	/**
	 * Rules for the current city; validateCarInfo reads CarNumberPrefix, CarCodeLen and
	 * CarEngineLen from whatever applyCity last stored.
	 */
	CityBean city=new CityBean();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window=this.getWindow();
		// requestFeature must run before setContentView, or Android throws because content is
		// already added.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_car_new);
		context=this;
		app=(BtboApp) this.getApplication();
		Intent intent=this.getIntent();
		editModel=intent.getIntExtra("edit_model", -1);
		tipDialog=new TipDialog(context);
		// Seven actions cover the add and update results, their network errors, and the three
		// outcomes of the car info check.
		filter=new IntentFilter();
		receiver=new CarInfoReceiver();
		filter.addAction("com.zenvorio.add.car.info.success");
		filter.addAction("com.zenvorio.update.car.info.success");
		filter.addAction("com.zenvorio.add.car.info.net.error");
		filter.addAction("com.zenvorio.update.car.info.net.error");
		filter.addAction("com.zenvorio.request.car.info.is.error.state.ok");
		filter.addAction("com.zenvorio.request.car.info.is.error.state.error");
		filter.addAction("com.zenvorio.request.car.info.check.illegal");
		registerReceiver(receiver, filter);
		// Created hidden; it is shown only while a check or submit is waiting on a broadcast.
		loadingDialog=new LoadingDialog(context);
		loadingDialog.setMessage("车辆信息验证中,请稍候...");
		loadingDialog.dismiss();
		backView=this.findViewById(R.id.linearLayout_back);
		illegalNotice1View=this.findViewById(R.id.view_illegal_new_notice_1);
		illegalNotice2View=this.findViewById(R.id.view_illegal_new_notice_2);
		illegalNotice3View=this.findViewById(R.id.view_illegal_new_notice_3);
		cityText=(TextView) this.findViewById(R.id.text_add_car_city);
		cityCodeText=(TextView) this.findViewById(R.id.text_add_car_city_code);
		registerDateText=(TextView) this.findViewById(R.id.text_add_car_register_date);
		baoYangDateText=(TextView) this.findViewById(R.id.text_add_car_bao_yang_date);
		chooseCarModelView=this.findViewById(R.id.view_add_car_choose_car_model);
		choosePaiView=this.findViewById(R.id.view_add_car_choose_car_pai);
		chooseRegisterTimeView=this.findViewById(R.id.view_add_car_choose_register_time);
		chooseBaoYangTimeView=this.findViewById(R.id.view_add_car_choose_bao_yang_time);
		carModelText=(TextView) this.findViewById(R.id.text_add_car_car_model);
		saveButton=(TextView) this.findViewById(R.id.button_add_car_save);
		carPaiEdit=(EditText) this.findViewById(R.id.edit_add_car_car_pai);
		engineEdit=(EditText) this.findViewById(R.id.edit_add_car_fa_dong_ji);
		frameEdit=(EditText) this.findViewById(R.id.edit_add_car_che_jia);
		remarkEdit=(EditText) this.findViewById(R.id.edit_add_car_remark);
		engineView=this.findViewById(R.id.view_add_car_engine_view);
		frameView=this.findViewById(R.id.view_add_car_frame_view);
		PlateTextWatcher plateWatcher=new PlateTextWatcher();
		carPaiEdit.addTextChangedListener(plateWatcher);
		ViewClickListener clickListener=new ViewClickListener();
		backView.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		choosePaiView.setOnClickListener(clickListener);
		chooseCarModelView.setOnClickListener(clickListener);
		chooseRegisterTimeView.setOnClickListener(clickListener);
		chooseBaoYangTimeView.setOnClickListener(clickListener);
		illegalNotice1View.setOnClickListener(clickListener);
		illegalNotice2View.setOnClickListener(clickListener);
		illegalNotice3View.setOnClickListener(clickListener);
		// editModel is tested against -1 first, so -10 falls through to the prefill branch.
		if (editModel>-1) {
	          fillCarInfo();
        } else if (editModel==-10) {
        	fillFromIntent(intent);
        } else {
        	loadSelectedCity();
        }
		// The handler is created after the fill methods, so the plate text they set reaches
		// PlateTextWatcher while handler is null and posts no message.
		handler=new MessageHandler(this);
	}

    /**
     * 填充车辆信息
     */
	private void fillCarInfo() {
		// Loads the stored car at index editModel, reapplies its city rules, then splits the saved
		// plate by prefix length.
		CarInfo car=(CarInfo) app.getCarList().get(editModel);
		carModelText.setText(car.carModel);
		carModel=car.carModel;
        cityText.setText(car.city);
        try {
			ApiClient.o2oRequester.setSelectedCity(cityText.getText().toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // applyCity overwrites cityText and cityCodeText from the CityBean, so the plate split
        // below must come after it to win.
        applyCity(car.city);
        // Example: with a one-character prefix, a 7-character plate puts its first character in
        // cityCodeText and the remaining 6 in carPaiEdit; with a longer prefix the first two go to
        // the code and the rest to the edit.
        if (city.CarNumberPrefix != null) {
            if (city.CarNumberPrefix.length() == 1 && car.plate != null) {
	            if (car.plate.length() >= 1) {
		            cityCodeText.setText(car.plate.substring(0,1));
		            carPaiEdit.setText(car.plate.substring(1,car.plate.length()));
	            }
            } else if (car.plate != null && car.plate.length() >= 2) {
	            cityCodeText.setText(car.plate.substring(0,2));
	            carPaiEdit.setText(car.plate.substring(2,car.plate.length()));
            }
			// Engine, frame, dates and remark are filled only when the city has a prefix; a stored
			// value equal to the text "null" counts as absent.
			engineEdit.setText(car.engineNo);
			frameEdit.setText(car.frameNo);
			if (!car.registerDate.equals("null")) {
				registerDateText.setText(car.registerDate);
				registerDate=car.registerDate;
			}
			if (!car.baoYangDate.equals("null")) {
				baoYangDateText.setText(car.baoYangDate);
				baoYangDate=car.baoYangDate;
			}
			if (!car.remark.equals("null")) {
				remarkEdit.setText(car.remark);
			}
		}
	}

	/**
	 * 使用从其他页面传递过来的车辆数据填充车辆信息
	 * @param intent
	 */
    private void fillFromIntent(Intent intent) {
    	// The local city shadows the field, so the CityBean is reached through
    	// AddCarNewActivity.this.city.
    	String city=intent.getStringExtra("city");
    	AddCarNewActivity.this.applyCity(city);
    	String code=intent.getStringExtra("code");
    	String engine=intent.getStringExtra("engine");
    	String frame=intent.getStringExtra("frame");
    	// Replaces the bean's Name that applyCity just set with the raw extra text.
    	cityText.setText(city);
        try {
			ApiClient.o2oRequester.setSelectedCity(cityText.getText().toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	// Prefix comes from the looked-up city, not from the intent.
    	cityCodeText.setText(AddCarNewActivity.this.city.CarNumberPrefix);
    	carPaiEdit.setText(code);
    	engineEdit.setText(engine);
    	frameEdit.setText(frame);
	}

    /**
     * 加载已选择的城市信息
     */
    private void loadSelectedCity() {
        String city=new UserData(context).GetChooseCityName();
        // The not-selected marker from UserData means no city was chosen, so the located city is
        // used instead.
        if (city.equals("未选择")) {
	       city= new UserData(context).GetLocaitonCityName();
           applyCity(city);
           this.cityText.setText(city);
           cityCodeText.setText(this.city.CarNumberPrefix);
        } else {
	        applyCity(city);
	        this.cityText.setText(city);
	        cityCodeText.setText(this.city.CarNumberPrefix);
        }
        // province receives the city name.
        this.province=city;
        cityCode=cityCodeText.getText().toString();
        try {
			ApiClient.o2oRequester.setSelectedCity(this.cityText.getText().toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }

    /**
     * 页面元素的点击事件监听
     */
    class ViewClickListener implements View.OnClickListener {

	     @Override
	     public void onClick(View v) {
		      switch (v.getId()) {
		       case R.id.linearLayout_back:
			        AddCarNewActivity.this.finish();
			        break;

                // Add or update depends only on the sign of editModel; the event is counted
                // whenever the network is up, even if validation then fails.
                case R.id.button_add_car_save:
                     if (AppUtils.isNetworkConnected(context)) {
	                    if (editModel<0) {
		                   submitAdd();
	                    } else {
		                   submitUpdate();
	                    }
                        AppUtils.countEvent(context,context.getString(R.string.str_count_add_car_save));
                     } else {
	                     // Duration 0 is Toast.LENGTH_SHORT, and 1 (used below) is LENGTH_LONG.
	                     Toast.makeText(context, "网络未连接,请连接网络", 0).show();
                     }
                     break;
                case R.id.view_add_car_choose_car_model:
	                 Intent intent3=new Intent(context,CarModelChooseActivity.class);
	                 startActivityForResult(intent3, 1);
                             AppUtils.countEvent(context,context.getString(R.string.str_count_add_car_model));
                     break;
                case R.id.view_add_car_choose_car_pai:
                     Intent intent2=new Intent(context,IllegalCityChoiceActivity.class);
                     // The chooser is started with request code 103, and onActivityResult picks
                     // the city branch by result code 103.
                     intent2.putExtra("result_code", 103);
	                 startActivityForResult(intent2, 103);
                             AppUtils.countEvent(context,context.getString(R.string.str_count_add_car_city));
                     break;
                case R.id.view_add_car_choose_register_time:
                     showRegisterDatePicker();
                             AppUtils.countEvent(context,context.getString(R.string.str_count_add_car_nian_jian));
                     break;
                case R.id.view_add_car_choose_bao_yang_time:
                    showMaintainDatePicker();
                             AppUtils.countEvent(context,context.getString(R.string.str_count_add_car_bao_yang));
                     break;
                case R.id.view_illegal_new_notice_1:
                     showNotice();
                             AppUtils.countEvent(context,context.getString(R.string.str_count_add_car_notice));
                     break;
                case R.id.view_illegal_new_notice_2:
                     showNotice();
                             AppUtils.countEvent(context,context.getString(R.string.str_count_add_car_notice));
                     break;
                case R.id.view_illegal_new_notice_3:
                     showNotice();
                             AppUtils.countEvent(context,context.getString(R.string.str_count_add_car_notice));
                     break;
                default:break;
		      }
	     }
    }

    /**
     * 显示注意事项
     */
    private void showNotice() {
	    NoticeDialog noticeDialog=new NoticeDialog(context);
	    noticeDialog.show();
    }

    /**
     * 显示年检时间选择器
     */
    private void showRegisterDatePicker() {
	    // Opens on today's date; Calendar.MONTH is zero-based, which is what DatePickerDialog
	    // expects.
	    Calendar calendar=Calendar.getInstance();
	    int year=calendar.get(Calendar.YEAR);
	    int month=calendar.get(Calendar.MONTH);
	    int day=calendar.get(Calendar.DAY_OF_MONTH);
	    DatePickerDialog dialog=new DatePickerDialog(context,new RegisterDateSetListener(this),year,month,day);
	    dialog.show();
    }
    
    /**
     * 显示保养时间选择器
     */
    private void showMaintainDatePicker() {
	    Calendar calendar=Calendar.getInstance();
	    int year=calendar.get(Calendar.YEAR);
	    int month=calendar.get(Calendar.MONTH);
	    int day=calendar.get(Calendar.DAY_OF_MONTH);
	    DatePickerDialog dialog=new DatePickerDialog(context,new MaintainDateSetListener(this),year,month,day);
	    dialog.show();
    }
    
    /**
     * 提交添加车辆
     */
	private void submitAdd() {
	    // Plate is prefix text plus typed text; for example a 1-character prefix and 6 typed
	    // characters give 7 characters, enough to pass validateCarInfo.
	    String plate=cityCodeText.getText().toString()+carPaiEdit.getText().toString();
	    String engineNo=engineEdit.getText().toString();
	    String frameNo=frameEdit.getText().toString();
	    if (carModel.length()==0) {
		   Toast.makeText(context, "未选择车型,请选择车型", 0).show();
		   return;
	    }
	    if (this.cityText.getText().toString().length()==0) {
		    Toast.makeText(context, "未选择省份,请选择省份", 0).show();
		    return;
	    }
	    // Every failing check in validateCarInfo has already shown its own toast.
	    boolean flag=validateCarInfo(plate, frameNo, engineNo);
	    if (!flag) {
            return;
        }
	    final CarInfo car=new CarInfo();
	    car.carModel=carModel;
	    car.city=this.cityText.getText().toString();
	    car.plate=cityCodeText.getText().toString()+carPaiEdit.getText().toString();
	    car.engineNo=engineEdit.getText().toString();
	    car.frameNo=frameEdit.getText().toString();
	    car.registerDate=registerDate;
	    car.baoYangDate=baoYangDate;
	    car.remark=remarkEdit.getText().toString();
	    // Stored before any request so the check-ok broadcast can send this exact car.
	    pendingCar=car;
	    boolean isLogin=new UserData(context).GetIsAlreadyLogin();
    	// Logged-in users go straight to the server check; otherwise the login prompt appears
    	// unless a resumed save is running.
    	if (isLogin) {
	           ApiClient.o2oRequester.checkCarInfo(plate, frameNo, engineNo);
	           loadingDialog.show();
        } else {
            if (!pendingSave) {
	           showRegisterDialog();
            }
        }
    }

    /**
     * 更新车辆信息
     */
    private void submitUpdate() {
    	// Same input checks as submitAdd, then a field-by-field comparison against the stored car.
    	String plate=cityCodeText.getText().toString()+carPaiEdit.getText().toString();
	    String frameNo=frameEdit.getText().toString();
	    String engineNo=engineEdit.getText().toString();
	    if (carModel.length()==0) {
		   Toast.makeText(context, "未选择车型,请选择车型", 0).show();
		   return;
	    }
	    if (this.cityText.getText().toString().length()==0) {
		    Toast.makeText(context, "未选择省份,请选择省份", 0).show();
		    return;
	    }
	    boolean flag=validateCarInfo(plate, frameNo, engineNo);
	    if (!flag) {
            return;
        }
	    final CarInfo car=new CarInfo();
	    car.carModel=carModel;
	    car.city=this.cityText.getText().toString();
	    car.plate=cityCodeText.getText().toString()+carPaiEdit.getText().toString();
	    car.engineNo=engineEdit.getText().toString();
	    car.frameNo=frameEdit.getText().toString();
	    car.registerDate=registerDate;
	    car.baoYangDate=baoYangDate;
	    car.remark=remarkEdit.getText().toString();
	    CarInfo oldCar=(CarInfo) app.getCarList().get(editModel);
	    // All eight fields must be equal by String.equals for the car to count as unchanged; then
	    // the screen closes with no request.
	    boolean edit=car.carModel.equals(oldCar.carModel)&&car.city.equals(oldCar.city)
	    		&&car.plate.equals(oldCar.plate)&&car.engineNo.equals(oldCar.engineNo)
	    		&&car.frameNo.equals(oldCar.frameNo)&&car.registerDate.equals(oldCar.registerDate)
	    		&&car.baoYangDate.equals(oldCar.baoYangDate)&&car.remark.equals(oldCar.remark);
	    if (edit) {
            this.finish();
        } else {
        	// The stored id is carried over so the update applies to the same record; this path
        	// does not check login.
        	car.id=oldCar.id;
	        pendingCar=car;  
	        ApiClient.o2oRequester.checkCarInfo(car.plate, car.frameNo, car.engineNo);
	        loadingDialog.show();
        }
    }


    /**
     * 显示登录提示框
     */
    private void showRegisterDialog() {
	   registerDialog=new AlertDialog.Builder(context).create();
	   View view=LayoutInflater.from(context).inflate(R.layout.dialog_add_car_register_layout, null);
	   // setContentView comes after show() because AlertDialog installs its own layout when it is
	   // first shown, which would replace a view set earlier.
	   registerDialog.show();
	   registerDialog.setContentView(view);
	   registerDialog.setCanceledOnTouchOutside(true);
	   Window window=registerDialog.getWindow();
	   // 240 by 140 dp converted to pixels for this device's density.
	   window.setLayout(AppUtils.dpToPx(context,240.0F), AppUtils.dpToPx(context,140.0F));
	   TextView okText=(TextView) view.findViewById(R.id.button_dialog_add_car_register_ok);
	   TextView cancelText=(TextView) view.findViewById(R.id.button_dialog_add_car_register_cancel);
	   okText.setOnClickListener(new ConfirmListener(this));
	   cancelText.setOnClickListener(new CancelListener(this));
    }

    /**
     * 处理车型选择和城市选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Branches on result code, not request code: RESULT_OK carries "car_model" from the model
	    // chooser, and 103 carries "city" from the city chooser.
	    if (resultCode==RESULT_OK) {
            if (data==null) {
               return;
            }
            String carModel=data.getStringExtra("car_model");
            // A missing model extra leaves the earlier choice in place.
            if (carModel!=null) {
	           this.carModel=carModel;
	           this.carModelText.setText(this.carModel);
            }
        } else if (resultCode==103) {
	       String city=data.getStringExtra("city");
	       this.applyCity(city);
        }
    }

    /**
     * 验证车辆信息
     */
		private boolean validateCarInfo(String plate, String frameNo,
            String engineNo) {
			// Both prefix cases require at least 7 plate characters; only the toast differs,
			// asking for 6 or 5 trailing characters.
			if (city.CarNumberPrefix.length() == 1) {
				if (plate.length() < 7) {
					Toast.makeText(context, "请输入车牌号后6位", 0).show();
					return false;
				}
			} else {
				if (plate.length() < 7) {
					Toast.makeText(context, "请输入车牌号后5位", 0).show();
					return false;
				}
			}
			// 99 means the full frame number, at least 17 characters; any other value N needs at
			// least N characters, so 0 (row hidden) passes with empty input.
			if (city.CarCodeLen == 99) {
				if (frameNo.length() < 17) {
					Toast.makeText(context, "请输入全部车架号", 0).show();
					return false;
				}
			} else {
				if (frameNo.length() < city.CarCodeLen) {
					Toast.makeText(context, "请输入车架号后" + city.CarCodeLen + "位",
							0).show();
					return false;
				}
			}
			// Same scheme for the engine number, with 99 needing at least 6 characters.
			if (city.CarEngineLen == 99) {
				if (engineNo.length() < 6) {
					Toast.makeText(context, "请输入全部发动机号", 0).show();
					return false;
				}
			} else {
				if (engineNo.length() < city.CarEngineLen) {
					Toast.makeText(context, "请输入发动机号后" + city.CarEngineLen + "位",
							0).show();
					return false;
				}
			}
			return true;
    }
    
    /**
     * 应用车辆城市配置结果
     * @param cityvalue
     */
	private void applyCity(String cityvalue) {
		// Replaces the current city rules with the lookup result and reconfigures the form from
		// them.
		CityDataHelper dataHelper = new CityDataHelper(context);
		this.city = dataHelper.findCity(cityvalue);
		this.cityText.setText(this.city.Name);
		this.cityCodeText.setText(this.city.CarNumberPrefix);
		// With a null prefix only the name and code texts change; hints, filters, visible rows and
		// the requester's city stay as the previous city left them.
		if (this.city.CarNumberPrefix != null) {
			if (this.city.CarNumberPrefix.length() == 1) {
				carPaiEdit.setHint("输入车牌号后6位");
				// setFilters replaces any earlier filters, so only the newest length cap applies.
				carPaiEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			} else {
				carPaiEdit.setHint("输入车牌号后5位");
				carPaiEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			}
			// 0 hides the frame row, 99 allows up to 99 characters with a full-number hint, and
			// any other N caps input at N.
			if (city.CarCodeLen == 0) {
				frameView.setVisibility(View.GONE);
			} else if (city.CarCodeLen == 99) {
				this.frameView.setVisibility(View.VISIBLE);
				this.frameEdit.setHint("请输入全部车架号");
				this.frameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						99) });
			} else {
				this.frameView.setVisibility(View.VISIBLE);
				this.frameEdit.setHint("请输入车架号后" + city.CarCodeLen + "位");
				this.frameEdit
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								city.CarCodeLen) });
			}
			// The engine row follows the same 0, 99 or N rule.
			if (city.CarEngineLen == 0) {
				engineView.setVisibility(View.GONE);
			} else if (city.CarEngineLen == 99) {
				this.engineView.setVisibility(View.VISIBLE);
				this.engineEdit.setHint("请输入全部发动机号");
				this.engineEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						99) });
			} else {
				this.engineView.setVisibility(View.VISIBLE);
				this.engineEdit.setHint("请输入发动机号后" + city.CarEngineLen + "位");
				this.engineEdit
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								city.CarEngineLen) });
			}
			try {
				// The requester gets the city name as shown after the bean's Name was applied.
				ApiClient.o2oRequester.setSelectedCity(this.cityText
						.getText().toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * 车牌输入监听类,车牌输入变化时向handler发送消息
     */
    class PlateTextWatcher implements TextWatcher {

	     @Override
	     public void afterTextChanged(Editable s) {
		      // Compares the raw text to the upper-cased last value, then posts a message with
		      // arg1 10001 for the handler to act on.
		      String plate=s.toString();
		      if (!plate.equals(lastPlate)) {
                  lastPlate=plate.toUpperCase(Locale.US);
                  if (handler!=null) {
                	 Message msg=new Message();
                	 msg.arg1=10001;
	                 handler.sendMessage(msg);
                  }
               }
	     }

	     @Override
	     public void beforeTextChanged(CharSequence s, int start, int count,
                                       int after) {
	     }

	     @Override
	     public void onTextChanged(CharSequence s, int start, int before, int count) {
	     } 
    }

    /**
     * 车辆信息变化广播接收类
     */
    class CarInfoReceiver extends BroadcastReceiver {

	     @Override
	     public void onReceive(Context c, Intent intent) {
	    	        // In both result branches state "1" means success, "2" an existing car, and
	    	        // any other value failure; only success closes the screen.
	    	        if (intent.getAction().equals("com.zenvorio.add.car.info.success"))
	    	        {
	    	        	loadingDialog.dismiss();
	    	        	String state=intent.getStringExtra("state");
	    	        	if (state.equals("1")) {
						    Toast.makeText(context, "添加成功", 0).show();
						    // After a successful add the server car list is refreshed for the
						    // logged-in user's ID before the screen closes.
						    ApiClient.o2oRequester.refreshCarList(new UserData(context).GetPersonCenterInfo().UserID);
						    finish();
						} else if(state.equals("2")){
							Toast.makeText(context, "该车辆已存在,请重试", 0).show();
						}else{
							Toast.makeText(context, "添加失败,请检查数据后重试", 0).show();
						}
                     } else if (intent.getAction().equals("com.zenvorio.update.car.info.success")) {	 
                    	 loadingDialog.dismiss();
                    	 String state=intent.getStringExtra("state");
     	        	     if (state.equals("1")) {
     						    Toast.makeText(context, "更新成功", 0).show();
     						    finish();
     						} else if(state.equals("2")){
     							Toast.makeText(context, "该车辆已存在,请重试", 0).show();
     						}else{
     							Toast.makeText(context, "更新失败,请检查数据后重试", 0).show();
     					  }
	    	        } else if (intent.getAction().equals("com.zenvorio.add.car.info.net.error")) {
			            loadingDialog.dismiss();
		                Toast.makeText(context, "添加车辆网络超时,请检查网络", 0).show();
                    } else if (intent.getAction().equals("com.zenvorio.update.car.info.net.error")) {
                    	 loadingDialog.dismiss();
                    	 Toast.makeText(context, "更新车辆网络超时,请检查网络", 0).show();
	    	        } else if (intent.getAction().equals("com.zenvorio.request.car.info.is.error.state.ok")) {
	    	        	if (editModel<0) {
	    	        		ApiClient.o2oRequester.addCarInfo(pendingCar);
                     } else {
                        ApiClient.o2oRequester.updateCarInfo(pendingCar);
                     }
	    	        } else if (intent.getAction().equals("com.zenvorio.request.car.info.is.error.state.error")) { 
	    	        	loadingDialog.dismiss();
            		    Toast.makeText(context, "车辆信息有误,请输入正确车辆信息", 1).show();
	    	        } else if (intent.getAction().equals("com.zenvorio.request.car.info.check.illegal")) {
	    	        	loadingDialog.dismiss();
		                // Code 0 shows the maintenance tip unless it is already showing or the
		                // screen is in -10 mode; other codes only hide the loading dialog.
		                int code=intent.getIntExtra("code", 0);
		                if (code==0) {
			                 if (!tipDialog.isShowing()&&editModel!=-10) {
		                         tipDialog.show("该城市车辆信息系统维护中,\r\n请先保存车辆信息。",1,"");
	                         }
		                }
                    }
	     }    	
    }

  @Override
  protected void onResume() {
	  super.onResume();
	  StatService.trackBeginPage(this.context,this.context.getString(R.string.count_AddCar_activity));
	  StatService.onResume(this);
	  // pendingSave is cleared only after submitAdd returns, so that call sees it as true and
	  // skips the login dialog.
	  if (pendingSave) {
		  submitAdd();
		  pendingSave=false;
	  }
  }

  @Override
  protected void onPause() {
	  super.onPause();
	  StatService.trackEndPage(this.context,this.context.getString(R.string.count_AddCar_activity));
	  StatService.onPause(this);
  }

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, so it receives no broadcasts once the
		// screen is destroyed.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
