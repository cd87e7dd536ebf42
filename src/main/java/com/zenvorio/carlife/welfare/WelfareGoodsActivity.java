/*
 * Shows the detail of one coupon or code item. initViews reads the c_id, type and title extras and
 * binds the views. loadData then sends c_id and type to the coupon detail endpoint, with a
 * CouponDetailCallback that holds this activity. fillViews renders couponInfo into one of two
 * panels chosen by type, so it may run only after couponInfo's startTime, endTime, content and
 * instructions have been set.
 */
package com.zenvorio.carlife.welfare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.model.CouponInfo;
import com.zenvorio.carlife.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class WelfareGoodsActivity extends Activity{
	private Context context;
	/**
	 * Replaced by a fresh, empty CouponInfo on each loadData call; fillViews reads its fields, so
	 * they must be filled before fillViews runs.
	 */
	CouponInfo couponInfo;
	
	private ImageView backButton;
	private String couponId;
	private String type;
	private String title;

	private View codeView;
	private View ticketView;
	private TextView codeTitle;
	private TextView codeTime;
	private TextView codeMessage;
	private TextView ticketTitle;
	private TextView ticketTime;
	private TextView ticketMoney;
	private TextView instructionsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_welfare_goods);
		context = WelfareGoodsActivity.this;
		initViews();
		loadData();
	}

	private void initViews(){
		backButton = (ImageView) this.findViewById(R.id.welfare_back);
		backButton.setOnClickListener(new BackClickListener());

		Intent intent = getIntent();
		// These extra keys match the ones WelfareSnatchesActivity puts when it opens this screen;
		// a missing extra leaves the field null.
		couponId = intent.getStringExtra("c_id");
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");

		codeView = this.findViewById(R.id.welfare_main_code_view);
		ticketView = this.findViewById(R.id.welfare_main_ticket_view);
		codeTitle = (TextView) this.findViewById(R.id.welfare_goods_code_title);
		codeTime = (TextView) this.findViewById(R.id.welfare_goods_code_time);
		codeMessage = (TextView) this.findViewById(R.id.welfare_goods_code_message);
		ticketTitle = (TextView) this.findViewById(R.id.welfare_goods_ticket_title);
		ticketTime = (TextView) this.findViewById(R.id.welfare_goods_ticket_time);
		ticketMoney = (TextView) this.findViewById(R.id.welfare_goods_ticket_money);
		instructionsView = (TextView) this.findViewById(R.id.welfare_goods_instructions);
	}

	private void loadData(){
		Map<String, String> parameters = new HashMap<String, String>();
		couponInfo = new CouponInfo();		
		if(CommonUtils.isNetworkAvailable(context)==false){
			Toast.makeText(context, "请链接网络", Toast.LENGTH_SHORT).show();
		}
		// The same c_id and type that arrived as extras are forwarded unchanged as request
		// parameters.
		parameters.put("c_id", couponId);
		parameters.put("type", type);
		ApiClient.HttpRequester.sendRequest(parameters, context.getString(R.string.s_http_new_boot_coupon_detailt), 
				new CouponDetailCallback(this));
	}

	final void fillViews(){
		// A type equal to this literal shows the ticket panel; any other value shows the code
		// panel. INVISIBLE keeps the hidden panel's space in the layout.
		if(type.equals("优惠券")){
			codeView.setVisibility(View.INVISIBLE);
			ticketView.setVisibility(View.VISIBLE);
			ticketTitle.setText(title);
			// substring(0,10) keeps the first ten characters of each time value, so a "yyyy-MM-dd
			// HH:mm:ss" value becomes its "yyyy-MM-dd" part. A value shorter than ten characters
			// throws StringIndexOutOfBoundsException.
			ticketTime.setText("有效期："+couponInfo.startTime.substring(0,10)+"至"+couponInfo.endTime.substring(0,10));
			ticketMoney.setText(couponInfo.content);
		}else{
			codeView.setVisibility(View.VISIBLE);
			ticketView.setVisibility(View.INVISIBLE);
			codeTitle.setText(title);
			codeTime.setText("有效期："+couponInfo.startTime.substring(0,10)+"至"+couponInfo.endTime.substring(0,10));
			codeMessage.setText(couponInfo.content);
		}
		// Both an empty string and the literal text "null" count as no instructions, and the
		// placeholder text is shown instead.
		if(couponInfo.instructions.equals("") || couponInfo.instructions.equals("null")){
			instructionsView.setText("暂无说明");
		}else{
		    instructionsView.setText(couponInfo.instructions);
		}
	}

	class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.welfare_back:
				WelfareGoodsActivity.this.finish();
				// Called right after finish, this sets the slide animation used while this screen
				// closes.
				WelfareGoodsActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;

			default:
				break;
			}
		}
	}

}
