/*
 * Collects a feedback form and submits it through HttpHandler.UserFeedback. The form has a name, a
 * contact, the advice text and a type picked from a drop-down popup. onCreate binds the views,
 * wires the listeners, then builds the popup. A popup choice writes its label into
 * advice_type_text, which post() later sends as "type". Submitting and the "more" row both check
 * login through UserData and otherwise open PersonLoginActivity. When the server answers with code
 * 1000, this screen finishes and opens AdviceListActivity.
 */
package com.zenvorio.carlife.personcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PopWindowListAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.model.CarType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdviceActivity extends BaseActivity implements OnClickListener{

	private LinearLayout back;
	private TextView submit;
	private RelativeLayout advice_type;//反馈类型
	private TextView advice_type_text;//反馈类型
	private EditText name;
	private EditText content;
	private EditText contract;
	private LoadingDialog loadingDialog;
	private RelativeLayout more;

	/**
	 * Handles back, type selection and submit; the activity's own onClick handles only the "more"
	 * row.
	 */
	OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.advice_type:
				// The popup drops down under view_top_bar_city_choice, not under the tapped row,
				// and companyChoice sizes it to that view's width.
				companyChoice(findViewById(R.id.view_top_bar_city_choice));
				break;
			case R.id.submit:
				// A user who is not logged in goes to login instead of posting; REORDER_TO_FRONT
				// brings an existing login screen forward rather than stacking a new one.
				if (new UserData(AdviceActivity.this).GetIsAlreadyLogin()) {
					post();
				}else {
					Intent intent = new Intent(AdviceActivity.this,PersonLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	};
	private Context mContext;

	private PopupWindow mPopWindow;
	private PopWindowListAdapter mPopAdapter;
	/**
	 * Filled once in popWindowInit; a popup list position indexes straight into this list.
	 */
	private ArrayList<String> mPopData = new ArrayList<String>();
	private ListView mPopList;
	private View mPopView;
	private ArrayList<CarType> carTypes = new ArrayList<CarType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advice_activity);
		mContext = this;
		initView();
		initValue();
		// Must have run before the type row is tapped, because companyChoice uses mPopAdapter and
		// mPopWindow, which only this call assigns.
		popWindowInit();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		submit = (TextView) findViewById(R.id.submit);
		advice_type = (RelativeLayout) findViewById(R.id.advice_type);
		advice_type_text = (TextView) findViewById(R.id.advice_type_text);
		name = (EditText) findViewById(R.id.name);
		content = (EditText) findViewById(R.id.advice_content);
		contract = (EditText) findViewById(R.id.contact);
		more = (RelativeLayout) findViewById(R.id.more);

		more.setOnClickListener(this);
	}
	
	private void initValue() {
		back.setOnClickListener(onClickListener);
		submit.setOnClickListener(onClickListener);
		advice_type.setOnClickListener(onClickListener);
	}

	private void post() {
		// Checks run in the order name, contact, content; the first blank field stops the submit
		// and shows its toast, and trim makes a field of only spaces count as blank.
		if (name.getText().toString().trim().length() == 0) {
			Toast.makeText(AdviceActivity.this, "请填写您的称呼", Toast.LENGTH_SHORT).show();
		}else if (contract.getText().toString().trim().length() == 0) {
			Toast.makeText(AdviceActivity.this, "请填写您的联系方式", Toast.LENGTH_SHORT).show();
		}else if (content.getText().toString().trim().length() == 0) {
			Toast.makeText(AdviceActivity.this, "请写入您的宝贵建议或意见", Toast.LENGTH_SHORT).show();
		}else {
			// One LoadingDialog is kept in the field and reused across submits.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}else {
				loadingDialog.show();
			}
			// "-1" is sent as userid whenever UserData reports no login.
			String uid = "-1";
			if (new UserData(AdviceActivity.this).GetIsAlreadyLogin()) {
				uid = new UserData(AdviceActivity.this).GetPersonCenterInfo().UserID;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", uid);
			params.put("content", content.getText().toString());
			params.put("contact", contract.getText().toString());
			// Sends whatever advice_type_text shows now: the last popup choice, or the layout's
			// initial text if none was picked.
			params.put("type", advice_type_text.getText().toString());

			HttpHandler.getInstance(mContext).UserFeedback(params,new HttpCallBackInterface() {
				
				@Override
				public void onSuccess(int what, Object obj) {
					// Only code 1000 counts as accepted; any other code just dismisses the dialog
					// and leaves the typed form in place.
					if (what == 1000) {
						Toast.makeText(AdviceActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
						// Because this screen finishes before the list starts, pressing back on
						// the list does not return to the filled form.
						finish();
						startActivity(new Intent(AdviceActivity.this, AdviceListActivity.class));
					}
					loadingDialog.dismiss();
				}
				
				@Override
				public void onFilare(Exception e) {
					loadingDialog.dismiss();
				}
			});
		}
	}

	private void popWindowInit() {
		mPopView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_window, null);
		mPopList = (ListView) mPopView.findViewById(R.id.list_pop_window);
		// The window is built non-focusable and then made focusable below; the background drawable
		// together with setOutsideTouchable lets a tap outside close it.
		mPopWindow = new PopupWindow(mPopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);

		mPopData.add("功能建议");
		mPopData.add("使用问题");
		mPopData.add("性能问题");
		mPopData.add("其他");
		
		mPopAdapter = new PopWindowListAdapter(mContext, mPopData);
		mPopList.setAdapter(mPopAdapter);
		mPopList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes the popup, then copies the chosen label; for example, position 1 writes
				// the second label into advice_type_text.
				mPopWindow.dismiss();
				advice_type_text.setText(mPopData.get(position));
			}
		});

		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
	}

	/**
	 * 反馈类型选择
	 * 
	 * @param v
	 */
	private void companyChoice(View v) {

		mPopAdapter.notifyDataSetChanged();
		// The width is set again on every open so the popup lines up with the anchor's current
		// width.
		mPopWindow.setWidth(v.getWidth());
		mPopWindow.showAsDropDown(v, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			// "more" opens the user's feedback list and is gated on login the same way as submit.
			if (new UserData(AdviceActivity.this).GetIsAlreadyLogin()) {
				startActivity(new Intent(AdviceActivity.this,AdviceListActivity.class));
			}else {
				Intent intent =new Intent(AdviceActivity.this,PersonLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
}
