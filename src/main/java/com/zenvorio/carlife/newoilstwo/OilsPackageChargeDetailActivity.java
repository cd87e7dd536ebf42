/*
 * Lists the monthly charges for a package in one of two modes, chosen by the "type" intent extra.
 * In confirm mode it builds one row per month from the package's month count and monthly price:
 * the first row says the credit follows payment, and each later row carries a computed date. In
 * every other mode it shows the rows the intent already carries. initView creates the adapter over
 * the shared mData list before setPackageChargeData fills that list, so the order of those two
 * calls matters.
 */
package com.zenvorio.carlife.newoilstwo;

import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PackageComfireChargeAdapter;
import com.zenvorio.carlife.adapter.PackageDetailChargeAdapter;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.object.SerializableMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OilsPackageChargeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView mChargeDetailText;
    private ListView mListView;
    private String mType="确认订单";
    private PackageComfireChargeAdapter mComfireAdapter;
    private PackageDetailChargeAdapter mDetailAdapter;
    /**
     * Created at declaration because the adapters keep this same list; it must be filled in place
     * and never replaced.
     */
    private List<Map<String,String>> mData = new ArrayList<>();
    private int mChargeNum;
    private Map<String,String> mDataMap;
    private String mAmount;
    private List<SerializableMap> mSerializableMaps;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_oils_package_charge_detail);
        // Replaces the default, so a missing extra leaves null and selects the detail mode.
        mType = getIntent().getStringExtra("type");
        initView();
        setPackageChargeData();
    }

    private void setPackageChargeData(){
        if("确认订单".equals(mType)){
            SerializableMap packageMap = (SerializableMap)getIntent().getSerializableExtra("package_data");
            mDataMap = packageMap.getMap();
            mChargeNum = Integer.parseInt(mDataMap.get("chargeNum"));
            // Falls back to 100 per month when the caller passes no monthly price.
            int perMonthCharge = getIntent().getIntExtra("per_month_charge",100);
            mAmount = mChargeNum*perMonthCharge+"";
            Time currentTime = new Time();
            // Dates are based on the device clock plus the AppData.GETTIME offset.
            currentTime.set(System.currentTimeMillis()+AppData.GETTIME);
            for(int i=0;i<mChargeNum;i++){
                // Year, month and day are read fresh each pass, so capping one row's day does not
                // carry into the next.
                int year = currentTime.year;
                int month = currentTime.month+1;
                int day = currentTime.monthDay;
                Map<String,String> dataMap = new HashMap<>();
                dataMap.put("periods_price",perMonthCharge+"");
                // The first period is credited right after payment. Every later row repeats
                // today's day of month, i months ahead, capped at that month's last day.
                if(i==0){
                    dataMap.put("periods_time","付款后2小时");
                    dataMap.put("charge_num",""+mChargeNum);
                }else{
                    month = month+i;
                    // Three nested wraps allow month+i up to 48, meaning four years of periods; a
                    // longer package would produce a month above 12.
                    if(month>12){
                        year+=1;
                        month = month-12;
                        if(month>12){
                            year+=1;
                            month=month-12;
                            if(month>12){
                                year+=1;
                                month=month-12;
                            }
                        }
                    }
                    Calendar monthCalendar = Calendar.getInstance();
                    monthCalendar.clear();
                    // Calendar months count from 0, hence month-1; the day is set to 1 so the
                    // month itself can never overflow.
                    monthCalendar.set(year, month-1, 1);
                    int maxDay = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // Example: starting on the 31st of November, i=3 gives month 14, which wraps
                    // to February of the next year, and the day drops to 28 or 29.
                    if(day>maxDay){
                        day = maxDay;
                    }
                    // Pads month and day to two digits, producing yyyy-MM-dd.
                    String monthString = month+"";
                    if(month<10){
                        monthString="0"+month;
                    }
                    String dayString = day+"";
                    if(day<10){
                        dayString = "0"+day;
                    }
                    dataMap.put("periods_time",year+"-"+monthString+"-"+dayString);
                    dataMap.put("charge_num",mChargeNum+"");
                }
                mData.add(dataMap);
            }
            mComfireAdapter.notifyDataSetChanged();
        }else{
            mAmount = getIntent().getStringExtra("amount");
            // Unchecked cast: the extra must be a list of SerializableMap, and each element
            // becomes one row in order.
            mSerializableMaps = (List<SerializableMap>)getIntent().getSerializableExtra("package_data");
            // In this mode the month count is simply the number of rows received.
            mChargeNum = mSerializableMaps.size();
            for (int i=0;i<mChargeNum;i++){
                SerializableMap map = mSerializableMaps.get(i);
                Map<String,String> dataMap = map.getMap();
                mData.add(dataMap);
            }
            mDetailAdapter.notifyDataSetChanged();
        }
        // Both modes end here: confirm mode computes the amount as months times the monthly price,
        // while the detail mode uses the "amount" extra as given.
        mChargeDetailText.setText(mChargeNum+"个月充值"+mAmount+"元");
    }

    private void initView(){
        mChargeDetailText = (TextView)findViewById(R.id.charge_desc);
        mListView = (ListView)findViewById(R.id.detail_listView);
        findViewById(R.id.back_button).setOnClickListener(this);
        View titleView1 = findViewById(R.id.text1);
        TextView titleTextView2 = (TextView)findViewById(R.id.text2);
        // The second column header and the adapter follow the same mode test as
        // setPackageChargeData, so the two stay in step.
        if("确认订单".equals(mType)){
            titleView1.setVisibility(View.GONE);
            titleTextView2.setText("到账时间");
            mComfireAdapter = new PackageComfireChargeAdapter(mData);
            mListView.setAdapter(mComfireAdapter);
        }else{
            titleView1.setVisibility(View.VISIBLE);
            titleTextView2.setText("状态");
            mDetailAdapter = new PackageDetailChargeAdapter(mData);
            mListView.setAdapter(mDetailAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }
}
