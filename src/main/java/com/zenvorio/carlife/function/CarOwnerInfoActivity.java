/*
 * Shows a city's traffic restriction text that the caller passes in. The "Limitdesc" extra fills
 * the body, and the title is the "city" extra followed by "限行规则". The back area is handled by
 * CarOwnerBackListener, and onResume and onPause report page begin and end to the statistics
 * service.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class CarOwnerInfoActivity extends Activity {
	
	Context context;
	
	TextView limitDescText;
	TextView titleText;
	LinearLayout backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;
		setContentView(R.layout.activity_car_owner_info);
		
		Intent intent = this.getIntent();
		// Both extras are null when the caller omits them.
		String content = intent.getStringExtra("Limitdesc");
		String city = intent.getStringExtra("city");
		
		limitDescText = (TextView)findViewById(R.id.text_activity_car_owner_info);
		titleText = (TextView)findViewById(R.id.text_activity_car_owner_title);
		backLayout = (LinearLayout)findViewById(R.id.view_car_owner_info_back);
		
		limitDescText.setText(content);
		// String concatenation turns a null city into the text "null" in front of the suffix.
		titleText.setText(city + "限行规则");
		
		backLayout.setOnClickListener(new CarOwnerBackListener(this));
		
	}
	
	@Override  
	protected void onPause() {  
	    super.onPause();   
	    // Begin and end use the same string resource, so the statistics service pairs the page
	    // events.
	    com.tencent.stat.StatService.trackEndPage(this.context, this.context.getString(R.string.count_Car_Owner_Info_Activity));  
	    com.tencent.stat.StatService.onPause(this); 
	}  
	
	@Override
	protected void onResume() {  
		super.onResume();  
		com.tencent.stat.StatService.trackBeginPage(this.context, this.context.getString(R.string.count_Car_Owner_Info_Activity));  
		com.tencent.stat.StatService.onResume(this);
	}  
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
