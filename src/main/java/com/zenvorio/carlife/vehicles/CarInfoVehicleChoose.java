/*
 * Lets the user pick a vehicle in three steps: brand, then series, then model. Each step is loaded
 * from the server and shown in its own list. onCreate shows a loading dialog and requests the
 * brands, which are grouped by first letter, ordered A–Z and bound to a pinned-header list with a
 * letter sidebar. Tapping a brand fetches its series into a side list, tapping a series fetches
 * its models into a third list, and tapping a model either saves it to the car on the server or,
 * when a carInfo extra was passed, returns it to the caller. Shared fields such as carName, url
 * and the letter arrays carry each choice into the next step, so each step relies on the one
 * before having run.
 */
package com.zenvorio.carlife.vehicles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarChoiceModleAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.CarInfoModels;
import com.zenvorio.carlife.object.CarInfoModelsSeries;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.CarBladeView;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoVehicleChoose extends BaseActivity implements OnClickListener {

	/**
	 * Fixed A–Z order used by Seqencing; letters or brands whose letter is not one of these 26
	 * strings never reach the ordered lists.
	 */
	private String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private PinnedHeaderListView headerListView, carInfoListView;
	private CarInfoModelsChooseNewAdapter mAdapter1;
	private CarInfoModelsSeriesChooseNewAdapter mAdapter2;
	private MySectionIndexer mIndexer;
	private CarBladeView bladeView;
	/**
	 * counts and counts2 hold how many rows fall in each section of the brand and model lists.
	 * mChange picks add (0, the default) or update on the server, and mType picks where the add or
	 * update callback goes after a successful save.
	 */
	private int counts[], mChange, counts2[], mType;
	private TextView mPopupText, mTitle;
	private LoadingDialog mDialog;
	private Context mContext;
	private PopupWindow mPopupWindow;
	/**
	 * Car id and plate number read from the launching intent and sent as carID and carNumber with
	 * every add or update request.
	 */
	private String mCarId = "", carNumbe = "";
	public DrawerLayout drawerLayout;
	private View mleftMark, mUnlimintedContainer;
	private CarInfoModels selectChooseCarInfo;
	private String imageUrl;
	private TextView mUnlimitedTextView;
	private ListView areaList ;
	private CarChoiceModleAdapter areaAdater ;
	/**
	 * Brand rows, first as parsed and then replaced by Seqencing with the letter-ordered copy that
	 * the brand adapter and its click handler index into.
	 */
	private List<CarInfoModels> list;
	private List<CarInfoModelsSeries> mCarInfSeries;
	private GestureDetector gestureDetector;
	private ArrayList<String> carseries;
	/**
	 * carName builds up as the brand, then the brand plus the series, and url holds the chosen
	 * brand logo; both are returned with the result. A non-empty carInfo switches the model tap
	 * from saving to returning a result.
	 */
	String url,carName,carInfo;
	/**
	 * list1 holds the section letters in server order, list3 the same letters in A–Z order for the
	 * brand list and sidebar, and list2 the model Type headers for the model list.
	 */
	private String[] list1,list2,list3,list4;
	/**
	 * Screen width in pixels, used to size the series list and as the fling threshold.
	 */
	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window feature requests once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_carinfo_choose_car_models);
		mContext = this;
		// initView must come first because it creates and shows mDialog and finds bladeView, both
		// of which the brand request's callback uses.
		initView();
		initeData();
		// One detector is shared by the activity's own touch handling and the touch listeners of
		// all three lists.
		gestureDetector = new GestureDetector(this, onGestureListener);
		initPopupWindow();
	}
	/**
	 * Builds the centered letter bubble that the sidebar shows while a letter is touched. The null
	 * check keeps a second call from replacing an existing window.
	 */
	private void initPopupWindow() {
		if (mPopupWindow == null) {
			mPopupText = new TextView(this);
			mPopupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
					R.dimen.second_hand_car_accurate_filter_dimen));
			mPopupText.setBackgroundResource(R.drawable.second_brand_bg);
			mPopupText.setGravity(Gravity.CENTER);
			mPopupText.setTextColor(this.getResources().getColor(
					R.color.car_models_chose_textcolor));

			mPopupWindow = new PopupWindow(mPopupText, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Not touchable, so the bubble does not take touch events away from the sidebar
			// beneath it.
			mPopupWindow.setTouchable(false);
		}
	}
	/**
	 * Shows the loading dialog, which the brand request's callback dismisses, then binds the views
	 * and reads the intent extras.
	 */
	private void initView() {
		mDialog = new LoadingDialog(this);
		mDialog.show();
		mTitle = (TextView) findViewById(R.id.carinfo_choose_title);
		mUnlimintedContainer = findViewById(R.id.brand_unlimited_container);
		mUnlimintedContainer.setOnClickListener(this);
		mleftMark = findViewById(R.id.brand_unlimited_mark);
		mUnlimitedTextView = (TextView) findViewById(R.id.brand_unlimited_text);
		headerListView = (PinnedHeaderListView) findViewById(R.id.new_choose_car_list_content);
		carInfoListView = (PinnedHeaderListView) findViewById(R.id.new_choose_car_list_model);
		bladeView = (CarBladeView) findViewById(R.id.new_choose_car_list_blade);
		areaList = (ListView) findViewById(R.id.search_list);
		width = this.getWindowManager().getDefaultDisplay().getWidth();  
	    // The series list takes 288/360 of the screen width. On a 1080 px screen that is 1080 *
	    // 288 / 360 = 864 px; multiplying first stops integer division from truncating the ratio
	    // to zero.
	    areaList.getLayoutParams().width = width * 288 / 360 ;
		findViewById(R.id.imageView1).setOnClickListener(this);
		Intent intent = getIntent();
		// A missing string extra reads as null and a missing int as 0, so by default mChange 0
		// selects the add path and an empty carInfo selects saving to the server.
		try {
			mCarId = intent.getStringExtra("CarId");
			carNumbe = intent.getStringExtra("carNumbe");
			mChange = intent.getIntExtra("change", 0);
			mType = intent.getIntExtra("type", 0);
			carInfo = intent.getStringExtra("carInfo");
		} catch (Exception e) {
	}
   }
   /**
    * Builds the brand list once the brands are ordered. It counts the rows under each letter,
    * hands the letters and counts to MySectionIndexer, and wires the list and the sidebar. It must
    * run after Seqencing has filled list3 and list, since counts is sized and indexed by list3.
    */
   private void CarFilterInit() {
			counts = new int[list3.length];
			// For brands A, A, B with list3 = [A, B], counts ends as [2, 1].
			for (CarInfoModels info : list) {
				String firstCharacter = info.mFword;
				int index = getWordPosition(firstCharacter);
				counts[index] = counts[index] + 1;
			}
			mIndexer = new MySectionIndexer(list3, counts);
			mAdapter1 = new CarInfoModelsChooseNewAdapter(list,mIndexer,mContext);
			headerListView.setAdapter(mAdapter1);
			headerListView.setOnScrollListener(mAdapter1);
			headerListView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_car_info_model_item, headerListView,false));
			// Feeds touches to the fling detector but returns false, so the list still scrolls and
			// handles clicks.
			headerListView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gestureDetector.onTouchEvent(event);
					return false;
				}
			});
			
			headerListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,	final int arg2, long arg3) {
					// Each step needs another server request, so when offline a tap only shows a
					// network-error toast.
					if (NetworkUtils.isNetworkAvailable(mContext)) {
						mAdapter1.setSelectedPosition(arg2);
						// The logo is kept both for the model adapter (imageUrl) and for the
						// returned result (url).
						imageUrl = list.get(arg2).mCarImageLogo;
						selectChooseCarInfo = list.get(arg2);
						// Hides the mark and recolors the unlimited row to show that a specific
						// brand is now chosen.
						mleftMark.setVisibility(View.GONE);
						mUnlimitedTextView.setTextColor(mContext.getResources().getColor(R.color.car_models_textcolor));
						selectCarList(selectChooseCarInfo.mCarBrand);
						// Both branches leave carName equal to the chosen brand, which drops any
						// series appended by an earlier series tap.
						if(TextUtils.isEmpty(carName))
							carName = selectChooseCarInfo.mCarBrand;
						else{
							carName ="";
							carName = selectChooseCarInfo.mCarBrand ;
						}
						url  = selectChooseCarInfo.mCarImageLogo;
					}else{
						Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			});
		// Maps a sidebar letter to a list row. The letter's index in list3 is the section, and the
		// indexer turns that into the first row of the section; -1 means there is no row to jump
		// to.
		bladeView.setOnItemClickListener(new CarBladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				if (s != null) {
						int section = getWordPosition(s);
						int position = mIndexer.getPositionForSection(section);
						if (position != -1) {
							headerListView.setSelection(position);
						}
						if (mPopupText != null && mPopupWindow != null) {
							if (!mPopupWindow.isShowing()) {
								// Shown once and reused while the finger moves over letters; only
								// its text changes.
								mPopupWindow.showAtLocation(headerListView,Gravity.CENTER, -1, -1);
							}
							mPopupText.setText(s);
						}
				}
			}
		});
		
		// Dismisses the bubble when the sidebar reports that the touch has ended.
		bladeView.setOnSelectFinishListener(new CarBladeView.OnSelectFinishListener() {
			@Override
			public void onFinish(boolean finish) {
				if (finish) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			}
		});
		// The first brand is the default selection until the user taps one.
		if (list != null && list.size() > 0) {
			selectChooseCarInfo = list.get(0);
		}
	}
	/**
	 * Shows the series strings for brand mCarName in the side list, fading it in only when it was
	 * hidden. Called from selectCarList's callback; each call replaces the adapter and listeners,
	 * so the captured mCarName is the brand used for the model request.
	 */
	public void selectCar(final ArrayList<String> mCarBrank,final String mCarName) {
		if (areaList.getVisibility() != View.VISIBLE) {
			areaList.setVisibility(View.VISIBLE);
			areaList.setAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.fade_in));
		}
		areaAdater = new CarChoiceModleAdapter(mContext, mCarBrank);
		areaList.setAdapter(areaAdater);

		areaList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;

			}
		});

		areaList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					areaAdater.setSelectedPosition(arg2);
					areaAdater.notifyDataSetChanged();
					// Sends the captured brand and the tapped series to fetch the models.
					selectCarModelList(mCarName, mCarBrank.get(arg2));
					
					// carName becomes the brand and series joined with no separator: brand X and
					// series Y give "XY". It is returned as salesName.
					carName = mCarName+mCarBrank.get(arg2);
				}else{
					Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * A fling whose horizontal travel is more than one seventh of the screen width hides the
	 * series list. On a 1080 px screen width/7 is 154, so only rightward flings longer than 154 px
	 * count. Returning true marks every fling as consumed.
	 */
	private OnGestureListener onGestureListener = new SimpleOnGestureListener() {
		 
	    @Override  
	    public boolean onFling(MotionEvent e1, MotionEvent e2,  
	            float velocityX, float velocityY) {  
	        float x = e2.getX() - e1.getX();  
	        if (x > width/7) {  
	        	if(areaList.isShown()){
	        		areaList.setVisibility(View.GONE);
	        	}
		          // The fade-out animation is set even when the list was already hidden.
		          areaList.setAnimation(AnimationUtils.loadAnimation(CarInfoVehicleChoose.this,R.anim.fade_out));
	        }   
	        return true;  
	    }  
	};  
	/**
	 * Requests the series of one brand; the data array holds plain strings. An empty array shows a
	 * toast and leaves the series list as it was. A false success flag or unparseable JSON changes
	 * nothing on screen.
	 */
	private void selectCarList(final String mCarBrank){
		Map<String, String> map = new HashMap<String, String>();
		map.put("brand",mCarBrank);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_maintenance_brand_list), map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
						boolean isSuccess = jsonobject.optBoolean("success");
						if (isSuccess) {
							JSONArray jsonarray = jsonobject.getJSONArray("data");
								carseries = new ArrayList<String>();
								for (int k = 0; k < jsonarray.length(); k++) {
									carseries.add(jsonarray.getString(k));
								}
							if (carseries.size() <= 0) {
								Toast.makeText(mContext, "数据收录中...", Toast.LENGTH_SHORT).show();
							}else{
								selectCar(carseries ,mCarBrank);
							}
							
						}
					} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFilare(Exception e) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Fills and shows the model list and switches the title to the model step. The section headers
	 * come from list2 and each model is counted under its Type, so this must follow
	 * selectCarModelList, which sets list2 in the same callback.
	 */
	public void selectCarModel(List<CarInfoModelsSeries> list) {
		if (carInfoListView.getVisibility() != View.VISIBLE) {
			carInfoListView.setVisibility(View.VISIBLE);
			carInfoListView.setAnimation(android.view.animation.AnimationUtils.loadAnimation(this, R.anim.fade_in));
		}
		final List<CarInfoModelsSeries> CarInfoList = list;
		mTitle.setText("选择车款");
		counts2= new int[list2.length];
		// Each model's Type must appear in list2, because counts2 is indexed by its position
		// there.
		for (CarInfoModelsSeries info : list) {
			String firstCharacter = info.Type;
			int index = getWordPositionCar(firstCharacter);
			counts2[index] = counts2[index] + 1;
		}
		mIndexer = new MySectionIndexer(list2, counts2);
		// imageUrl, set by the brand tap, gives the model rows the brand logo.
		mAdapter2 = new CarInfoModelsSeriesChooseNewAdapter(list,imageUrl,mIndexer,mContext);
		carInfoListView.setAdapter(mAdapter2);
		carInfoListView.setOnScrollListener(mAdapter2);
		carInfoListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});

		carInfoListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,final int arg2, long arg3) {
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					// With an empty carInfo the choice is saved on the server, added when mChange
					// is 0 and updated otherwise. Otherwise the model id, carName, logo url and
					// Type are handed back to the caller.
					if(TextUtils.isEmpty(carInfo)){
						if (0 == mChange) {
							addCarInfoMessage(CarInfoList.get(arg2));
						} else {
							changeCarInfoMessage(CarInfoList.get(arg2));
						}
					}else{
						setResult(Activity.RESULT_OK,new Intent().putExtra("modelID", CarInfoList.get(arg2).ModelID)
								.putExtra("salesName", carName)
								.putExtra("url", url)
								.putExtra("type", CarInfoList.get(arg2).Type));
					}
					// Runs in both modes right after the request is sent or the result is set,
					// closing this screen.
					finish();
				}else{
					Toast.makeText(mContext, "网络异常 , 请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Saves the chosen model against mCarId and carNumbe. On success it broadcasts the
	 * vehicle-change action, sets AppData.CARID for every type except 0, and opens the next screen
	 * by mType: 0 opens vehicle info with change=3, 1 opens check info and 2 opens insurance add.
	 * Any other type only finishes.
	 */
	private void addCarInfoMessage(CarInfoModelsSeries mCarInfoMes) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("carID", mCarId);
		map.put("modelID", mCarInfoMes.ModelID);
		map.put("carNumber", carNumbe);
		// Dismissed on success, on a JSON error or on failure; a false success flag leaves the
		// dialog showing.
		mDialog.show();
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_maintenance_brand_model_add), map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					boolean isSuccess = jsonobject.optBoolean("success");
					if (isSuccess) {
						switch (mType) {
						case 0:
						
							mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
							Intent i = new Intent(mContext,
									CarInfoVehicleNewActivity.class);
							i.putExtra("CarId", mCarId);
							i.putExtra("carNumbe", carNumbe);
							i.putExtra("change", 3);
							startActivity(i);
							break;
						case 1:
							mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
							AppData.CARID = mCarId;
							Intent intent = new Intent(mContext,CarinfoCheckInfoActivity.class);
							intent.putExtra("icarID", mCarId);
							intent.putExtra("carNumber", carNumbe);
							startActivity(intent);
							break;
						case 2:
							mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
							AppData.CARID = mCarId;
							Intent intent2 = new Intent(mContext,CarInfoInsuranceAdd.class);
							intent2.putExtra("CarId", mCarId);
							intent2.putExtra("carNumbe", carNumbe);
							intent2.putExtra("change", 0);
							startActivity(intent2);
						break;
						default:
							mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
							AppData.CARID = mCarId;
							finish();
							break;
						}
						((Activity) mContext).overridePendingTransition(
								R.anim.in_from_right, R.anim.out_to_left);
						finish();
						mDialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mDialog.dismiss();
				}
			}
			@Override
			public void onFilare(Exception e) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Updates the car's model with the same parameters as the add request, after registering this
	 * activity with BtboApp. On success, types 0, 1 and 2 start their next screen and then call
	 * BtboApp exit(), and type 4 only finishes. Other types, a false success flag or a failure do
	 * nothing further.
	 */
	private void changeCarInfoMessage(CarInfoModelsSeries mCarInfoMes) {
		BtboApp.getInstance().addActivity(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("carID", mCarId);
		map.put("modelID", mCarInfoMes.ModelID);
		map.put("carNumber", carNumbe);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_maintenance_brand_model_update), map,
				new HttpCallBackInterface() {
					@Override
					public void onSuccess(int code, Object object) {
						try {
							JSONObject jsonobject = new JSONObject(object.toString());
								boolean isSuccess = jsonobject.optBoolean("success");
								if (isSuccess) {
									switch (mType) {
									case 0:
										mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
										Intent i = new Intent(mContext,CarInfoVehicleNewActivity.class);
										i.putExtra("CarId", mCarId);
										i.putExtra("carNumbe", carNumbe);
										i.putExtra("change", 3);
										startActivity(i);
										((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
										BtboApp.getInstance().exit();
										break;
									case 1:
										mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
										AppData.CARID = mCarId;
										Intent intent = new Intent(mContext,CarinfoCheckInfoActivity.class);
										intent.putExtra("icarID", mCarId);
										intent.putExtra("carNumber", carNumbe);
										startActivity(intent);
										BtboApp.getInstance().exit();
										break;
									case 2:
										mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
										AppData.CARID = mCarId;
										Intent intent2 = new Intent(mContext,CarInfoInsurance.class);
										intent2.putExtra("CarId", mCarId);
										intent2.putExtra("carNumbe", carNumbe);
										intent2.putExtra("change", 0);
										startActivity(intent2);
										BtboApp.getInstance().exit();
									break;
									case 4:
										mContext.sendBroadcast(new Intent("btbo.car.new.info.vehice.change"));
										AppData.CARID = mCarId;
										finish();
										break;
									}
								}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFilare(Exception e) {
						
					}
				});
	}
	/**
	 * Requests the models of one brand and series. Each data element has a Type header and a Name
	 * array of models; the headers go into list2 in response order, and the models are flattened
	 * into mCarInfSeries before selectCarModel shows them.
	 */
	private void selectCarModelList(String mCarBrank,String mCarSeries){
		Map<String, String> map = new HashMap<String, String>();
		map.put("brand",mCarBrank);
		map.put("series",mCarSeries);
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_maintenance_brand_model_list), map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
	
						boolean isSuccess = jsonobject.optBoolean("success");
						if (isSuccess) {
							JSONArray jsonarray = jsonobject.getJSONArray("data");
								mCarInfSeries = new ArrayList<CarInfoModelsSeries>();
								// Replaced on every response, and selectCarModel sizes counts2
								// from it.
								list2 = new String[jsonarray.length()];
								for (int k = 0; k < jsonarray.length(); k++) {
									JSONObject json = jsonarray.getJSONObject(k);
									JSONArray jsonArrayLogo = json.getJSONArray("Name");
									list2[k] = json.getString("Type");
									for (int i = 0; i < jsonArrayLogo.length(); i++) {
										CarInfoModelsSeries carmodel = new CarInfoModelsSeries();
										JSONObject jb = jsonArrayLogo.getJSONObject(i);
										carmodel.ModelID = jb.getString("ModelID");
										carmodel.SalesName = jb.getString("SalesName");
										carmodel.Type = jb.getString("Type");
										mCarInfSeries.add(carmodel);
								}
							}
							// Called even for an empty data array, which results in an empty model
							// list.
							selectCarModel(mCarInfSeries);

						}
					} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFilare(Exception e) {
			}
	 });
   }

	/**
	 * Linear search of list3 that returns the index of the entry equal to s, or -1 when no entry
	 * matches.
	 */
	public int getWordPosition(String s) {
		for (int j = 0; j < list3.length; j++) {
			if (list3[j].equals(s)) {
				return j;
			}
		}
		return -1;
	}

	/**
	 * The same search over list2, the model Type headers.
	 */
	public int getWordPositionCar(String s) {
		for (int j = 0; j < list2.length; j++) {
			if (list2[j].equals(s)) {
				return j;
			}
		}
		return -1;
	}

	/**
	 * Requests all brands with no parameters. Each data element is one letter, holding Fword and a
	 * BrandInfo array. The letters go into list1 and the brands are flattened into list, then
	 * Seqencing orders both and builds the list. A false success flag or an unparseable body
	 * leaves the loading dialog showing.
	 */
	private void initeData() {
		Map<String, String> map = new HashMap<String, String>();
		HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_maintenance_brand), map, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonobject = new JSONObject(object.toString());
					boolean isSuccess = jsonobject.optBoolean("success");
					if (isSuccess) {
						bladeView.setVisibility(View.VISIBLE);
						mDialog.dismiss();
						JSONArray jsonarray = jsonobject.getJSONArray("data");
							list = new ArrayList<CarInfoModels>();
							CarInfoModels carmodel;
							list1 = new String[jsonarray.length()];
							for (int k = 0; k < jsonarray.length(); k++) {
								JSONObject json = jsonarray.getJSONObject(k);
								JSONArray jsonArrayLogo = json.getJSONArray("BrandInfo");
								 list1[k] = json.getString("Fword");
								for (int i = 0; i < jsonArrayLogo.length(); i++) {
									carmodel = new CarInfoModels();
									JSONObject jb = jsonArrayLogo.getJSONObject(i);
									carmodel.mCarImageLogo = jb.getString("Logo");
									carmodel.mCarBrand = jb.getString("CarBrand");
									carmodel.mFword = jb.getString("Fword");
									list.add(carmodel);
								}
							}
							Seqencing(list1, list);
						}
					} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
				mDialog.dismiss();
			}
		});
	}

	// Orders the section letters and the brands alphabetically
	private void Seqencing(String[] mlist1,List<CarInfoModels> mlist){
		// m counts the letters placed so far. list3 keeps the length of mlist1 and fills from the
		// front.
		int m = 0;
		list3 = new String[mlist1.length];
		list = new ArrayList<CarInfoModels>();
		// Example: letters [B, A] with brands b1 (B), a1 (A) and a2 (A) give list3 [A, B] and list
		// [a1, a2, b1]. Within a letter the server's order is kept.
		for (int i = 0; i < alphabet.length; i++) {
			for (int j = 0; j < mlist1.length; j++) {
				if (alphabet[i].equals(mlist1[j])) {
					list3[m] = mlist1[j];
					m++;
					break;
				}
			}
			for (int k = 0; k < mlist.size(); k++) {
				if (mlist.get(k).mFword.equals(alphabet[i])) {
					list.add(mlist.get(k));
				}
			}
		}
		// The sidebar shows only the letters present, in the same order as the sections.
		bladeView.setB(list3);
		CarFilterInit();
	}

	/**
	 * Touches not consumed by a child view reach the fling detector, so a swipe over empty space
	 * can also hide the series list.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * The back image closes the screen. The unlimited container is registered with this listener
	 * too but has no case here, so tapping it does nothing.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.imageView1:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
