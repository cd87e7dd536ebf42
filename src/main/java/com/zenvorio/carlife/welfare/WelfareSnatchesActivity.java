/*
 * Shows one grab-sale item and lets the user claim it. initViews sizes the banner, reads the id
 * and type extras, and registers a receiver that reruns loadData on login and logout; onDestroy
 * unregisters it. loadData sends id, type and the user id to the detail endpoint with a
 * DetailCallback holding this activity. bindDetail then renders snatchDetail, and bindStatus picks
 * one of three status views. A single ActionClickListener handles the back button, the code panel
 * (which opens WelfareGoodsActivity) and the claim button (which either opens login or sends a
 * claim request).
 */
package com.zenvorio.carlife.welfare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.SnatchDetail;
import com.zenvorio.carlife.object.UserInfo;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.utils.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WelfareSnatchesActivity extends Activity{
	Context context;
	/**
	 * Must be set before bindDetail, bindStatus, claimPrize or a code-panel click run, since all
	 * of them read its fields.
	 */
	SnatchDetail snatchDetail;
	AlertDialog dialog;
	private View tabView;
	private View codeView;
	private View materialView;
	private ImageView backButton;
	private ImageView picView;
	private TextView descView;
	private TextView areaView;
	private TextView questionsView;
	private TextView subtitleView;
	private TextView numberView;
	private TextView futureView;
	private TextView nowView;
	private TextView beforeView;
	private TextView productTitleView;
	private TextView productIntroView;
	private UserData userSession;
	private UserInfo userInfo;
	private LoginStateReceiver loginReceiver;
	private IntentFilter receiverFilter;
	TextView dateView;
	private TextView snatchesTitle;
	private TextView snatchesTime;
	private ImageLoader imageLoader;
	private String id;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_welfare_snatches);
		context=WelfareSnatchesActivity.this;
		initViews();
		loadData();
	}
	
	private void initViews(){
		tabView=this.findViewById(R.id.welfare_main_tab_view);
		ViewGroup.LayoutParams para = tabView.getLayoutParams();  
	    // Height is five twelfths of the screen width minus 10dp. For example, a width of 1080
	    // with dip2px returning 30 gives (1080 - 30) * 5 / 12 = 437 after integer division.
	    para.height = (getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(context, 10)) * 5 / 12;
	    tabView.setLayoutParams(para);
		codeView=this.findViewById(R.id.welfare_snatches_code_view);
		materialView=this.findViewById(R.id.welfare_snatches_material_view);
		backButton=(ImageView) this.findViewById(R.id.welfare_back);
		backButton.setOnClickListener(new ActionClickListener());
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		userSession = new UserData(context);
		picView = (ImageView) this.findViewById(R.id.welfare_detail_pic);
		descView = (TextView) this.findViewById(R.id.activity_regular_desc);
		areaView = (TextView) this.findViewById(R.id.welfare_used_area);
		questionsView = (TextView) this.findViewById(R.id.welfare_questions);
		subtitleView = (TextView) this.findViewById(R.id.welfare_subtitle);
		numberView = (TextView) this.findViewById(R.id.welfare_number);
		futureView = (TextView) this.findViewById(R.id.welfare_future);
		nowView = (TextView) this.findViewById(R.id.welfare_now);
		beforeView = (TextView) this.findViewById(R.id.welfare_before);
		productTitleView = (TextView) this.findViewById(R.id.welfare_product_title);
		productIntroView = (TextView) this.findViewById(R.id.welfare_product_introduction);
		snatchesTitle = (TextView) this.findViewById(R.id.welfare_snatches_title);
		snatchesTime = (TextView) this.findViewById(R.id.welfare_snatches_time);
		loginReceiver = new LoginStateReceiver();
		receiverFilter = new IntentFilter();
		// Four actions are registered, but onReceive acts only on the login and logout actions.
		receiverFilter.addAction("com.zenvorio.get.car.info.success");
		receiverFilter.addAction("btbo.car.new.info");
		receiverFilter.addAction("com.zenvorio.login.success");
		receiverFilter.addAction("com.zenvorio.logout.success");
		// Registered on this activity; onDestroy must unregister it on the same context.
		context.registerReceiver(loginReceiver, receiverFilter);
		imageLoader = new ImageLoader();
	}

	final void loadData(){
		userInfo = userSession.GetPersonInfo();
		Map<String, String> parameters = new HashMap<String, String>();
		if(!CommonUtils.isNetworkAvailable(context)){
			Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
		}
		parameters.put("id", id);
		parameters.put("type", type);
		// A logged-out user sends the literal text "null" as userID rather than omitting the
		// parameter.
		if(!userSession.GetIsAlreadyLogin()){
			parameters.put("userID", "null");
		}else{
		    parameters.put("userID", userSession.GetPersonCenterInfo().UserID);
		}
		ApiClient.HttpRequester.sendRequest(parameters, context.getString(R.string.s_http_new_boot_detail), new DetailCallback(WelfareSnatchesActivity.this));
	}

	final void bindDetail(){
		imageLoader.loadImage(snatchDetail.picUrl, picView);
		descView.setText(snatchDetail.ruleDesc);
		areaView.setText(snatchDetail.usedArea);
		questionsView.setText(snatchDetail.questions);
		// A type equal to this literal shows the goods panel with its validity time. Any other
		// type shows the code panel and makes it clickable.
		if(snatchDetail.type.equals("实物")){
			codeView.setVisibility(View.INVISIBLE);
			materialView.setVisibility(View.VISIBLE);
			snatchesTitle.setText(snatchDetail.title);
			snatchesTime.setText("有效时间"+snatchDetail.startTime+"至"+snatchDetail.endTime);
		}else{
			codeView.setOnClickListener(new ActionClickListener());
			codeView.setVisibility(View.VISIBLE);
			materialView.setVisibility(View.INVISIBLE);
			subtitleView.setText(snatchDetail.title);
			// Remaining count is total minus received, floored at zero; for example, 100 total and
			// 103 received gives -3, which is shown as 0. Non-numeric counts throw
			// NumberFormatException.
			int number = Integer.parseInt(snatchDetail.totalCount) - Integer.parseInt(snatchDetail.receivedCount);
			numberView.setText("剩余"+(number < 0 ? 0 : number)+"张");
		}
		
		// The product title and introduction are made visible only when the introduction is
		// neither empty nor the literal "null".
		if(!(snatchDetail.introduction.equals("") || snatchDetail.introduction.equals("null"))){
			productTitleView.setVisibility(View.VISIBLE);
			productIntroView.setVisibility(View.VISIBLE);
			productIntroView.setText(snatchDetail.introduction);
		}
		bindStatus();
	}
	
	private void bindStatus(){
		// Status is matched against exact literals. Any status that matches none of the four falls
		// to the last branch and its label.
		if(snatchDetail.status.equals("未开启")){
			futureView.setVisibility(View.VISIBLE);
			nowView.setVisibility(View.INVISIBLE);
			beforeView.setVisibility(View.INVISIBLE);
			futureView.setText(snatchDetail.startTime+"开抢");
		}else if(snatchDetail.status.equals("已开启")){
			futureView.setVisibility(View.INVISIBLE);
			nowView.setVisibility(View.VISIBLE);
			beforeView.setVisibility(View.INVISIBLE);
			nowView.setText("立 即 领 取");
			// The claim listener is attached only in the open state, the only state in which
			// nowView is visible.
			nowView.setOnClickListener(new ActionClickListener());
		}else if(snatchDetail.status.equals("已领取")){
			futureView.setVisibility(View.INVISIBLE);
			nowView.setVisibility(View.INVISIBLE);
			beforeView.setVisibility(View.VISIBLE);
			beforeView.setText("已 领 取");
		}else if(snatchDetail.status.equals("已结束")){
			futureView.setVisibility(View.INVISIBLE);
			nowView.setVisibility(View.INVISIBLE);
			beforeView.setVisibility(View.VISIBLE);
			beforeView.setText("已 结 束");
		}else{
			futureView.setVisibility(View.INVISIBLE);
			nowView.setVisibility(View.INVISIBLE);
			beforeView.setVisibility(View.VISIBLE);
			beforeView.setText("已 抢 完");
		}
	}
	
	private void claimPrize(){
		if(!userSession.GetIsAlreadyLogin()){
			try {
				// The screen is captured and saved as login.png before login opens. An IOException
				// is only printed, and the login screen still starts.
				CommonUtils.saveImage(CommonUtils.captureScreen(context), "login.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(WelfareSnatchesActivity.this, PersonLoginActivity.class);
			startActivity(intent);
			WelfareSnatchesActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}else{
			Map<String, String> parameters = new HashMap<String, String>();
			if(CommonUtils.isNetworkAvailable(context)==false){
				Toast.makeText(context, "请链接网络", Toast.LENGTH_SHORT).show();
			}
			// b_id is this screen's id extra; c_id comes from the loaded detail, so snatchDetail
			// must already be bound.
			parameters.put("b_id", id);
			parameters.put("c_id", snatchDetail.couponId);
			parameters.put("userID", userSession.GetPersonCenterInfo().UserID);
			ApiClient.HttpRequester.sendRequest(parameters, context.getString(R.string.s_http_new_boot_user_get), new PrizeCallback(WelfareSnatchesActivity.this));
		}
	}
	
	class ActionClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.welfare_now:
				claimPrize();
				break;
			case R.id.welfare_snatches_code_view:
				Intent intent = new Intent(context,WelfareGoodsActivity.class);
				// These keys match the extras WelfareGoodsActivity reads in its initViews.
				intent.putExtra("c_id", snatchDetail.couponId);
				intent.putExtra("type", snatchDetail.type);
				intent.putExtra("title", snatchDetail.title);
				startActivity(intent);
				WelfareSnatchesActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.welfare_back:
				WelfareSnatchesActivity.this.finish();
				WelfareSnatchesActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			default:
				break;
			}
		}
	}
	
	class LoginStateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Login and logout are handled the same way: reloading picks up the new userID
			// parameter and the fresh status.
			if(intent.getAction().equals("com.zenvorio.login.success")){
				userInfo = userSession.GetPersonInfo();
				loadData();
			}else if(intent.getAction().equals("com.zenvorio.logout.success")){
				userInfo = userSession.GetPersonInfo();
				loadData();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call that initViews always makes on this same context.
		context.unregisterReceiver(loginReceiver);
	}
}
