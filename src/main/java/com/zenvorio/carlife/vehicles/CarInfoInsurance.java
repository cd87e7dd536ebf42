/*
 * Shows one car's insurance status: on creation it reads the car id and plate from the launching
 * intent, fires two requests keyed by that id, and turns the insurance reply into a company name
 * and phone, a counting day figure and an arc that fills toward the elapsed share of the term.
 * initData, settingData and startRestCircle run in that order, and they share the parsed bean
 * `data`, the target `insurance_pro` and the timer `timer1`. A broadcast with the refresh action
 * re-runs the whole chain. Clicks open the edit screen, a phone dialog, a web page or the purchase
 * screen.
 */
package com.zenvorio.carlife.vehicles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.function.NewInsuranceActivity;
import com.zenvorio.carlife.gson.CarinfoCheckInfoBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.CarInfoModelsVehicle;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.vehicles.view.ArcProgress_copy;
import com.zenvorio.carlife.view.RiseNumberTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版汽车详细信息车险界面
 *
 */
public class CarInfoInsurance extends BaseActivity implements View.OnClickListener
{

    private TextView mComName;
    private TextView mComPhone;

    private View mBack;
    private TextView mBranches;
    private TextView mBuy;

    private LoadingDialog mDialog;
    private ImageLoader mImageloader;

    // 爱车车险更新
    private View mEdition;

    // 车险
    private TextView mInsuranceWarm1;
    private TextView mInsuranceWarm2;
    private RiseNumberTextView mInsuranceNum;
    private View mInsurance;

    /**
     * Stays null until the insurance request succeeds; onClick checks it so that the edit and
     * phone actions refuse to run before then.
     */
    private CarinfoCheckInfoBean data;

    private Context mContext;
    private PhoneDialog mPhoneDialog;
    private String mCarNum;
    private String mCarId;

    private IntentFilter mFilter;
    private MyReceiver mReceiver; // 车险数据刷新广播接受者

    /**
     * Arc with a fixed maximum of 1000, so a progress of 700 reads as 70% of the insurance term
     * used.
     */
    private ArcProgress_copy arc_insurance_date;
    /**
     * Target progress for the animation. When the timer's running progress equals this value, the
     * timer stops.
     */
    int insurance_pro;
    /**
     * Remaining fraction of the term parsed from the server, clamped below 1, and 0 when the text
     * is missing or unparseable.
     */
    float rest_rate1;

    /**
     * Created here so that the first startRestCircle and onDestroy can always cancel it, even if
     * nothing was ever scheduled.
     */
    private Timer timer1 = new Timer();

