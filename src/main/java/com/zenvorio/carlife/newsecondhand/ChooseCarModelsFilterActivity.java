/*
 * Lets the user pick a car brand and then one of its series, and hands the chosen series name back
 * to the calling screen. onCreate shows a loading dialog and requests the brand data for the city
 * passed in the intent. The success callback turns the letter-keyed JSON into CarModels, and
 * Seqencing reorders letters and brands into A–Z order before CarFilterInit builds the section
 * counts, indexer, adapter and letter blade. Tapping a brand opens a side list of its series, and
 * tapping a series returns it with RESULT_OK. The "unlimited" row returns an empty string, and a
 * rightward fling hides the series list.
 */
package com.zenvorio.carlife.newsecondhand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.support.v4.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarChoiceModleAdapter;
import com.zenvorio.carlife.adapter.CarModelsChooseNewAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.CarModels;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.CarBladeView;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCarModelsFilterActivity extends BaseActivity implements View.OnClickListener {

    private PinnedHeaderListView headerListView;
    private MySectionIndexer mIndexer;
    private CarBladeView bladeView;
    /**
     * Letter keys in the order names() gave them; Seqencing copies them into list3 in A–Z order.
     */
    private String[] list1;//首字母
    /**
     * Seqencing replaces this with an A–Z ordered list, and the click handler indexes that list by
     * row position, so it must stay the adapter's list.
     */
    private List<CarModels> list;

    private PopupWindow mPopupWindow;
    private TextView mPopupText;
    private View mUnlimintedContainer;
    private View mleftMark;
    private TextView mUnlimitedTextView;
    public DrawerLayout drawerLayout;
    private CarModelsChooseNewAdapter mAdapter1;
    private CarChoiceModleAdapter areaAdater;
    String cityName;

    private ListView areaList;
    /**
     * Section letters in A–Z order, shared by the indexer, the blade and getWordPosition.
     */
    private String[] list3;
    private ArrayList<String> list2;
    /**
     * Series of the brand last shown; the series click handler reads from it by row index, so it
     * must match the adapter's data.
     */
    private ArrayList<String> carseries;
    private CarModels selectChooseCarInfo;
    private Context mContext;
    private LoadingDialog mDialog;

    /**
     * Screen width in pixels, used both for the series list width and for the fling threshold.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示titile
        setContentView(R.layout.activity_new_choose_car_models);
        mContext = this;
        initView();

        cityName=getIntent().getStringExtra("cityName");
        // A missing or empty city becomes "", so the request map always carries a non-null value.
        if(cityName == null || cityName.isEmpty())
            cityName="";
        // initView runs first because the request callback uses bladeView, mDialog and the
        // unlimited views it looks up.
        initeData();
        gestureDetector = new GestureDetector(this,onGestureListener);
        initPopupWindow();
    }

    private void initPopupWindow() {
        if (mPopupWindow == null) {
            mPopupText = new TextView(this);
            // The size comes from a dimension already in pixels, so COMPLEX_UNIT_PX applies it
            // without scaling it again.
            mPopupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rangbar_price_text_size));
            mPopupText.setBackgroundResource(R.drawable.second_brand_bg);
            mPopupText.setGravity(Gravity.CENTER);
            mPopupText.setTextColor(getResources().getColor(R.color.car_models_chose_textcolor));

            mPopupWindow = new PopupWindow(mPopupText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The letter popup takes no touches, so drags keep reaching the blade underneath.
            mPopupWindow.setTouchable(false);
        }
    }

    private void initView() {
        // Shown until the request callback dismisses it on success, on an unsuccessful reply or on
        // failure.
        mDialog = new LoadingDialog(this);
        mDialog.show();
        mUnlimintedContainer = findViewById(R.id.brand_unlimited_container);
        mUnlimintedContainer.setOnClickListener(this);
        mleftMark = findViewById(R.id.brand_unlimited_mark);
        mUnlimitedTextView = (TextView) findViewById(R.id.brand_unlimited_text);
        headerListView = (PinnedHeaderListView) findViewById(R.id.new_choose_car_list_content);
        bladeView = (CarBladeView) findViewById(R.id.new_choose_car_list_blade);
        areaList = (ListView) findViewById(R.id.search_list);
        width=    getWindowManager().getDefaultDisplay().getWidth();
        // Integer multiply before divide, for example 1080 * 77 / 120 = 693 px on a 1080 px
        // screen.
        areaList.getLayoutParams().width = width*77/120;
        findViewById(R.id.imageView1).setOnClickListener(this);
    }

    private void CarFilterInit() {
        // One count per section letter, incremented by each brand's initial, for example list3
        // {A,B} with Audi, BMW, Buick gives {1,2}. The indexer turns these into start rows, which
        // only lines up because Seqencing grouped list by letter.
        counts = new int[list3.length];
        for (CarModels info : list) {
            String firstCharacter = info.getCountry();
            int index = getWordPosition(firstCharacter);
            counts[index]++;
        }

        mIndexer = new MySectionIndexer(list3, counts);
        mAdapter1 = new CarModelsChooseNewAdapter(list, mIndexer, mContext);
        headerListView.setAdapter(mAdapter1);
        headerListView.setOnScrollListener(mAdapter1);
        headerListView.setPinnedHeaderView(LayoutInflater.from(ChooseCarModelsFilterActivity.this.getApplicationContext())
                .inflate(R.layout.list_car_model_item, headerListView, false));
        headerListView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and handle clicks after the detector
                // sees the event.
                gestureDetector.onTouchEvent(event);
                return false;
            }

        });
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Offline, only a toast is shown and the current selection stays unchanged.
                if(NetworkUtils.isNetworkAvailable(mContext)){
                    mAdapter1.setSelectedPosition(arg2);
                    mAdapter1.notifyDataSetChanged();
                    selectChooseCarInfo = (CarModels) list.get(arg2);
                    mleftMark.setVisibility(View.GONE);
                    // Clears the highlight on the "unlimited" row now that a concrete brand is
                    // chosen.
                    mUnlimitedTextView.setTextColor(mContext.getResources().getColor(R.color.car_models_textcolor));

                    selectCar(selectChooseCarInfo);
                }else{
                    Toast.makeText(mContext, "网络异常 , 请检查网络", 0).show();
                }

            }

        });
        bladeView.setOnItemClickListener(new CarBladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                if (s != null) {
                    // The tapped letter maps to its section, then to that section's first row; a
                    // position of -1 leaves the scroll unchanged.
                    int section = getWordPosition(s);
                    int position = mIndexer.getPositionForSection(section);

                    if (position != -1) {
                        headerListView.setSelection(position);
                    }

                    if (mPopupText != null && mPopupWindow != null) {
                        if (!mPopupWindow.isShowing()) {
                            // Shown once per drag and then only its text changes as the finger
                            // moves across letters.
                            mPopupWindow.showAtLocation(headerListView, Gravity.CENTER, -1, -1);
                        }
                        mPopupText.setText(s);
                    }
                }
            }

        });
        bladeView.setOnSelectFinishListener(new CarBladeView.OnSelectFinishListener() {
            @Override
            public void onFinish(boolean finish) {
                // The popup is removed only when the blade reports the drag has ended.
                if (finish && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Defaults to the first brand until the user taps one.
        if (list != null && list.size() > 0) {
            selectChooseCarInfo = (CarModels) list.get(0);
        }

    }
    public void selectCar(final CarModels selectChooseCarInfo){
        // The fade runs only when the list becomes visible, so picking another brand while it is
        // open just swaps the adapter.
        if (areaList.getVisibility() != View.VISIBLE) {
            areaList.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(ChooseCarModelsFilterActivity.this, R.anim.fade_in);
            areaList.setAnimation(animation);
        }
        carseries = selectChooseCarInfo.getCarseries();
        areaAdater = new CarChoiceModleAdapter(mContext, selectChooseCarInfo.getCarseries());
        areaList.setAdapter(areaAdater);
        // Listeners are set again on each call; they read the fields areaAdater and carseries,
        // which now hold this brand's data.
        areaList.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if(NetworkUtils.isNetworkAvailable(mContext)){
                    areaAdater.setSelectedPosition(arg2);
                    areaAdater.notifyDataSetChanged();
                    setFinalResult(carseries.get(arg2));
                }else{
                    Toast.makeText(mContext, "网络异常 , 请检查网络", 0).show();
                }

            }

        });
    }
    /**
     * Returns the series under the key "searies"; the unlimited row passes "" here.
     */
    public void setFinalResult(String s) {
        Intent intent = new Intent();
        intent.putExtra("searies",s);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private int[] counts;

    /**
     * Linear search over list3; returns -1 when the letter is not a section.
     */
    public int getWordPosition(String s) {
        for (int i = 0; i < list3.length; i++) {
            if (list3[i].equals(s)) {
                return i;
            }
        }
        return -1;
    }

    private void initeData() {

        Map<String,String> map = new HashMap<String, String>();

        map.put("cityName",cityName);
        HttpHandler.getInstance(mContext).GetSecondCarQueryBrand(map,new HttpCallBackInterface() {

            @Override
            public void onSuccess(int code, Object object) {
                try {

                    JSONObject jsonobject  = new JSONObject(object.toString());
                    if(jsonobject.optBoolean("success")){
                        bladeView.setVisibility(View.VISIBLE);
                        mDialog.dismiss();
                        mUnlimintedContainer.setVisibility(View.VISIBLE);
                        JSONObject jsonobject1 =  jsonobject.getJSONObject("data");
                        list = new ArrayList<CarModels>();
                        CarModels carmodel;


                        // Each key of data is an initial letter whose value is the array of brands
                        // under it.
                        JSONArray jsonarray=jsonobject1.names();

                        // One slot per key, filled in the order names() lists them.
                        list1 = new String[jsonobject1.length()];
                        for(int k =0;k<jsonobject1.length();k++){
                            JSONArray carList = jsonobject1.getJSONArray(jsonarray.getString(k));

                            JSONObject jsonCar;
                            list1[k] = jsonarray.getString(k); //首字母

                            for(int i=0;i<carList.length();i++){
                                carmodel = new CarModels();
                                jsonCar = carList.getJSONObject(i);

                                // The brand's initial letter; Seqencing and CarFilterInit group
                                // brands by it.
                                carmodel.setCountry(jsonCar.getString("b_country"));//品牌首字母
                                carmodel.setBrandName(jsonCar.getString("brand_name"));

                                list2 = new ArrayList<String>();//每一个品牌下面的车系
                                JSONArray slist = jsonCar.getJSONArray("carseriesList");
                                for (int  j = 0; j < slist.length(); j++) {

                                    // Each series entry is re-parsed from its string form; a
                                    // missing series_name becomes "".
                                    JSONObject sjson = new JSONObject(slist.optString(j));

                                    list2.add(sjson.optString("series_name"));
                                }
                                carmodel.setCarseries(list2);
                                list.add(carmodel);
                            }

                        }

                        // Reorders letters and brands and then builds the list UI.
                        Seqencing(list1, list);
                    } else {
                        mDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFilare(Exception e) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * Fixed A–Z order that Seqencing walks to order sections and brands.
     */
    private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z" };

    /**
     * For each letter A–Z, appends it to list3 if it is a key, then appends every brand with that
     * initial, keeping their relative order. Example: keys {B,A} and brands BMW(B), Audi(A) give
     * list3 {A,B} and list [Audi, BMW].
     */
    private void Seqencing(String[] mlist1, List<CarModels> mlist) {
        int k = 0;
        list3 = new String[mlist1.length];
        list = new ArrayList<CarModels>();
        for (int i = 0; i < letters.length; i++) {
            for (int j = 0; j < mlist1.length; j++) {
                if (letters[i].equals(mlist1[j])) {
                    list3[k] = mlist1[j];//首字母
                    k++;
                    break;
                }
            }
            for (int j = 0; j < mlist.size(); j++) {
                if (mlist.get(j).getCountry().equals(letters[i])) {
                    list.add(mlist.get(j));//字母开头的汽车品牌
                }

            }

        }
        // The blade gets the same letters as the sections, so its taps resolve through
        // getWordPosition.
        bladeView.setB(list3);
        CarFilterInit();
    }
    private GestureDetector gestureDetector;

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A rightward fling longer than a tenth of the screen hides the series list, for
            // example more than 108 px on a 1080 px screen. Leftward flings do nothing.
            float x=e2.getX() - e1.getX();
            if (x > width/10) { // 右滑
                if(areaList.isShown()){
                    areaList.setVisibility(View.GONE);
                }
                Animation animation = AnimationUtils.loadAnimation(ChooseCarModelsFilterActivity.this, R.anim.fade_out);
                areaList.setAnimation(animation);
            }
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself also go to the fling detector.
        return gestureDetector.onTouchEvent(event);
    }
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Finishing without setResult gives the caller the default RESULT_CANCELED.
            case R.id.imageView1:
                finish();
                break;

            case R.id.brand_unlimited_container:
                // The unlimited row returns an empty series name.
                setFinalResult("");
                break;
            default:;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
