/*
 * Shows one driving company's details. onCreate reads the "typeid" extra from the launching
 * Intent, registers InfoReceiver, and asks ApiClient.o2oRequester for that company's info. When
 * the info broadcast arrives, the receiver fills the name, description, remarks, time-slot list
 * and price, and loads the logo through a Volley ImageLoader built on ApiClient.requestQueue with
 * a BitmapCache. setListViewHeight then gives the slot list a fixed height so that all of its rows
 * show.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.TimeSlotAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.TimeSlot;
import com.zenvorio.carlife.utils.BitmapCache;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Driving Platform Information Class
 */
public class DrivingInfoActivity extends Activity {

	ImageView logoImage;// logo
	TextView titleText;// title
	TextView logoText;// logo title
	TextView descText;// description
	TextView priceText;// price for order
	TextView attentionText;// attention
	ListView timeList;// ListView for time slot
	LinearLayout backLayout;// Back layout	
	ImageView phoneImage;// phone
	ImageView subscribeImage;// subscribe
	
	TimeSlot slot;
	TimeSlotAdapter timeAdapter;
	/**
	 * Each successful reply appends its slots here, and the list is rebuilt from the whole
	 * collection.
	 */
	List<TimeSlot> timeSlots = new ArrayList<TimeSlot>();
	LoadingDialog loadingDialog;

	Context context;
	String phone;// Phone
	/**
	 * Overwritten for every slot, so the price text shows the km value of the last slot in the
	 * reply.
	 */
	String km;// price for km
	String logoUrl;// logo's URL
	String companyName;
	
	com.android.volley.toolbox.ImageLoader imageLoader;// image loader
	LinearLayout subscribeLayout;
	View topBar;
	//register receiver
	private InfoReceiver receiver;
	private IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// no  title bar
		setContentView(R.layout.activity_driving_info);
		context=this;
		// Referenced controls
		logoImage = (ImageView) findViewById(R.id.img_info_logo);
		titleText = (TextView) findViewById(R.id.textView_logo);
		logoText = (TextView) findViewById(R.id.text_logo);
		descText = (TextView) findViewById(R.id.text_desc);
		timeList = (ListView) findViewById(R.id.listView_item);
		priceText = (TextView) findViewById(R.id.text_price);
		backLayout = (LinearLayout) findViewById(R.id.linearLayout_back);
		subscribeLayout=(LinearLayout)findViewById(R.id.viewDrivinginfoSub);
		attentionText=(TextView)findViewById(R.id.text_attention);
		phoneImage = (ImageView) findViewById(R.id.img_phone);
		topBar=findViewById(R.id.view_top_bar_dai_jia_info);
		loadingDialog=new LoadingDialog(this);
		subscribeImage=(ImageView)findViewById(R.id.img_phone_subscribe);

		// Bind Events
		backLayout.setOnClickListener(new BackClickListener(this));
		phoneImage.setOnClickListener(new PhoneClickListener(this));

		// register broadcast
		filter=new IntentFilter();
		filter.addAction("btbo.request.drivinginfo.success");
		receiver=new InfoReceiver();
		// On API 33 and later the receiver is not exported; on older versions senders must hold
		// the APP_BROADCAST permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
		}
		// Get the name Id suppliers
		Intent intent = getIntent();
		String id =intent.getStringExtra("typeid");
		ApiClient.o2oRequester.requestDrivingInfo(id);
		// image loader with a bitmap cache
		com.android.volley.RequestQueue queue=ApiClient.requestQueue;
		imageLoader=new com.android.volley.toolbox.ImageLoader(queue, new BitmapCache());
		
		applyTopBarTheme();
	}
	
	/**
	 * Measures each row unconstrained with measure(0, 0), sums the heights and adds one divider
	 * between each pair of rows. For example, 3 rows of 40px with 1px dividers give 120 + 2 =
	 * 122px.
	 */
	private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null){
            return;
        } else {
            //listAdapter.getCount()Returns the number of data items of the data source
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++){
                //listItem said list item
                View listItem = listAdapter.getView(i, null, listView);
                // measure each child item
                listItem.measure(0, 0);
                //Get all the subview to do superimposed item height
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

	class InfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only code 0 fills the screen; any other code shows a "数据查询失败" toast, and a
			// JSONException is only printed.
			if (intent.getAction().equals("btbo.request.drivinginfo.success")) {
				String str = intent.getStringExtra("data");
				try {
					JSONObject o = new JSONObject(str);					
					int code = o.getInt("code");					
					if (code == 0) {
						JSONObject j = o.getJSONObject("data");
						// set Phone
						phone = j.getString("phone");
						// logo name
						titleText.setText(j.getString("companyName"));
						//Value Company Name
						companyName=j.getString("companyName");
						// The subscribe row and its click listener are set only when the company
						// name equals this fixed string, passing the reply's "h5" value; otherwise
						// the row keeps its layout visibility.
						if (companyName.equals("e代驾")) {
							subscribeLayout.setVisibility(View.VISIBLE);
							// Bind Events
							subscribeImage.setOnClickListener(new SubscribeClickListener(j.getString("h5"), companyName));
						}							
						
						logoText.setText(j.getString("companyName"));
						//Set remarks
						attentionText.setText(j.getString("remarks"));
						logoUrl = j.getString("logo");
						// Set Description
						descText.setText(j.getString("desc"));
						// Setting Time Slot
						JSONArray array = j.getJSONArray("timeList");
						JSONObject obj;
						for (int i = 0; i < array.length(); i++) {
							slot = new TimeSlot();
							obj = (JSONObject) array.get(i);
							slot.price = obj.getString("price");
							// Keeps the first five characters of each time, so "08:00:00" and
							// "22:00:00" give the slot text "08:00-22:00".
							String start = obj.getString("starttime").substring(0, 5);
							String end = obj.getString("endtime").substring(0, 5);
							slot.time = start + "-" + end;
							km = obj.getString("km");
							timeSlots.add(slot);
						}
						// Gets the current collection of timeSlot
						timeAdapter = new TimeSlotAdapter(timeSlots, DrivingInfoActivity.this.context);
						timeList.setAdapter(timeAdapter);
						// Set ListView total height
						setListViewHeight(timeList);
						// Set Price
						priceText.setText("价格"+km);
						// The logo view shows icon_load_a both while the image loads and if
						// loading fails.
						com.android.volley.toolbox.ImageLoader.ImageListener listener =  com.android.volley.toolbox.ImageLoader.getImageListener(logoImage,R.drawable.icon_load_a,R.drawable.icon_load_a);
						imageLoader.get(logoUrl, listener);
						// The loading dialog is hidden only on the success path.
						loadingDialog.hideLoading();
					}else{
						Toast.makeText(DrivingInfoActivity.this.context, "数据查询失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}		
		}
		
	}

	private void applyTopBarTheme() {
		// Only theme 0 changes the bar background; any other theme keeps the layout default.
		int theme = new UserData(context).GetChooseTheme();
		switch (theme) {
		case 0:
			topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking pairs with trackBeginPage in onResume under the same string resource name.
		StatService.trackEndPage(this,
				getString(R.string.count_Driving_Info_Activity));
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this,
				getString(R.string.count_Driving_Info_Activity));
		StatService.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		// unregister broadcast
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
}
