/*
 * Collects a car rental search (pickup and return city and area, pickup and return times, and a
 * car type) and hands it to LBSRentActivity as intent extras. onCreate fills defaults from stored
 * user data and the application's cached Baidu location. It also registers StoreTypeReceiver,
 * which fills the car type list from a broadcast, and asks ApiClient for the types. When a
 * location fix with a city reaches LocationReceiver, the city is saved, empty area labels are
 * filled and the position is uploaded, and the first such fix stops the client. The city chooser's
 * result updates both city and area fields, and onDestroy unregisters the receiver registered in
 * onCreate.
 */
package com.zenvorio.carlife.rentcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.CarTypeDialog;
import com.zenvorio.carlife.dialog.RentTimeDialog;
import com.zenvorio.carlife.model.CarType;
import com.zenvorio.carlife.function.NewChooseCityActivity;

import java.io.UnsupportedEncodingException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentCarActivity extends Activity {
	/**
	 * Created by startLocation and set back to null by stopLocation, so null means no client is
	 * running.
	 */
	private LocationClient locationClient=null;
	/**
	 * A single listener instance, so stopLocation can unregister the same object that
	 * startLocation registered.
	 */
	private BDLocationListener locationListener = new LocationReceiver();
	
	/**
	 * True until the first location fix that carries a city; that fix stops location updates and
	 * clears this flag.
	 */
	boolean firstLocation=true;
	private IntentFilter typeFilter;
	
	
	Context context;
	View backCarView;
	View getCarCityView;
	
	View rentTimeView;//取车时间
	View rentTimeLayout;//租车时间的layout
	View returnTimeLayout;//退车时间的layout
	
	View carTypeView;//汽车类型
	View nearView;//附近汽车
	
	int currentYear;
	int currentMonth;
	int currentDay;
	int currentHour;
	int currentMinute;
	
	TextView cityNameText;// 地理位置的文本
	TextView getCarCityText;// 取车城市文本
	TextView backCarCityText;// 还车城市文本
	
	TextView getCarAreaText;// 取车地区文本
	TextView backCarAreaText;// 还车地区文本
	
	TextView rentDateText;// 租车时间文本
	TextView rentHourText;// 租车小时数据
	TextView returnDateText;// 退车时间文本
	TextView returnHourText;// 退车小时数据
	
	TextView carTypeText;//汽车类型文本
	
	TextView findCarButton;//查一查按钮
	
	String cityName;
	String areaName;
	String streetName;
	CarTypeDialog carTypeDialog;
	
	Date rentDate;
	Date returnDate;
	String rentDateFormatted;
	String returnDateFormatted;
	
	String carTypeId;
	String carTypeName;
	
	CarType selectedCarType;
	
	String rentDateTimeString;//租车时间
	String returnDateTimeString;//退车时间
	
	BtboApp app;
	

	/**
	 * Filled only by StoreTypeReceiver; each broadcast appends without clearing, so the list is
	 * empty until the first one arrives and repeated broadcasts add duplicates.
	 */
	List<CarType> carTypes=new ArrayList<CarType>();
	private StoreTypeReceiver typeReceiver;
	/**
	 * Replaced with a new RentCarHandler bound to this activity on every onCreate.
	 */
	public static Handler uiHandler;
	
	CarType tempCarType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rent_car);
		context=this;
		app=(BtboApp)getApplication();
		
		rentTimeView=findViewById(R.id.view_rent_car_time1);//取车时间
	
		cityNameText=(TextView)findViewById(R.id.text_illegal_new_city_name);
		
		getCarCityText=(TextView)findViewById(R.id.text_illegal_new_city_name_get_car);
		backCarCityText=(TextView) findViewById(R.id.text_illegal_new_city_name_back_car);
		
		getCarAreaText=(TextView)findViewById(R.id.text_illegal_new_area_name_get_car);
		backCarAreaText=(TextView) findViewById(R.id.text_illegal_new_area_name_back_car);
		
		
		rentDateText=(TextView)findViewById(R.id.text_illegal_new_city_name_get_car_time_0);
		rentHourText=(TextView)findViewById(R.id.text_illegal_new_city_name_get_car_time_1);
		
		returnDateText=(TextView)findViewById(R.id.text_illegal_new_city_name_back_car_time_0);
		returnHourText=(TextView)findViewById(R.id.text_illegal_new_city_name_back_car_time_1);
		
		carTypeText=(TextView)findViewById(R.id.text_illegal_new_city_name_choose_car_type);
		
		findCarButton=(TextView)findViewById(R.id.button_add_car_find);
		
		carTypeView=findViewById(R.id.view_new_illegal_city_choose_car_type);
		nearView=findViewById(R.id.view_new_illegal_city_choose_near);
		
		backCarView=findViewById(R.id.view_back_rent_car);
		getCarCityView=findViewById(R.id.view_illegal_new_city_name_get_car);
		
		rentTimeLayout=findViewById(R.id.rent_tine_ll);
		returnTimeLayout=findViewById(R.id.back_tine_ll);
		
		rentTimeLayout.setOnClickListener(new ClickHandler());
		returnTimeLayout.setOnClickListener(new ClickHandler());
		
		findCarButton.setOnClickListener(new ClickHandler());
		carTypeView.setOnClickListener(new ClickHandler());
		nearView.setOnClickListener(new ClickHandler());
		getCarCityView.setOnClickListener(new ClickHandler());
		backCarView.setOnClickListener(new ClickHandler());
		
	    // Holds the city saved earlier, for example by LocationReceiver; when it is null both city
	    // labels keep their layout text and cityName stays null for the intents.
	    cityName = new UserData(context).GetChooseCityName();
		if(cityName==null) {
			Toast.makeText(context, "获取当前城市失败", Toast.LENGTH_SHORT).show();
		} else {
			getCarCityText.setText(cityName);
			backCarCityText.setText(cityName);
		}
		
		
		
		/*填充初始地址数据*/
		
		if( null!=app.GetBDLocation() && null!=app.GetBDLocation().getDistrict() && null!=app.GetBDLocation().getStreet()) {
			areaName=app.GetBDLocation().getDistrict();
			streetName=app.GetBDLocation().getStreet();
			
			// Runs only when location, district and street are all non-null, since the label joins
			// province, city, district and street.
			cityNameText.setText(app.GetBDLocation().getProvince()+app.GetBDLocation().getCity()+areaName+streetName);
			getCarAreaText.setText(areaName);
			backCarAreaText.setText(areaName);
		} else {
			// LocationReceiver later checks for this 未选择 placeholder before filling the address
			// labels.
			cityNameText.setText("未选择");
			getCarAreaText.setText("未选择");
			backCarAreaText.setText("未选择");
		}
		
		// The car type starts as whatever text the layout puts in the label, paired with id 1,
		// until another type is chosen.
		carTypeName=carTypeText.getText().toString().trim();
		carTypeId="1";
		
		//填充时间初始数据
		long currentTimeMillis=System.currentTimeMillis();

		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(currentTimeMillis);
		
		/*年月日*/
		currentYear=now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so the displayed months below add 1.
		currentMonth=now.get(Calendar.MONTH);
		currentDay=now.get(Calendar.DAY_OF_MONTH);
		
		/*时分*/
		currentHour=now.get(Calendar.HOUR);
		currentMinute=now.get(Calendar.MINUTE);	
	
		
		//取车时间
		Calendar rentDateCalendar = Calendar.getInstance();
		rentDateCalendar.setTimeInMillis(currentTimeMillis);
		// Pickup defaults to tomorrow; Calendar.add carries over month and year ends.
		rentDateCalendar.add(Calendar.DAY_OF_MONTH, 1);
		
		int year = rentDateCalendar.get(Calendar.YEAR);
		int month = rentDateCalendar.get(Calendar.MONTH);
		int day = rentDateCalendar.get(Calendar.DAY_OF_MONTH);
		
		int startHour = rentDateCalendar.get(Calendar.HOUR);
		
		// Shows the month plus 1, then 月, then the day and 日; for example, month index 2 and day 5
		// give 3月5日.
		rentDateText.setText(new StringBuilder().append(month+1).append("月").append(day).append("日").toString());
		// The hour always defaults to 9:00, whatever the current time.
		rentHourText.setText("9:00");
			
			
		//退车时间
		rentDateCalendar.add(Calendar.DAY_OF_MONTH, 2);
		
		// From here on `year` holds the pickup date's year and `backYear` the return date's year.
		int backYear = rentDateCalendar.get(Calendar.YEAR);
		int backMonth = rentDateCalendar.get(Calendar.MONTH);
		int backDay = rentDateCalendar.get(Calendar.DAY_OF_MONTH);
		
		int returnHour = rentDateCalendar.get(Calendar.HOUR);
		
		// The return date is the pickup date plus two days, which is three days from today, shown
		// in the same 月/日 form with 9:00.
		returnDateText.setText(new StringBuilder().append(backMonth+1).append("月").append(backDay).append("日").toString());
		returnHourText.setText("9:00");
		
		
		//车辆类型更新
	    typeFilter = new IntentFilter();
	    typeFilter.addAction("btbo.request.rent.car.get.store.list");
	    typeFilter.addAction("btbo.request.get.rent.car.type.success");//获取租车类型成功
		// Listens for two actions, but only the car type success action changes any state.
		typeReceiver = new StoreTypeReceiver();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    	// From Android 13 on, the receiver is registered as not exported, so only this app's
	    	// broadcasts reach it; earlier versions instead require senders to hold the app's
	    	// broadcast permission.
	    	registerReceiver(typeReceiver, typeFilter, Context.RECEIVER_NOT_EXPORTED);
	    } else {
	    	registerReceiver(typeReceiver, typeFilter, Manifest.permission.APP_BROADCAST, null);
	    }
	    ApiClient.httpRequester.requestRentCarTypes();

	    
	    uiHandler=new RentCarHandler(this);
	    
	    //租车时间
		rentDateTimeString=new StringBuilder().append(year)
				.append("年").append(rentDateText.getText())
				.append(rentHourText.getText()).append(":00").toString();
				
				
		//退车时间
		returnDateTimeString=new StringBuilder().append(backYear)
				.append("年").append(returnDateText.getText())
				.append(returnHourText.getText()).append(":00").toString();
		
		// The string joins year, 年, the 月/日 text, 9:00 and :00 to match the yyyy年MM月dd日HH:mm:ss
		// pattern; single-digit month, day and hour still parse because literal text separates the
		// fields.
		rentDate=parseDateTime(rentDateTimeString);
		returnDate=parseDateTime(returnDateTimeString);
		
		/*格式化时间*/
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// These yyyy-MM-dd HH:mm:ss strings, not the shown labels, are what the LBSRentActivity
		// intents carry.
		rentDateFormatted=format.format(rentDate);
		returnDateFormatted=format.format(returnDate);//退车格式化时间
		
		// A zero-delay post runs DelayedInitTask on the main looper only after onCreate and the
		// current message have finished, not inline.
		new Handler().postDelayed(new DelayedInitTask(this), 0);

	}
	
	/**
	 * One class serves every clickable view; each view gets its own instance, and the branch is
	 * chosen by view id.
	 */
	class ClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_illegal_new_city_name_get_car:// 选择租车城市
				Intent intentNewCity=new Intent(context, NewChooseCityActivity.class);
				intentNewCity.putExtra("mResultCode", 1001);
				// onActivityResult does not check request code 10; it tests resultCode against
				// 1001, the value passed here as mResultCode.
				startActivityForResult(intentNewCity, 10);
				break;
			case R.id.view_back_rent_car:// 返回
				finish();
				break;
			case R.id.button_add_car_find:// 查一查
				Intent intent=new Intent(context,LBSRentActivity.class);
				intent.putExtra("city", cityName);//城市
				intent.putExtra("type", 1);//type为1表示需要carType信息，否则不需要车型信息
				intent.putExtra("renttime", rentDateFormatted);//取车时间
				intent.putExtra("returntime", returnDateFormatted);//还车时间
				intent.putExtra("carTypeName", carTypeName);//类型名称
				intent.putExtra("carTypeId", carTypeId);//类型ID
				
				
				// areaName is the located district or the area returned by the city chooser, and
				// stays null if neither was set.
				intent.putExtra("areaName", areaName);
				
				startActivity(intent);;
				
				break;
			case R.id.rent_tine_ll:
				
				// The dialog strings take the year of the pickup and return dates kept with the
				// shown texts.
				String rentTimeDateString=new StringBuilder().append(yearOf(rentDate)).append("年")
						.append(rentDateText.getText().toString())
						.append(rentHourText.getText().toString())
						.append(":00").toString();		
				String returnTimeDateString=new StringBuilder().append(yearOf(returnDate)).append("年")
						.append(returnDateText.getText().toString())
						.append(returnHourText.getText().toString())
						.append(":00").toString();
				
				// This layout passes 1 with RentTimeCallback, and the return layout passes 2 with
				// BackTimeCallback; either way the dialog gets both the current pickup and return
				// strings.
				RentTimeDialog startTimeDialog=new RentTimeDialog(context, 1, rentTimeDateString, returnTimeDateString );
				startTimeDialog.setTimeCallback(new RentTimeCallback(RentCarActivity.this));
				startTimeDialog.showDialog();
				break;
			case R.id.back_tine_ll:
				
				rentTimeDateString=new StringBuilder().append(yearOf(rentDate)).append("年")
						.append(rentDateText.getText().toString())
						.append(rentHourText.getText().toString())
						.append(":00").toString();
		
				 returnTimeDateString=new StringBuilder().append(yearOf(returnDate)).append("年")
						.append(returnDateText.getText().toString())
						.append(returnHourText.getText().toString())
						.append(":00").toString();
				RentTimeDialog returnTimeDialog=new RentTimeDialog(context, 2, rentTimeDateString, returnTimeDateString );
				returnTimeDialog.setTimeCallback(new BackTimeCallback(RentCarActivity.this));
				returnTimeDialog.showDialog();
				break;
			case R.id.view_new_illegal_city_choose_car_type:
				// carTypeId is parsed as an int, so it must stay numeric; carTypes can still be
				// empty if no type broadcast has arrived yet.
				carTypeDialog=new CarTypeDialog(context, carTypes, Integer.parseInt(carTypeId));
				carTypeDialog.showDialog();
				break;
			case R.id.view_new_illegal_city_choose_near:
				// Carries the same city and time extras as the search button, but with type 0 and
				// no car type or area fields.
				Intent intentLBS=new Intent(context,LBSRentActivity.class);
				intentLBS.putExtra("city", cityName);//城市
				intentLBS.putExtra("type", 0);//type为1表示需要carType信息，否则不需要车型信息
				intentLBS.putExtra("renttime", rentDateFormatted);//取车时间
				intentLBS.putExtra("returntime", returnDateFormatted);//还车时间
				
				
				startActivity(intentLBS);;
				
				break;

			default:
				break;
			}

		}		
	}
	
	class LocationReceiver implements BDLocationListener  {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location!=null) {
				String city=location.getCity();
				Log.w("MyLocationListener", "获取到定位消息");
			
					if(city!=null) {
						// 去掉城市名最后一个字
						String city2=city.substring(0, city.length()-1);
						// For example, 上海市 is saved as 上海, and that trimmed name is also what gets
						// uploaded below.
						new UserData(context).SaveChooseCityName(city2);					
						
						// Caching the whole fix in the application is what lets a later onCreate
						// fill the address labels.
						app.SetBDLocation(location);
						
						// Runs only when onCreate found no usable cached location, so an address
						// that is already shown is not replaced.
						if(cityNameText.getText().toString().equals("未选择")) {
							areaName=app.GetBDLocation().getDistrict();
							streetName=app.GetBDLocation().getStreet();						
							
							/*百度city+区+街道*/
							cityNameText.setText(app.GetBDLocation().getProvince()+app.GetBDLocation().getCity()+areaName+streetName);
							getCarAreaText.setText(areaName);
							backCarAreaText.setText(areaName);
						}
						
						if(firstLocation==true) {
							// Stops and discards the client, so later fixes are not delivered
							// unless startLocation runs again.
							stopLocation();
							firstLocation=false;
						}
						
						UserData userSession=new UserData(context);
						// Users who are not logged in get an empty token, and the upload still
						// goes out with it.
						String token="";
						if(userSession.GetIsAlreadyLogin()) {
							token=com.zenvorio.carlife.utils.Utils.getTokens();
						}
						
						String registrationID=JPushInterface.getRegistrationID(context);
						
						if(city2!=null) {
							try {
								System.out.println("city"+city2);
								// Sends the trimmed city with the push registration id; an
								// encoding failure is only printed.
								ApiClient.httpRequester.uploadLocation(token,city2, registrationID);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}

					}				
			}			
		}
		
	}

	/**
	 * Supplies the year prefix for the dialog strings, so a pickup or return that falls in the
	 * next year keeps its own year.
	 */
	private int yearOf(Date date) {
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * Month is zero-based. Setting day 1 and then rolling DATE by -1 wraps within the same month
	 * to its last day, leaving the month unchanged as add would not; for example, month 1 gives 29
	 * in a leap year and 28 otherwise.
	 */
	public int getMaxDayOfMonth(int year, int month) {
	Calendar time = Calendar.getInstance();

	time.set(Calendar.YEAR, year);

	time.set(Calendar.MONTH,month);

	//把日期设置为当月第一天

	time.set(Calendar.DAY_OF_MONTH, 1);

	//日期回滚一天，也就是最后一天

	time.roll(Calendar.DATE, -1);

	int maxDay = time.get(Calendar.DATE);

	return maxDay;

	}
	
	  public static Date parseDateTime(String dateStr)
	  {
	    SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
	    // This ParsePosition overload returns null instead of throwing when the text does not
	    // match the pattern; a new formatter is made on each call.
	    Date date = fmt.parse(dateStr, new ParsePosition(0));
	    return date;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Tests only resultCode and reads data's extras directly; the single choice fills both the
		// pickup and return city and area labels.
		if(resultCode==1001) {//用来接收租车、还车城市
			Bundle bundle=data.getExtras();
			cityName=bundle.getString("cityName");
			areaName=bundle.getString("areaName");
			
			getCarCityText.setText(cityName);
			backCarCityText.setText(cityName);
			
			getCarAreaText.setText(areaName);
			backCarAreaText.setText(areaName);
		} 
	}
	
	class StoreTypeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent.getAction().equals("btbo.request.rent.car.get.store.list")) {
				String json=intent.getStringExtra("data");
			} else if(intent.getAction().equals("btbo.request.get.rent.car.type.success")) {
				String json=intent.getStringExtra("data");
				try {
					JSONObject jsonObject=new JSONObject(json);
				
					// success is read as a string, so a JSON boolean true also matches "true"; any
					// other value leaves carTypes unchanged.
					String state=jsonObject.getString("success");
					if(state.equals("true")) {
						JSONArray array=jsonObject.getJSONArray("data");
						
						
						for (int i = 0; i < array.length(); i++) {
							// Each element gets a new CarType, and the shared tempCarType field
							// ends up holding the last one.
							tempCarType=new CarType();
						
							String typeName;
							int typeId;
							JSONObject obj=(JSONObject) array.get(i);
							// Each element needs c_rentcar_type and an integer c_id; a missing key
							// throws JSONException, which ends the loop with the earlier elements
							// already added.
							typeName=obj.getString("c_rentcar_type");
							typeId=obj.getInt("c_id");
							
							//初始化carType实体
							tempCarType.id=typeId;
							tempCarType.name=typeName;
							
							carTypes.add(tempCarType);
						}
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in onCreate.
        unregisterReceiver(typeReceiver);
        super.onDestroy();
    }
	
    /**
     * 开始定位
     */
	final void startLocation() {	
		// Each call builds a new client: high accuracy, BD09 latitude and longitude with address,
		// and a 900 ms request interval, running until stopLocation.
		Log.w("LocationInit()", "启动定位");

	    //定位功能初始化
		locationClient=new LocationClient(context);
     
        //设置定位参数
		LocationClientOption option = new LocationClientOption();  
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度,默认值gcj02
		if(firstLocation==true) {
			
		}
		option.setScanSpan(900);//设置发起定位请求的间隔时间(毫秒)
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		
		locationClient.setLocOption(option);//加载定位参数到SDK
		
		locationClient.registerLocationListener(locationListener);//注册监听函数
		locationClient.start();//开始定位	
	}
	
	/**
	 * 停止定位
	 */
	private void stopLocation() {
		// The null check makes a second call a no-op.
		if (locationClient!=null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			locationClient=null;
		}
	}


}
