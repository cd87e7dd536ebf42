/*
 * Lets the user add or edit one car maintenance record and send it to a remote service. onCreate
 * inflates the views, builds the Volley-backed HttpHandler and then reads the launching Intent,
 * which decides the mode and prefills the fields. It then requests the list of maintenance
 * projects, fills lists and refer from the reply and lets MyAdapter compute which rows start
 * selected. Saving validates the form, encodes the selected projects and posts them to the add or
 * update endpoint. Both the back key and the back icon ask for confirmation when isChange is set
 * or the current mile or fee text differs from the values it started with.
 */
package com.zenvorio.carlife.vehicles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.gson.MaintainListBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimeListener;
import com.zenvorio.carlife.vehicles.view.datetimepicker.SlideDateTimePicker;
import com.zenvorio.carlife.view.CustomScoreToast;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity owning the maintenance form; the inner adapter reads lists, exists and isChange
 * directly from it.
 */
@SuppressLint("SimpleDateFormat")
public class CarInfoMantainModifyActivity extends BaseActivity implements
		View.OnClickListener {
	private Context mContext;

	/**
	 * Built on the first unsaved-changes prompt and reused afterwards by both back paths.
	 */
	CarLifeDialog hintDialog;
	private ListView lv;

	private TextView cMiles;
	private TextView lDate;
	private EditText lMiles;
	EditText fee;
	EditText remark;
	Button save;

	private TextView mTitleNameView;

	private HttpHandler hHandler;

	private RequestQueue queue;

	/**
	 * Car the record belongs to; sent as carID for new records and stored in AppData.CARID after a
	 * successful save.
	 */
	private String iCarID;

	private String ilMiles;

	private String icMiles;
	private ScrollView mTotal;

	/**
	 * Mode from the Intent: 2 edits through EDITURL, any other value posts to ADDURL, and only 1
	 * reads the Integral reward from the reply.
	 */
	private int type;

	int Integral;

	/**
	 * When 1, a successful save also opens MyMaintainActivity for the same car.
	 */
	private int change;
	private static final String ADDURL = "http://service.example/s/CarInforAction/AddCarMaintainRecord?";
	private static final String EDITURL = "http://service.example/s/CarInforAction/UpdateCarMaintainRecord?";
	
	private String LISTURL = "http://service.example/s/CarInfor/GetCarMaintainType?";
	private MyAdapter adapter;
	private Gson gson = new Gson();


    private String maintainID = "";

    /**
     * Project names in server order; the adapter's rows, and index i of selections, refer to index
     * i here.
     */
    List<String> lists = new ArrayList<String>();

    private String iCost = "";
	/**
	 * Project name to numeric project code, used when the save request encodes the selection.
	 */
	HashMap<String, Integer> refer = new HashMap<String, Integer>();

	private SimpleDateFormat regFormatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Entries that mark rows as preselected: the split MaintainProjectCode when editing, the
	 * single code for type 3, empty when adding.
	 */
	private List<String> exists;

	private TextView reNum;


    /**
     * Set by a changed date or a toggled row; it makes the back paths prompt before closing.
     */
    private Boolean isChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initView must come first because initData writes into its views and adapter, and
		// initNetwork must precede initData because initData's list request uses hHandler.
		initView();
		initNetwork();
		initData();
	}

	private void initNetwork() {
		queue = Volley.newRequestQueue(this);
		BtboApp mApp = (BtboApp) getApplication();
		hHandler = new HttpHandler(mApp, getApplicationContext(), queue);
	}

	/**
	 * Fetches the project list with no parameters; the form's selection and focus are only set up
	 * once this reply arrives.
	 */
	private void getListInfo(String url) {
		final HashMap<String, String> params = new HashMap<String, String>();
		hHandler.getRequestDataNew(url, params, new HttpCallBackInterface() {
			public void onSuccess(int code, Object object) {
				MaintainListBean bBean = gson.fromJson(object.toString(),
						MaintainListBean.class);
				List<MaintainListBean.DataEntity> data = bBean.getData();
				for (int i = 0; i < data.size(); i++) {
					// Each project name is both a map key and a list row, so a name returned twice
					// keeps the later code in refer but appears twice in lists.
					refer.put(String.valueOf(data.get(i).getProjectName()),
							Integer.valueOf(data.get(i).getProjectCode()));
					lists.add(String.valueOf(data.get(i).getProjectName()));
				}
				HashMap<String, String> carParms = new HashMap<String, String>();
				carParms.put("maintainRecordID", maintainID);
                // Called after the loop so the selection array is sized to the complete list.
                adapter.setSelectData();
				mTotal.smoothScrollTo(0, 0);
				mTotal.scrollTo(0, 0);
				// Scrolls back to the top and only now makes the remark field take focus; initView
				// had made it non-focusable.
				remark.requestFocus();
				remark.setFocusableInTouchMode(true);
			}

			public void onFilare(Exception e) {

			}
		});
	}

	/**
	 * Posts the form; the screen closes only when the reply parses and its success flag is true.
	 */
	private void sendEditInfo(String url, HashMap<String, String> params) {
		hHandler.getRequestDataNew(url, params, new HttpCallBackInterface() {
			public void onSuccess(int code, Object object) {
				try {
					JSONObject jsonObject = new JSONObject(object.toString());
					// optBoolean yields false when the key is absent, so such a reply leaves the
					// screen open and silent.
					if (jsonObject.optBoolean("success")) {
						if (type == 1) {
							JSONObject sObject = jsonObject
									.getJSONObject("data");
							// Only new records read data.Integral; a positive value shows a reward
							// toast such as "+5".
							Integral = sObject.getInt("Integral");
							if (Integral > 0) {
								CustomScoreToast toast = new CustomScoreToast(
										1, "+" + Integral);
								toast.ToastShow(mContext);
							}
						}

						// The result code is the mode, so the caller can tell an add from an edit.
						setResult(type);
						finish();
						// The broadcast lets other screens listening for this action refresh their
						// maintenance data.
						mContext.sendBroadcast(new Intent(
								"com.zenvorio.carlife.vehicles.maintain"));
						AppData.CARID = iCarID;
						if (change == 1) {
							Intent intent = new Intent(mContext,
									MyMaintainActivity.class);
							intent.putExtra("carID", iCarID);
							intent.putExtra("currentMile", icMiles);
							startActivity(intent);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// A failed request keeps the screen open so the input can be saved again.
			public void onFilare(Exception e) {
				Log.i("sendtoServerEdit", "fail");
				Toast.makeText(getApplicationContext(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		// A missing type extra falls back to 1, the add mode.
		type = intent.getIntExtra("type", 1);
		change = intent.getIntExtra("change", 0);
		iCarID = intent.getStringExtra("carID");

		exists = new ArrayList<String>();

		icMiles = intent.getStringExtra("currentMile");
		cMiles.setText(icMiles);
		if (type == 2) {// 编辑
			ilMiles = intent.getStringExtra("LastMaintainMile");
			String iDate = intent.getStringExtra("LastMaintainDate");
			iCost = intent.getStringExtra("Cost");
			String iProjectCode = intent.getStringExtra("MaintainProjectCode");
			maintainID = intent.getStringExtra("maintainID");
			String iRemark = intent.getStringExtra("remark");
			// The stored codes arrive joined by "|", e.g. "001|003" becomes the entries "001" and
			// "003".
			String[] split = iProjectCode.toString().split("\\|");
			for (int i = 0; i < split.length; i++) {
				exists.add(split[i]);
                System.out.println("原有的保养集合"+split[i]);
			}

			// subDate drops the time part, so the field holds only the date that regFormatter can
			// parse later.
			lDate.setText(subDate(iDate));
			fee.setText(iCost);
			lMiles.setText(ilMiles);
			remark.setText(iRemark);
			mTitleNameView.setText("编辑保养记录");
		} else if (type == 3) {
			String iProjectCode = intent.getStringExtra("MaintainProjectCode");
            exists.add(iProjectCode);
			mTitleNameView.setText("编辑保养记录");
		} else {
			mTitleNameView.setText("添加保养记录");
		}
		// Requested last, after exists is filled, because the success callback uses exists for
		// preselection.
		getListInfo(LISTURL);

	}

	private void initView() {
		setContentView(R.layout.activity_maintain_modify);
		mContext = this;
		mTitleNameView = (TextView) findViewById(R.id.title_name);
		lv = (ListView) findViewById(R.id.lv_maintain_modify_content);
		lv.setDivider(null);
		lv.setFocusable(false);
        adapter = new MyAdapter();
		lv.setAdapter(adapter);
		cMiles = (TextView) findViewById(R.id.et_maintain_modify_mile);
		lDate = (TextView) findViewById(R.id.et_maintain_modify_date);
		lDate.setOnClickListener(this);
		lMiles = (EditText) findViewById(R.id.et_maintain_modify_lastmile);
		fee = (EditText) findViewById(R.id.et_maintain_modify_fee);
		remark = (EditText) findViewById(R.id.et_maintain_modify_remark);
		save = (Button) findViewById(R.id.bt_maintain_modify_confirm);
		save.setOnClickListener(this);
		findViewById(R.id.iv_maintain_modify_back).setOnClickListener(this);
		// Kept unfocusable until the project list arrives.
		remark.setFocusable(false);
		mTotal = (ScrollView) findViewById(R.id.sv_maintain_modify); 
		reNum = (TextView) findViewById(R.id.tv_maintain_modify_remarkNum);

		remark.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                          }

                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {
                                              // Shows the current remark length as a live
                                              // character count.
                                              reNum.setText(String.valueOf(String.valueOf(s).length()));
                                          }

                                          @Override
                                          public void afterTextChanged(Editable s) {

                                          }
                                      }
		);

		//限制上次保养里程的最大值
		lMiles.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String trim = lMiles.getText().toString().trim();

				// Any value above 1000000 is reset to 1000000; setting that text re-enters this
				// watcher but it no longer exceeds the limit, so it stops.
				if (!TextUtils.isEmpty(trim.toString()) && Integer.parseInt(trim.toString()) > 1000000) {
					Toast.makeText(CarInfoMantainModifyActivity.this, "不能超过1000000Km", Toast.LENGTH_SHORT).show();
					lMiles.setText(String.valueOf(1000000));
					// 7 is the length of "1000000", placing the cursor at its end.
					lMiles.setSelection(7);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}


	/**
	 * Consumes the back key in every case, either by closing or by showing the unsaved-changes
	 * prompt; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unsaved work means a changed date or project selection, or mile or fee text that
			// differs from what the screen started with.
			if (isChange||
					!icMiles.equals(cMiles.getText().toString()) || !iCost.equals(fee.getText().toString())) {
				if (hintDialog == null) {
					hintDialog = new CarLifeDialog(CarInfoMantainModifyActivity.this);
					hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
						@Override
						public void onButton2Click(View v) {
							hintDialog.dismiss();
						}

						@Override
						public void onButton1Click(View v) {
							// Only button 1 closes the screen; button 2 just dismisses the prompt.
							hintDialog.dismiss();
							finish();
						}
					});
				}

				hintDialog.ShowDialog("知道了","取消","亲，数据还未保存哦", "", "#999999","#ff6701",17,17);
			}else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_maintain_modify_back:
			// Same unsaved-changes check and prompt as the back key.
			if (isChange||
				!icMiles.equals(cMiles.getText().toString()) || !iCost.equals(fee.getText().toString())) {
				if (hintDialog == null) {
					hintDialog = new CarLifeDialog(CarInfoMantainModifyActivity.this);
					hintDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
						@Override
						public void onButton2Click(View v) {
							hintDialog.dismiss();
						}

						@Override
						public void onButton1Click(View v) {
							hintDialog.dismiss();
							finish();
						}
					});
				}

				hintDialog.ShowDialog("知道了","取消","亲，数据还未保存哦", "", "#999999","#ff6701",17,17);
			}else {
				finish();
			}
			break;
		// 时间
		case R.id.et_maintain_modify_date:
			try {
				Date date;
				// The picker opens on the date already shown, or on now shifted by AppData.GETTIME
				// when the field is empty.
				if (!TextUtils.isEmpty(lDate.getText().toString())) {
					date = regFormatter.parse(lDate.getText().toString());
				} else {
					date = new Date(System.currentTimeMillis()+ AppData.GETTIME);
				}
				// The same shifted now is the latest date the picker allows; any exception here
				// means the picker is not shown.
				new SlideDateTimePicker.Builder(
						getSupportFragmentManager())
						.setListener(regListener)
						.setInitialDate(date)
						.setMaxDate(new Date(System.currentTimeMillis()+ AppData.GETTIME))
						.build().show();

			} catch (Exception e) {
			}

			break;
		// 保存编辑
		case R.id.bt_maintain_modify_confirm:
			editContent();
			break;

		default:
			break;
		}
	}

	private SlideDateTimeListener regListener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date) {
			// Picking the date already shown does not count as a change.
			if (!lDate.getText().toString().equals(regFormatter.format(date))){
				isChange = true;
			}
			lDate.setText(regFormatter.format(date));
		}

		@Override
		public void onDateTimeCancel() {
		}
	};



	/**
	 * Validates the form, encodes the selection and chooses add or update by type.
	 */
	private void editContent() {
		String parm1 = cMiles.getText().toString().trim();//当前里程
		String parm2 = lDate.getText().toString().trim();//上次保养时间
		String parm3 = lMiles.getText().toString().trim();//上次保养里程
		String parm4 = remark.getText().toString().trim();//备注
		// Current and last mileage are required; the toast names only the last mileage and the
		// form scrolls back to the top.
		if (TextUtils.isEmpty(parm1) || TextUtils.isEmpty(parm3)) {
			Toast.makeText(getApplicationContext(), "请输入上次保养里程", Toast.LENGTH_SHORT).show();
			mTotal.smoothScrollTo(0, 0);
			mTotal.scrollTo(0, 0);
			lMiles.setFocusable(true);
			return ;
		}
		// A current mileage below the last one is raised to it, e.g. current "5000" and last
		// "6000" send currentMile "6000".
		if (Float.valueOf(parm1) < Float.valueOf(parm3)) {
			parm1 = parm3;
		}
		// An empty remark is sent as a single space, and an empty fee below as "0".
		if (TextUtils.isEmpty(parm4)) {
			parm4 = " ";
		}
		String parm5  = fee.getText().toString().trim();//上次保养费用
		if (TextUtils.isEmpty(parm5)) {
			parm5 = "0";
		}
		StringBuffer parm6 = new StringBuffer();//保养项目
		// An empty list means the project request has not succeeded yet, so nothing can be
		// encoded.
		if (lists.size() == 0) {
			Toast.makeText(getApplicationContext(), "数据未获取...", Toast.LENGTH_SHORT).show();
			return;
		}
        List<String> maintainTypeList = adapter.getSelectDataStr();
        if(maintainTypeList.size() == 0){
            Toast.makeText(getApplicationContext(), "请至少选择一项保养内容", Toast.LENGTH_SHORT).show();
            return;

        }
		// 项目编码补齐为三位，以"|"分隔
		for (int i=0;i<maintainTypeList.size();i++) {

            // Codes are zero-padded to three digits and each followed by "|": 7 gives "007|", 42
            // gives "042|", 123 gives "123|".
            int id = refer.get(maintainTypeList.get(i));
			if (id < 10) {
				parm6.append("00"+id+"|");
			} else if (id < 100) {
				parm6.append("0"+id+"|");
			} else {
				parm6.append(id+"|");
			}
		}

		// Drops the last "|", so codes 7 and 42 become "007|042"; the earlier size check keeps the
		// buffer non-empty here.
		parm6.deleteCharAt(parm6.length()-1);

		// Miles were already checked, so only an empty date reaches this branch and gets today's
		// date in yyyy-MM-dd.
		if ((TextUtils.isEmpty(parm1) || TextUtils.isEmpty(parm2) || TextUtils.isEmpty(parm3))) {
			// 没填
			Date curDate = new Date(System.currentTimeMillis());
			parm2 = regFormatter.format(curDate);
			Toast.makeText(getApplicationContext(), "保养日期未填，默认为当前时间", Toast.LENGTH_SHORT).show();
		}



		final HashMap<String, String> editparams = new HashMap<String, String>();
		// ID is the record being edited and stays "" for new records.
		editparams.put("ID", maintainID);
		editparams.put("lastMaintainDate", parm2);
		editparams.put("lastMaintainMileage", parm3);
		editparams.put("currentMile", parm1);
		editparams.put("maintainType", parm6.toString());
		editparams.put("cost", parm5);
		editparams.put("remark", parm4);
		// Only edits use the update URL; every other mode also sends carID and adds a record.
		if (type == 2) {// 编辑
			System.out.println("保存跟新");
			sendEditInfo(EDITURL, editparams);
			
		} else {// 新增
			System.out.println("开始添加");
			editparams.put("carID", iCarID);
			sendEditInfo(ADDURL, editparams);
		}
		
		
	}
	
	
	/**
	 * Shows one row per project name and keeps a selected flag per row in selections.
	 */
	class MyAdapter extends BaseAdapter {

        /**
         * Stays null until setSelectData runs after the project list arrives.
         */
        boolean[] selections;
        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            Holder holder;
            // New rows get a Holder in their tag so recycled views skip the child lookups.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_maintain_modify_content, null);
                holder.title = (TextView) convertView
                        .findViewById(R.id.tv_maintain_modify_title);
                holder.check = (ImageView) convertView
                        .findViewById(R.id.cb_maintain_modify_check);
                holder.container = convertView.findViewById(R.id.maintain_modify_container);
                convertView.setTag(holder);

            }

             holder = (Holder) convertView.getTag();
            holder.title.setText(lists.get(position));
            // The listener is rebound on every call, so a recycled row toggles the position it
            // currently shows.
            holder.container.setOnClickListener(new View.OnClickListener() {// 点击整行切换选中状态


                @Override
                public void onClick(View v) {
                    // Flips the row's flag and refreshes so the check image follows it.
                    selections[position]= !selections[position];
                    MyAdapter.this.notifyDataSetChanged();
                    isChange = true;
                }
            });

                // The check image uses the view's selected state rather than a checkbox.
                holder.check.setSelected(selections[position]);

            return convertView;
        }
        /**
         * Rebuilds the flags for the current lists: a row starts selected when its name equals an
         * entry in exists.
         */
        public void setSelectData() {
            selections = new boolean[lists.size()];
            for (int j = 0; j < lists.size(); j++) {
                for (int i = 0; i < exists.size(); i++) {
                    // A row is preselected when its name equals an entry of exists.
                    if (lists.get(j).equals(exists.get(i))) {
                        selections[j] = true;
                    }
                }
            }
            // With nothing to preselect, as when adding, the first four rows, or fewer if the list
            // is shorter, start selected.
            if(exists.size()<=0) {
                for (int i = 0; i < 4 && i < selections.length; i++) {
                    selections[i] = true;
                }
            }


            MyAdapter.this.notifyDataSetChanged();
        }
        /**
         * Returns the selected names in list order, which editContent maps to codes through refer.
         */
        public List<String> getSelectDataStr(){
            List<String> list = new ArrayList<>();
            for (int i = 0; i < selections.length; i++) {
                if(selections[i])list .add(lists.get(i));
            }
           return list;
        }

	}

	/**
	 * Cached child views of one list row.
	 */
	class Holder {
		public TextView title;
		public ImageView check;
		View container;
	}

	/**
	 * Keeps the text before the first space, e.g. "yyyy-MM-dd HH:mm:ss" keeps the yyyy-MM-dd part;
	 * text without a space is returned whole.
	 */
	public String subDate(String date) {
		return date.split(" ")[0];
	}
}
