/*
 * Shows a single record handed over entirely through intent extras: plate number, score, fee,
 * date, location and reason. Nothing is fetched or stored; each extra goes straight into its text
 * view. The back view gets a BackClickListener4 built with this activity, and onResume and onPause
 * begin and end page timing under one string resource.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.carlife.R;

public class WeiZhangActivity extends Activity{
  Context context;
  TextView carNoText;
  TextView scoreText;
  TextView priceText;
  TextView timeText;
  TextView placeText;
  TextView contentText;
  View backView;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_order_info_list);
    context = this;
    Intent intent = getIntent();
    String carNo = intent.getStringExtra("carNo");
    String costFee = intent.getStringExtra("costFee");
    String costScore = intent.getStringExtra("costScore");
    // The date is read under the key "illegaDate", so callers must put it under exactly that
    // spelling.
    String illegalDate = intent.getStringExtra("illegaDate");
    String location = intent.getStringExtra("location");
    String reason = intent.getStringExtra("reason");
    carNoText = ((TextView)findViewById(R.id.text_carpai));
    scoreText = ((TextView)findViewById(R.id.text_fen));
    priceText = ((TextView)findViewById(R.id.text_price));
    timeText = ((TextView)findViewById(R.id.text_time));
    placeText = ((TextView)findViewById(R.id.text_place));
    contentText = ((TextView)findViewById(R.id.text_content));
    backView =  findViewById(R.id.view_back_order_info);


    carNoText.setText(carNo);
    // Score and fee are shown as deductions: a score extra of "3" displays as "-3". A missing
    // extra displays as "-null", because Java string concatenation writes null as text.
    scoreText.setText("-"+costScore);
    priceText.setText("-"+costFee);
    timeText.setText(illegalDate);
    placeText.setText(location);
    contentText.setText(reason);
    backView.setOnClickListener(new BackClickListener4(this));
    
  }
  @Override
  protected void onPause() {
      super.onPause();
      com.tencent.stat.StatService.trackEndPage(this.context, context.getString(R.string.wei_zhang_activity));
      com.tencent.stat.StatService.onPause(this);
  }
  @Override
  protected void onResume() {
      super.onResume();
      // Starts the page timing that onPause ends, both under the wei_zhang_activity label.
      com.tencent.stat.StatService.trackBeginPage(this.context, context.getString(R.string.wei_zhang_activity));
      com.tencent.stat.StatService.onResume(this);
  }
}