    // 当前汽车基本信息
    private CarInfoModelsVehicle carInfoVeh;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_carinfo_insurance);
        init();
        initData();

    }

    private void init()
    {
        BtboApp.getInstance().addActivity(this);
        mContext = this;

        this.mReceiver = new MyReceiver();
        this.mFilter = new IntentFilter();
        this.mFilter.addAction("btbo.car.new.info.insurance.fresh");
        // Registered on every create and removed in onDestroy, so the receiver lives exactly as
        // long as this screen.
        this.mContext.registerReceiver(this.mReceiver, this.mFilter);

        Intent intent = getIntent();
        this.mCarId = intent.getStringExtra("CarId");
        // Not used for display; it is only passed on, under the same key, to the edit screen.
        mCarNum = intent.getStringExtra("carNumbe");
        mDialog = new LoadingDialog(this.mContext);

        mComName = (TextView) findViewById(R.id.carinfo_insurance_company_name);
        mComPhone = (TextView) findViewById(R.id.carinfo_insurance_company_phone);
        mComPhone.setOnClickListener(this);

        mImageloader = new ImageLoader();
        arc_insurance_date = (ArcProgress_copy) findViewById(R.id.arc_carinfo_check_progress1);

        // 车险
        mInsuranceNum = (RiseNumberTextView) findViewById(R.id.carinfo_apply_date);
        mInsuranceWarm1 = (TextView) findViewById(R.id.carinfo_warm_text);
        mInsuranceWarm2 = (TextView) findViewById(R.id.carinfo_warm_text2);
        mInsurance = findViewById(R.id.carinfo_true_text);

        mEdition = findViewById(R.id.car_new_edition);
        mEdition.setOnClickListener(this);

        mBranches = (TextView) findViewById(R.id.carinfo_insurance_branches);
        mBranches.setOnClickListener(this);

        mBuy = (TextView) findViewById(R.id.carinfo_insurance_buy);
        mBuy.setOnClickListener(this);

        mBack = findViewById(R.id.car_new_back);
        mBack.setOnClickListener(this);

        arc_insurance_date.setOnClickListener(this);
    }

    private void initData()
    {
        // One map with the single key carID is shared by both requests below.
        Map<String, String> params = new HashMap();
        params.put("carID", this.mCarId);

        // One dialog covers both requests, so whichever callback finishes first dismisses it while
        // the other may still be pending.
        this.mDialog.show();
        HttpHandler.getInstance(this.mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main_activity), params, new HttpCallBackInterface()
        {
            public void onSuccess(int requestCode, Object result)
            {
                try
                {
                    JSONObject response = new JSONObject(result.toString());
                    if (response.optBoolean("success"))
                    {
                        JSONObject dataJson = response.getJSONObject("data");
                        // A fresh object replaces any earlier one on each refresh. Any missing key
                        // throws JSONException, which is caught below and only closes the dialog.
                        CarInfoInsurance.this.carInfoVeh = new CarInfoModelsVehicle();
                        CarInfoInsurance.this.carInfoVeh.CarID = dataJson.getString("CarID"); // 车辆ID
                        CarInfoInsurance.this.carInfoVeh.ModelID = dataJson.getString("ModelID"); // 车型ID
                        CarInfoInsurance.this.carInfoVeh.Brand = dataJson.getString("Brand"); // 车型名称
                        CarInfoInsurance.this.carInfoVeh.Logo = dataJson.getString("Logo"); // 图标路径
                        CarInfoInsurance.this.carInfoVeh.Series = dataJson.getString("Series"); // 车系名称
                        CarInfoInsurance.this.carInfoVeh.Phone = dataJson.getString("Phone"); // 车主联系电话
                        CarInfoInsurance.this.carInfoVeh.CurrentMile = dataJson.getString("CurrentMile"); // 车辆当前里程数
                        CarInfoInsurance.this.carInfoVeh.CarNumber = dataJson.getString("CarNumber"); // 车牌号
                        CarInfoInsurance.this.mDialog.dismiss();
                    }
                    else
                        CarInfoInsurance.this.mDialog.dismiss();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    CarInfoInsurance.this.mDialog.dismiss();
                }
            }

            public void onFilare(Exception e)
            {
                CarInfoInsurance.this.mDialog.dismiss();
            }
        });

        HttpHandler.getInstance(this.mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main_activity_get_insurance), params, new HttpCallBackInterface()
        {
            public void onSuccess(int requestCode, Object result)
            {
                try
                {
                    JSONObject response = new JSONObject(result.toString());
                    if (response.optBoolean("success"))
                    {
                        JSONObject dataJson = response.getJSONObject("data");
                        // Numeric ids use getInt and the rest getString. A missing field aborts
                        // the parse before settingData runs, so the views keep their previous
                        // values.
                        CarInfoInsurance.this.data = new CarinfoCheckInfoBean();
                        CarInfoInsurance.this.data.c_car_id = dataJson.getInt("c_car_id");
                        CarInfoInsurance.this.data.c_id = dataJson.getInt("c_id");
                        CarInfoInsurance.this.data.c_model_id = dataJson.getString("c_model_id");
                        CarInfoInsurance.this.data.c_annual_status = dataJson.getString("c_annual_status");
                        CarInfoInsurance.this.data.c_insurance_date = dataJson.getString("c_insurance_date");
                        CarInfoInsurance.this.data.c_remind_insurance_date = dataJson.getString("c_remind_insurance_date");
                        CarInfoInsurance.this.data.c_insurance_date_rest = dataJson.getString("c_insurance_date_rest");
                        CarInfoInsurance.this.data.c_insurance_date_rest_rate = dataJson.getString("c_insurance_date_rest_rate");
                        CarInfoInsurance.this.data.c_insurance_status = dataJson.getString("c_insurance_status");
                        CarInfoInsurance.this.data.c_name = dataJson.getString("c_name");
                        CarInfoInsurance.this.data.c_phone = dataJson.getString("c_phone");
                        CarInfoInsurance.this.mComName.setText(CarInfoInsurance.this.data.c_name);
                        CarInfoInsurance.this.mComPhone.setText(CarInfoInsurance.this.data.c_phone);
                        // settingData can throw NumberFormatException from parseInt on the
                        // remaining-days text, which is why the second catch clause exists.
                        CarInfoInsurance.this.settingData();
                        CarInfoInsurance.this.mDialog.dismiss();
                    }
                    else
                        CarInfoInsurance.this.mDialog.dismiss();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    CarInfoInsurance.this.mDialog.dismiss();
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                    CarInfoInsurance.this.mDialog.dismiss();
                }
            }

            public void onFilare(Exception e)
            {
                CarInfoInsurance.this.mDialog.dismiss();
            }
        });
    }

    private void startRestCircle()
    {
        // 已取消的Timer无法再次调度，刷新时需要新建
        this.timer1.cancel();
        this.timer1 = new Timer();
        // Ticks every 3 ms with no initial delay. The TimerTask runs on the timer's own thread, so
        // each view update is posted through runOnUiThread.
        this.timer1.schedule(new TimerTask()
        {
            public void run()
            {
                CarInfoInsurance.this.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // Advances one unit per tick. For a target of 700 that is roughly 2.1 s
                        // before the equality check below cancels the timer.
                        CarInfoInsurance.this.arc_insurance_date.setProgress(CarInfoInsurance.this.arc_insurance_date.getProgress() + 1);
                        // The colour is chosen from the running progress, so it overrides the
                        // colour settingData set. For a target of 700 the arc is blue up to 500
                        // and yellow from 501 to 699, and it never turns red.
                        if (CarInfoInsurance.this.arc_insurance_date.getProgress() == CarInfoInsurance.this.insurance_pro)
                            CarInfoInsurance.this.timer1.cancel();
                        else if (CarInfoInsurance.this.arc_insurance_date.getProgress() > 750)
                            CarInfoInsurance.this.arc_insurance_date.setFinishedStrokeColor(-26472);// 红色
                        else if (CarInfoInsurance.this.arc_insurance_date.getProgress() > 500)
                            CarInfoInsurance.this.arc_insurance_date.setFinishedStrokeColor(-12465);// 黄色
                        else
                            CarInfoInsurance.this.arc_insurance_date.setFinishedStrokeColor(-16727041);// 蓝色
                    }
                });
            }
        }
        , 0L, 3L);
    }

    private void settingData()
    {
        // Progress is reset to 0 further down and the timer animates it back up, so a refresh
        // replays the animation from empty.
        this.arc_insurance_date.clearAnimation();
        this.rest_rate1 = 0.0F;
        try
        {
            // Any parse failure leaves the rate at 0, which selects the expired branch below.
            this.rest_rate1 = Float.valueOf(this.data.c_insurance_date_rest_rate).floatValue();
        }
        catch (Exception e)
        {
        }

        // Clamps values above 1 so that the elapsed share computed below stays positive.
        if (this.rest_rate1 > 1.0F)
            this.rest_rate1 = 0.999F;
        this.arc_insurance_date.setMax(1000);

        if (this.rest_rate1 > 0.0F)
        {
            // Elapsed share in thousandths. For example, a rate of 0.3 gives (int)(1000 × 0.7) =
            // 700.
            this.insurance_pro = (int) (1000.0F * (1.0F - this.rest_rate1));
            // A rate very close to 1, such as 0.9996, truncates to 0. It is raised to 1 because a
            // target of 0 would never equal the progress after the first increment, and the timer
            // would not stop at the intended point.
            if (this.insurance_pro == 0)
                this.insurance_pro = 1;
        }
        else
        {
            this.insurance_pro = 1000;
            this.arc_insurance_date.setProgress(1000);
            this.arc_insurance_date.setFinishedStrokeColor(-26472);// 红色
        }

        this.arc_insurance_date.setProgress(0);

        // Throws NumberFormatException on non-numeric text. The exception propagates to the
        // insurance callback, which catches it, after the arc setup above has already run.
        int annualDate = Integer.parseInt(this.data.c_insurance_date_rest);

        // Rates of 0 or less mean no time remains. The arc is filled red at once, the day counter
        // is hidden, and the timer is not started.
        if (this.rest_rate1 <= 0.0F)
        {
            this.mInsuranceWarm1.setVisibility(View.VISIBLE);
            this.mInsuranceWarm2.setText("尽快更新车险");
            this.mInsurance.setVisibility(View.GONE);
            this.arc_insurance_date.setFinishedStrokeColor(-26472);

            this.arc_insurance_date.setProgress(1000);
        }
        else if (rest_rate1 < 0.25D)
        {
            mInsuranceNum.setTextColor(-165252);
            // The RiseNumberTextView counts up to the remaining days over 600 ms once start is
            // called.
            this.mInsuranceNum.withNumber(annualDate);
            mInsuranceNum.setDuration(600);
            mInsuranceNum.start();
            this.arc_insurance_date.setFinishedStrokeColor(-26472);

            this.mInsurance.setVisibility(View.VISIBLE);
            this.mInsuranceWarm1.setVisibility(View.GONE);
            this.mInsuranceWarm2.setText("车险到期");
            startRestCircle();
        }
        else if (rest_rate1 < 0.5D)
        {
            mInsuranceNum.setTextColor(-17641);
            this.mInsuranceNum.withNumber(annualDate);
            mInsuranceNum.setDuration(600);
            mInsuranceNum.start();
            this.arc_insurance_date.setFinishedStrokeColor(-12465);

            this.mInsurance.setVisibility(View.VISIBLE);
            this.mInsuranceWarm1.setVisibility(View.GONE);
            this.mInsuranceWarm2.setText("车险到期");
            startRestCircle();
        }
        else
        {
            mInsuranceNum.setTextColor(Color.BLACK);
            this.mInsuranceNum.withNumber(annualDate);
            mInsuranceNum.setDuration(600);
            mInsuranceNum.start();
            this.arc_insurance_date.setFinishedStrokeColor(-16727041);            

            this.mInsurance.setVisibility(View.VISIBLE);
            this.mInsuranceWarm1.setVisibility(View.GONE);
            this.mInsuranceWarm2.setText("车险到期");
            startRestCircle();
        }
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.car_new_edition:
            case R.id.arc_carinfo_check_progress1:
                // Tapping the update view or the arc opens the edit screen only after the
                // insurance data has loaded.
                if (this.data == null)
                    Toast.makeText(this.mContext, "数据未获取", 0).show();
                else
                {
                    Intent i = new Intent(this, CarInfoInsuranceAdd.class);
                    i.putExtra("CarId", this.mCarId);
                    i.putExtra("carNumbe", this.mCarNum);
                    // The extra change=1 and the current insurance fields prefill the edit screen
                    // with the existing record.
                    i.putExtra("change", 1);
                    // 修改
                    i.putExtra("initDate", this.data.c_insurance_date);
                    i.putExtra("remindTime", this.data.c_remind_insurance_date);
                    i.putExtra("insuranceCompanyID", this.data.c_id);
                    i.putExtra("cName", this.data.c_name);
                    i.putExtra("cPhone", this.data.c_phone);

                    startActivity(i);
                }
                break;
            case R.id.car_new_back:
                finish();
                break;
            case R.id.carinfo_insurance_company_phone:
                if (this.data == null)
                {
                    Toast.makeText(this.mContext, "数据未获取", 0).show();
                    break;
                }
                if (this.mPhoneDialog == null)
                    this.mPhoneDialog = new PhoneDialog(null, this.mContext);
                this.mPhoneDialog.ShowDialog(this.data.c_phone);
                break;
            case R.id.carinfo_insurance_branches:
                Intent web = new Intent(this.mContext, WebViewHomeActivity.class);
                web.putExtra("url", "http://info.example/found/big.html?detailType=2&modelName=车险百科");
                web.putExtra("title", "车险百科");
                startActivity(web);
                ((Activity) this.mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.carinfo_insurance_buy:
                // 保险购买界面
                this.mContext.startActivity(new Intent(this.mContext, NewInsuranceActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    class MyReceiver extends BroadcastReceiver
    {
        /**
         * Reloads both requests, which rebuilds the bean, re-runs settingData and restarts the arc
         * animation with a new timer.
         */
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("btbo.car.new.info.insurance.fresh"))
                // 车险数据刷新
                CarInfoInsurance.this.initData();
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with registerReceiver in init. Calling it twice would throw, so it belongs only
        // here.
        this.mContext.unregisterReceiver(this.mReceiver);
        // Stops any running tick loop so that it does not keep posting updates to a destroyed
        // activity.
        if (this.timer1 != null)
            this.timer1.cancel();
    }
}
