/*
 * Shows the user's points. The total comes from the cached person-center info in UserData, and the
 * detail list is requested through ApiClient.getIntegrationList, whose IntegrationListCallback
 * receives this activity. The back, more and smark views share one IntegrationClickListener.
 * onCreate must set the content view before findViews and setupViews, and must create userManager
 * before loadIntegrationList reads the user id from it.
 */
package com.zenvorio.carlife.personcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.IntegrationListAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.data.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分
 */
public class IntegrationActivity extends Activity{

	private TextView sumIntegrationText;
	private LinearLayout backBtn;
	private RelativeLayout moreBtn;
	private RelativeLayout smarkBtn;
	ListView integrationList;
	
	Context context;
	
	private UserData userManager;
	
	IntegrationListAdapter adapter;
	
	/**
	 * Built at field initialisation with this activity, before onCreate runs, and shared by all
	 * three buttons.
	 */
	View.OnClickListener clickListener = new IntegrationClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.integration_activity);
 
        context = this;
        
        userManager = new UserData(context);
        
        findViews();
        setupViews();
        
        loadIntegrationList();
	}
	
	private void findViews(){
		backBtn = (LinearLayout) findViewById(R.id.back);
		moreBtn = (RelativeLayout) findViewById(R.id.more);
		integrationList = (ListView) findViewById(R.id.integration_list);
		sumIntegrationText = (TextView) findViewById(R.id.sum_integration);
		smarkBtn = (RelativeLayout) findViewById(R.id.smark_btn);
	}
	
	private void setupViews(){
		
		backBtn.setOnClickListener(clickListener);
		moreBtn.setOnClickListener(clickListener);
		smarkBtn.setOnClickListener(clickListener);
		
		// The total is read once at creation from a fresh UserData instead of the server, so it
		// shows the cached value.
		sumIntegrationText.setText(new UserData(context).GetPersonCenterInfo().Integral);
		
	}
	
	private void loadIntegrationList(){
		
		Map<String, String> params = new HashMap<String, String>();
		// The user id comes from the cached person-center info, so that info must already be
		// stored in UserData.
		params.put("userId", userManager.GetPersonCenterInfo().UserID);
		params.put("type", "1");

		ApiClient.getIntegrationList(params, new IntegrationListCallback(this));
	}
}
