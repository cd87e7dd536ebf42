/*
 * Confirms a completed guarantee purchase. On creation it broadcasts btbo.pay.success so an open
 * home screen re-queries the user's join status. A continue-buy button appears only when the type
 * extra is "0" and the home screen's static open flag is true. The other buttons close the screen,
 * open the status page or show the hotline dialog.
 */
package com.zenvorio.carlife.newtrafficviolation.guarantee;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.PhoneDialog;

/**
 * 违章保障购买成功
 */

public class IllegalGuaranteePaySuccessActivity extends BaseActivity implements View.OnClickListener{

    /**
     * This is the type extra from the launching intent. If it is absent it is null, which counts
     * as not "0" and hides the continue-buy button.
     */
    String mType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_illegal_guarantee_pay_success);
        mType =getIntent().getStringExtra("type");
        initView();
        // The broadcast is sent after the views are bound. The home screen's receiver answers it
        // by calling IsJoinActivity, which can relabel its join button to 查看我的状态.
        sendBroadcast(new Intent("btbo.pay.success"));
    }

    private void initView() {
        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.look_status).setOnClickListener(this);
        findViewById(R.id.phone_container).setOnClickListener(this);
        View continueBuyBitton =findViewById(R.id.continue_buy);
        continueBuyBitton.setOnClickListener(this);

        // The static flag keeps its last value, or true if home data never loaded. So the button
        // can show without a fresh check that the campaign is open.
        if ("0".equals(mType)&&IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen){
            continueBuyBitton.setVisibility(View.VISIBLE);
        }else{
            continueBuyBitton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_back:
                finish();
                break;
            case R.id.look_status:
                // Both navigation buttons finish this screen after starting the next one, so
                // pressing back does not return to the confirmation.
                startActivity(new Intent(this, IllegalGuaranteeStatuActivity.class));
                finish();
                break;
            case R.id.continue_buy:
                startActivity(new Intent(this, IllegalGuaranteeAddCarActivity.class));
                finish();
                break;
            case R.id.phone_container:
                new PhoneDialog(null, this).ShowDialog("400-000-0000");
                break;
        }
    }
}
