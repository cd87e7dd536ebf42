/*
 * Shows one car model's specifications as an expandable list of titled groups, under a header with
 * the brand logo, brand and series names and a tappable phone number. Startup loads two things.
 * The header comes from its own request. The specification groups come either from a network
 * request or, when the requested model matches the id saved under "CARID" through SPTool, from a
 * serialized copy in the app's files directory. Whichever path fills the shared list posts FINISH
 * to the main-thread handler, which builds the adapter over that list and opens the first group.
 */
package com.zenvorio.carlife.vehicles;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.gson.CarInfoTitleBean;
import com.zenvorio.carlife.gson.CarInformationBean;
import com.zenvorio.carlife.gson.DetailBean;
import com.zenvorio.carlife.gson.InfoDetailBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.vehicles.utils.SPTool;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarinfoDetailActivity extends BaseActivity implements View.OnClickListener {
	private ExpandableListView elv_main;
	/**
	 * Groups backing the adapter, each a heading with its name/value rows. It is replaced on every
	 * load and read by the adapter on every call, so it must be filled before FINISH is handled.
	 */
	private List<InfoDetailBean>  lists;
	private RequestQueue queue;
	private HttpHandler hHandler;
	private CarInfoAdapter  mAdapter;
	private static final String TITLEURL="http://api.carinfo.example/s/CarInfor/GetCarBrandSeries?";
	/**
	 * Message codes for the handler; LOADING is accepted but does nothing.
	 */
	protected static final int LOADING = 0;
	protected static final int WRONG = 1;
	protected static final int FINISH = 2;
	private LinearLayout  back;
	private ImageView   s_label;
	private TextView  s_cname;
	private TextView  s_ename;
	private TextView  phoneNumber;
	private PhoneDialog mPhoneDialog;
	
	Gson gson=new Gson();
	/**
	 * Model id from the launching intent; after a successful fetch it is also saved under "CARID"
	 * to mark which model the cache file holds.
	 */
	private String modelID;
	private InfoDetailBean  beans;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this has to run before
		// setContentView in initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		initData();
		initEvent();
	}
	
	@SuppressLint("NewApi")
	private void initView() {
		setContentView(R.layout.acticity_carinformation_detail);
		elv_main = (ExpandableListView) findViewById(R.id.epl_carinfo);
		elv_main.setDivider(null);
		elv_main.setGroupIndicator(null);
		s_label=(ImageView)findViewById(R.id.iv_cardetail_subtitle_label);
		s_cname=(TextView)findViewById(R.id.tv_cardetail_subtitle_cname);
		s_ename=(TextView)findViewById(R.id.tv_cardetail_subtitle_ename);
		phoneNumber=(TextView)findViewById(R.id.tv_cardetail_subtitle_phonenumber);
		 phoneNumber.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.ll_carinformation_back);
	}
	
	
	private void  initData(){
		queue=Volley.newRequestQueue(this);
		BtboApp mApp=(BtboApp) getApplication();
		// The request queue and HttpHandler must exist before either load below runs.
		hHandler=new HttpHandler(mApp, getApplicationContext(), queue);
		Intent i = getIntent();// 点击之后的展示页面
		String iCarID=i.getStringExtra("carID");
		modelID = i.getStringExtra("ModelID");
		// Both loads finish asynchronously, so the order of these two calls does not decide which
		// view fills first.
		loadingData(modelID);
		loadingTitle(iCarID);//加载标题Item
	}
	private void  loadingTitle(String iCarID){
		HashMap<String,String> titleParms=new HashMap<String,String>();
		titleParms.put("carID", iCarID);
		// Only non-empty fields overwrite the header views; any other field keeps the layout's
		// text. A failed request leaves the header untouched.
		hHandler.getRequestDataNew(TITLEURL, titleParms, new HttpCallBackInterface() {
			
			@Override
			public void onSuccess(int code, Object object) {
				CarInfoTitleBean  titlebean=gson.fromJson(object.toString(), CarInfoTitleBean.class);
				if(titlebean.getSuccess()){
					 ImageLoader imageLoader = new ImageLoader(20);
					if(!TextUtils.isEmpty(titlebean.getData().getLogo())){
						imageLoader.loadImage(titlebean.getData().getLogo(), s_label);
					}
					if(!TextUtils.isEmpty(titlebean.getData().getPhone())){
						phoneNumber.setText(titlebean.getData().getPhone());
					}
					if(!TextUtils.isEmpty(titlebean.getData().getBrand())){
						s_cname.setText(titlebean.getData().getBrand());
					}
					if(!TextUtils.isEmpty(titlebean.getData().getSeries())){
						s_ename.setText(titlebean.getData().getSeries());
					}
				}
			}
			
			@Override
			public void onFilare(Exception e) {
				
			}
		});
	}
	
	private  void  loadingData(String modelID){
		// A fresh fetch happens only for a non-empty id that differs from the saved one. For
		// example, with "42" requested and "42" saved, the cache is read; with "42" requested and
		// "17" saved, a fetch runs. An empty or null id also goes to the cache.
		if(!TextUtils.isEmpty(modelID)&&!modelID.equals(SPTool.getString(getApplicationContext(), "CARID", ""))){
			lists =new ArrayList<InfoDetailBean>();
			getDetailInfo(modelID);
		}else{
			// Unchecked cast; readObjectFromFile gives null when the file is missing or
			// unreadable, which falls through to a fetch.
			lists=(List<InfoDetailBean>) readObjectFromFile();
			if(lists==null){
				lists =new ArrayList<InfoDetailBean>();
				getDetailInfo(modelID);
			}else{
				// Posting instead of building the adapter here defers the work until after
				// onCreate returns, when initEvent has already set the expand listener.
				handler.obtainMessage(FINISH).sendToTarget();
			}
		}
		
	}

	private void getDetailInfo(String modelID) {
	String url="http://api.carinfo.example/s/CarInfor/GetCarModelDetailAndroid?";
	HashMap<String ,String> map=new HashMap<String ,String>();
	
	map.put("modelID", modelID);
	hHandler.getRequestDataNew(url, map, new HttpCallBackInterface() {
		
		@Override
		public void onSuccess(int code, Object response) {
			// Gson is used only for the success flag. The data is walked with org.json because its
			// keys are the group titles themselves, not fixed field names.
			CarInformationBean  bean=gson.fromJson(response.toString(), CarInformationBean.class);
			CarInformationBean.DataEntity  detaibean= bean.data;
			boolean success = bean.success;
			if(!success){
				handler.obtainMessage(WRONG).sendToTarget();
			}else{
				try {
					// For example, data {"Engine":{"Power":"110kW","Fuel":"Petrol"}} yields one
					// group titled "Engine" with two rows, in the order the iterator returns the
					// keys.
					JSONObject sJson = new JSONObject(response.toString()).getJSONObject("data");//data
					Iterator<String> keys = sJson.keys();
					while(keys.hasNext()){
						String name = keys.next();//车的参数 以及车图片大标题
						// A value under data that is not an object throws JSONException and ends
						// the walk. Groups added so far are kept, then cached and shown.
						JSONObject  mJson = sJson.getJSONObject(name);//取出data下的值
						Iterator<String> mKeys=mJson.keys();
						InfoDetailBean infoDetailBean=new InfoDetailBean();
						infoDetailBean.title=name;
						while(mKeys.hasNext()){
							String mName=mKeys.next();
							String values=mJson.getString(mName);
							DetailBean detailBean=new DetailBean();
							detailBean.name=mName;
							detailBean.content=values;
							infoDetailBean.details.add(detailBean);
						}
							lists.add(infoDetailBean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The cache file is overwritten with whatever was parsed, even an empty list.
				writeObjectToFile(lists);
				// Refers to the field because the parameter shadows it. The id is saved only after
				// the file is written, so a later launch with the same id reads this data.
				if(!TextUtils.isEmpty(CarinfoDetailActivity.this.modelID)){
					SPTool. putString(getApplicationContext(), "CARID", CarinfoDetailActivity.this.modelID);
				}
				handler.obtainMessage(FINISH).sendToTarget();
			}
		}
		
		@Override
		public void onFilare(Exception e) {
			// On network failure a toast is shown and no adapter is set, so the list stays blank.
			handler.obtainMessage(WRONG).sendToTarget();
		}
	});
		
	}
	
	private void initEvent() {
		back.setOnClickListener(this);
		elv_main.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {
				// Collapses each group index other than the one just expanded, up to one less than
				// the list's current item count.
				for (int i = 0; i < elv_main.getCount() - 1; i++) {
					if (groupPosition != i) {
						elv_main.collapseGroup(i);
					}
				}
			}
		});
	}
	/**
	 * Created during construction on the main thread, so the default constructor binds it to the
	 * main looper. Messages posted from network callbacks are therefore handled on the UI thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOADING:
				break;
			case WRONG:
				Toast.makeText(getApplicationContext(),"服务器请求失败" ,Toast.LENGTH_SHORT).show();
				break;
			case FINISH:
				// Each FINISH builds a new adapter over the current list instead of refreshing an
				// old one.
				mAdapter=new CarInfoAdapter();
				elv_main.setAdapter(mAdapter);
				// Guards expandGroup(0), which needs at least one group.
				if(!lists.isEmpty()){
					elv_main.expandGroup(0);
				}
				break;
			default:
				break;
			}
		};
	};
	/** 
	  * 将Object写到文件 
	  * @Title: writeObjectToFile 
	  * @param obj
	  */  
	public void writeObjectToFile(Object obj) {
		// One fixed path is shared by every model, so only the last fetched model is cached;
		// "CARID" records which one it is.
		File file =new File(this.getFilesDir()+"cardetail.txt");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream out=new FileOutputStream(file);
			ObjectOutputStream objOut=new ObjectOutputStream(out);
			// Uses Java serialization. A non-serializable element raises NotSerializableException,
			// an IOException, which is only logged.
			objOut.writeObject(obj);
			objOut.flush();
			objOut.close();
			System.out.println("write object success!");
		} catch (IOException e) {
			System.out.println("write object failed");
			e.printStackTrace();
		}
	}

	/** 
	  * 从文件中读取Object 
	  * @Title: readObjectFromFile 
	  * @return 
	  */  
	 public Object readObjectFromFile() {
		 // Stays null when the file is missing or when reading or class resolution fails.
		 Object temp=null;
		 File file=new File(this.getFilesDir()+"cardetail.txt");
		 if(file.exists()){
			 try {
				FileInputStream in=new FileInputStream(file);
				ObjectInputStream objIn=new ObjectInputStream(in);
				temp=objIn.readObject();
				objIn.close();
				System.out.println("read object success!");
			} catch (IOException e) {
				System.out.println("read object failed");
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		 }else{
			temp=null;
		 }
		 return temp;
	 }
	
	
	

	/**
	 * Groups map to list entries and children map to each entry's detail rows, both looked up by
	 * position in the activity's list on each call.
	 */
	class CarInfoAdapter extends BaseExpandableListAdapter {

		public Object getChild(int groupPosition, int childPosition) {
			return  lists.get(groupPosition).details.get(childPosition);
		}

		/**
		 * Positions serve as ids, matching hasStableIds returning false.
		 */
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given; the texts are set on every
			// call.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.carinfo_subitem, null);
			}

			TextView name = (TextView) convertView
					.findViewById(R.id.tv_carinfo_subitem_name);
			TextView content = (TextView) convertView
					.findViewById(R.id.tv_carinfo_subitem_content);
			name.setText(lists.get(groupPosition).details.get(childPosition).name);
			content.setText(lists.get(groupPosition).details.get(childPosition).content);
			return convertView;
		}

		public int getChildrenCount(int groupPosition) {
			return lists.get(groupPosition).details.size();
		}

		public Object getGroup(int groupPosition) {
			return lists.get(groupPosition);
		}

		public int getGroupCount() {
			return lists.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.carinfo_mainitem, null);
			}
			TextView title = (TextView) convertView
					.findViewById(R.id.tv_carinfo_mainitem_text);
			ImageView arrow = (ImageView) convertView
					.findViewById(R.id.iv_carinfo_mainitem_arrow);
			title.setText(lists.get(groupPosition).title);
			// The list calls this again when a group expands or collapses, so the arrow image
			// follows the current state.
			if (isExpanded) {
				arrow.setBackgroundResource(R.drawable.img_carinformation_open);
			} else {
				arrow.setBackgroundResource(R.drawable.img_carinformation_close);
			}
			return convertView;
		}

		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Rows only show data; taps on them are not treated as selections.
		 */
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_carinformation_back:
			this.finish();
			break;
		case R.id.tv_cardetail_subtitle_phonenumber:
            // The call dialog opens only for text longer than six characters, so a short or
            // unfilled number is ignored.
            if (phoneNumber.getText().toString().length() > 6) {
                // Created on the first tap and reused afterwards.
                if (mPhoneDialog == null) {
                    mPhoneDialog = new PhoneDialog(null, this);
                }
                mPhoneDialog.ShowDialog(phoneNumber.getText().toString());
            }
            break;
		default:
			break;
		}
	}
}
