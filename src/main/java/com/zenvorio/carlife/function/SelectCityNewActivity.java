/*
 * Lets the user pick a city and hands it back to the caller as the "city" extra with RESULT_OK.
 * onCreate reads the "flag" extra and wires the views, then readCityData parses the cached city
 * JSON or fetches and caches it. paserJson flattens the letter groups into mData, fills the
 * parallel pinyin list, the hot-city grid and the letter index bar. Every pick ends in
 * setCityResult, which may also store and broadcast the choice. Typing swaps the list for a pinyin
 * search list, which the back key closes before it closes the screen.
 */
package com.zenvorio.carlife.function;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CitySearchSelectAdapter;
import com.zenvorio.carlife.adapter.CitySelectGridViewAdapter;
import com.zenvorio.carlife.adapter.CitySelectNewAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.utils.CityChoiceUtils;
import com.zenvorio.carlife.view.CitySelectBladeView;
import com.zenvorio.carlife.view.listfilter.MySectionIndexer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市
 */
public class SelectCityNewActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /** 本地城市列表的文件存储路径 */
    public static final String CITY_PATH = Environment.getExternalStorageDirectory() + "/carLife/city/";
    private Context mContext;
    private BtboApp mApp;
    // 是否第一次定位
    private static boolean IsFirstLocation = false;
    // 定位监听
    private BDLocationListener myListener = new MyLocationListener();
    private LocationClient mLocationClient;
    private RequestQueue mQueue;
    /**
     * Letters for the index bar: "热" at index 0, then each group's pinyin in the order of
     * sections, so it is always one entry longer than sections.
     */
    String[] sectionLabels;
    /**
     * One map per city with keys "pinyin" (its group letter) and "cityname", in group order. List
     * row n is mData index n - 1 because of the header, and mAllCitysPinYin index i belongs to
     * mData index i.
     */
    private List<Map<String, Object>> mData;
    /**
     * Built in paserJson from sections and counts; the index-bar handler asks it for the list
     * position where a section starts.
     */
    private MySectionIndexer mIndexer;
    private CitySelectBladeView mBlandeView;
    private GridView mGridView;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    private TextView mPopupText;
    /**
     * Caller's mode from the "flag" extra, 0 when absent. 120 shows the all-country entry, and 110
     * or 120 make setCityResult skip saving and broadcasting.
     */
    private int flag;
    /**
     * Hot city names shown in the header grid; grid position n picks hotCitys[n].
     */
    String[] hotCitys;
    private View mHeadView;
    private TextView mLoctionCity;
    /**
     * City shown in the location row, loaded from UserData and replaced by each location fix.
     */
    private String mCityName;
    private UserData mUserData;
    private View loctionImg;
    // 搜索的Edit框
    private EditText mEditText;
    // 搜索结果的城市名
    private ArrayList<String> mSearchs;
    // 所有城市名的拼音，顺序与mData一致
    private ArrayList<String> mAllCitysPinYin;
    private CitySearchSelectAdapter mSearchAdapter;
    // 搜索结果列表
    private ListView mSearchList;
    private View mSearchContainer, mAllCountryView;
    /**
     * Group letters in cityList order. getWordPosition searches only this array, which has no "热"
     * entry.
     */
    private String[] sections;
    /**
     * counts[i] is the number of cities under sections[i]; groups A with 3 cities and B with 2
     * give {3, 2}, so B's cities sit at mData indices 3 and 4.
     */
    private int[] counts;
    // 汉字转拼音
    private CityChoiceUtils cityChoiceUtils;
    // 是否显示城市列表（而非搜索结果）
    private boolean IsProvinceShow = true;
    private View mLocationContainer;
    private static final long PER_DAY_REQUEST_DATA = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_city);
        mData = new ArrayList<Map<String, Object>>();
        mUserData = new UserData(SelectCityNewActivity.this);
        mSearchs = new ArrayList<String>();
        flag = getIntent().getIntExtra("flag", 0);
        mContext = SelectCityNewActivity.this;
        cityChoiceUtils = new CityChoiceUtils(SelectCityNewActivity.this);
        mAllCitysPinYin = new ArrayList<String>();
        mApp = (BtboApp) this.getApplication();
        initView();
        if (flag == 120) {
            mAllCountryView.setVisibility(View.VISIBLE);
        }
        // Any cached list is parsed here, before the popup exists; the popup is only needed once
        // the index bar is touched.
        readCityData();
        initPopupWindow();
    }
    
    // 初始化PopupWindow
    private void initPopupWindow() {
        // Guard so the popup and its text view are built once and reused for every letter shown.
        if (mPopupWindow == null) {
            mPopupText = new TextView(SelectCityNewActivity.this);
            mPopupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rangbar_price_text_size));
            mPopupText.setBackgroundResource(R.drawable.second_brand_bg);
            mPopupText.setGravity(Gravity.CENTER);
            mPopupText.setTextColor(getResources().getColor(R.color.car_models_chose_textcolor));
            // 新建PopupWindow
            mPopupWindow = new PopupWindow(mPopupText, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 不拦截触摸事件
            mPopupWindow.setTouchable(false);
        }
        
    }
    
    private void initView() {
        findViewById(R.id.select_city_cancel).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.select_city_listview);
        // The header holds the location row and the hot-city grid; adding it as a list header
        // shifts every city row down by one.
        mHeadView = LayoutInflater.from(SelectCityNewActivity.this).inflate(R.layout.city_select_adapter_item1, null);
        mGridView = (GridView) mHeadView.findViewById(R.id.select_city_gridView);
        loctionImg = mHeadView.findViewById(R.id.city_select_image);
        mLoctionCity = (TextView) mHeadView.findViewById(R.id.city_location);
        mSearchList = (ListView) findViewById(R.id.search_city_listview);
        mSearchContainer = findViewById(R.id.select_city_searchContainer);
        // 初始化空视图
        View emptyView = findViewById(R.id.search_city_emptyView);
        // 设置空视图
        mSearchList.setEmptyView(emptyView);
        // 添加HeadView
        mListView.addHeaderView(mHeadView);
        mEditText = (EditText) findViewById(R.id.edit_city_choice_search);
        // 添加文本监听
        mEditText.addTextChangedListener(this);
        
        // 添加定位区域的监听器
        mLocationContainer = mHeadView.findViewById(R.id.select_city_location);
        mLocationContainer.setOnClickListener(this);
        // The location row stays unclickable until setLocationCity has a city to put in it.
        mLocationContainer.setClickable(false);
        
        // 初始化全国区域
        mAllCountryView = findViewById(R.id.select_all_country);
        mAllCountryView.setOnClickListener(this);
        
        mCityName = mUserData.GetLocaitonCityName();
        // "未选择" is the stored value for no city; only a real name fills and enables the row.
        if (mCityName != null && !"未选择".equals(mCityName)) {
            setLocationCity();
        }
        mBlandeView = (CitySelectBladeView) findViewById(R.id.select_city_bladeView);
        mBlandeView.setOnItemClickListener(new CitySelectBladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String label) {
                if (label != null) {
                    // mData is filled only in paserJson after sections is set, so this check also
                    // keeps getWordPosition from reading a null sections array.
                    if (mData.size() <= 0) {
                        return;
                    }
                    // 根据返回的label获取对应的section位置
                    int section = getWordPosition(label);
                    int position = mIndexer.getPositionForSection(section);
                    // With counts {3, 2}, if the indexer returns 3 for section 1, the list jumps
                    // to row 4 because the header is row 0.
                    if (position != -1) {
                        // 因为加了HeadView，所以+1
                        mListView.setSelection(position + 1);
                    } else {
                        // "热" has no section of its own, so it scrolls back to the header with the
                        // hot-city grid.
                        if ("热".equals(label)) {
                            mListView.setSelection(0);
                        }
                    }
                    if (mPopupText != null && mPopupWindow != null) {
                        // 显示窗口
                        if (!mPopupWindow.isShowing()) {
                            // The popup is shown once per drag and only its text changes as the
                            // finger moves; onFinish below dismisses it.
                            mPopupWindow.showAtLocation(mListView, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.MATCH_PARENT);
                        }
                        // 设置TextView里面的内容
                        mPopupText.setText(label);
                    }
                }
            }
        });
        // GridView的Item点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                setCityResult(hotCitys[arg2]);
            }
        });
        // ListView的Item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 位置0是HeadView，不对应任何城市
                if (arg2 < 1) {
                    return;
                }
                // Row 1 is the first city, mData index 0.
                setCityResult((String) mData.get(arg2 - 1).get("cityname"));
            }
        });
        mBlandeView.setOnSelectFinishListener(new CitySelectBladeView.OnSelectFinishListener() {
            @Override
            public void onFinish(boolean isfinish) {
                if (isfinish) {
                    // Dismissed only when the bar reports the selection finished.
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The search list has no header, so the row index is the mData-free index into
                // mSearchs.
                setCityResult(mSearchs.get(arg2));
            }
        });
        
    }
    
    /**
     * 根据首字母获取对应的Section的位置
     * 
     * @param string
     * @return
     */
    public int getWordPosition(String string) {
        // 请求到的城市列表中的首字母的集合
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(string)) {
                return i;
            }
        }
        return -1;
    }
    
    // 定位城市成功之后设置显示
    public void setLocationCity() {
        mLoctionCity.setText(mCityName);
        // From now on a tap on the location row returns the text shown here.
        mLocationContainer.setClickable(true);
    }
    
    /**
     * 选择完城市返回相关城市名
     * 
     * @param cityName
     */
    public void setCityResult(String cityName) {
        
        // 110 is turned into 120, so both values skip the save and broadcast below; the city is
        // still returned to the caller.
        if (flag == 110) {
            flag = 120;
        }
        
        // 更新选取的城市
        if (flag != 120) {
            // 保存选取的城市
            UserData userData = new UserData(mContext);
            // For other flags the pick is stored as the chosen city and a
            // "com.zenvorio.city.choose.success" broadcast lets other screens refresh.
            userData.SaveChooseCityName(cityName);
            // 发送通知准备刷新界面
            mContext.sendBroadcast(new Intent("com.zenvorio.city.choose.success"));
        }
        Intent data = new Intent();
        data.putExtra("city", cityName);
        // Every path through here returns the same extra and closes the screen, so the caller sees
        // only RESULT_OK with "city".
        setResult(RESULT_OK, data);
        finish();
    }
    
    // 访问网络获取选择城市信息
    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.car_owner_select_city),
                params, new HttpCallBackInterface() {
                    
                    @Override
                    public void onSuccess(int status, Object ob) {
                        
                        // Only status 1000 is handled. The reply is parsed first and then cached
                        // raw, so the next readCityData takes it from UserData without a request;
                        // other statuses and onFilare leave the list empty.
                        if (status == 1000) {
                            paserJson(ob.toString());
                            
                            // 保存获取得到的城市信息
                            mUserData.saveHomeCityList(ob.toString());
                        }
                        
                    }
                    
                    @Override
                    public void onFilare(Exception Error) {
                        
                    }
                });
    }
    
    private void paserJson(String paserString) {
        JSONObject allJsonObj;
        try {
            allJsonObj = new JSONObject(paserString);
            
            // optBoolean gives false when "success" is missing, so such a reply changes nothing.
            boolean status = allJsonObj.optBoolean("success");
            if (status) {
                // getJSONObject and getJSONArray throw when a key is missing; the catch below then
                // leaves whatever was built so far.
                JSONObject data_obj = allJsonObj.getJSONObject("data");
                // 城市列表
                JSONArray data_array = data_obj.getJSONArray("cityList");
                // 热门城市列表
                JSONArray hot_city_array = data_obj.getJSONArray("hotCityList");
                // An empty cityList leaves sections, the index bar and both adapters unset.
                if (data_array.length() > 0) {
                    // 首字母集合及各首字母下的城市数量
                    sections = new String[data_array.length()];
                    counts = new int[data_array.length()];
                    // 包含热门符号
                    sectionLabels = new String[data_array.length() + 1];
                    // 第一个是热门,加上热门符号
                    sectionLabels[0] = "热";
                    JSONObject item_obj;
                    String pinyin;
                    // 遍历各首字母
                    for (int i = 0; i < data_array.length(); i++) {
                        item_obj = data_array.getJSONObject(i);
                        // 每一大类的首字母
                        pinyin = item_obj.optString("pinyin");
                        // 每一大类
                        JSONArray array = item_obj.getJSONArray("citylist");
                        // 字母集合
                        sections[i] = pinyin;
                        // 每一个首字母的下属长度
                        counts[i] = array.length();
                        // 位置0是"热"字
                        sectionLabels[i + 1] = pinyin;
                        
                        if (array.length() > 0) {
                            Map<String, Object> map;
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject array_obj = array.getJSONObject(j);
                                String cityname = array_obj.optString("cityname");
                                map = new HashMap<String, Object>();
                                map.put("pinyin", pinyin);
                                map.put("cityname", cityname);
                                // 保存每个城市名的拼音，用于搜索筛选
                                mAllCitysPinYin.add(cityChoiceUtils.getStringPinYin(cityname));
                                mData.add(map);
                            }
                        }
                    }
                    // 初始化热门列表,数组
                    hotCitys = new String[hot_city_array.length()];
                    if (hot_city_array.length() > 0) {
                        JSONObject hot_city_obj;
                        for (int i = 0; i < hot_city_array.length(); i++) {
                            hot_city_obj = hot_city_array.getJSONObject(i);
                            hotCitys[i] = hot_city_obj.optString("hotcity");
                        }
                    }
                    
                    // 索引栏的字母数据
                    mBlandeView.setB(sectionLabels);
                    mBlandeView.setVisibility(View.VISIBLE);
                    // 初始化热门列表
                    CitySelectGridViewAdapter mAdapterGridView = new CitySelectGridViewAdapter(Arrays.asList(hotCitys));
                    mGridView.setAdapter(mAdapterGridView);
                    // 处理字母，初始化
                    mIndexer = new MySectionIndexer(sections, counts);
                    // 将索引传给adapter
                    CitySelectNewAdapter mAdapter = new CitySelectNewAdapter(mData, mIndexer, this);
                    mListView.setAdapter(mAdapter);
                    
                    // Gives the location label the size of one grid cell, but only once the grid
                    // has laid out a first cell with nonzero width and the city name is not "".
                    if (mGridView.getChildAt(0) != null && mGridView.getChildAt(0).getWidth() > 0
                            && !("").equals(mCityName)) {
                        // 定位城市的尺寸与热门城市格子一致
                        ViewGroup.LayoutParams mLayoutParameters = new ViewGroup.LayoutParams(mGridView.getChildAt(0)
                                .getWidth(), mGridView.getChildAt(0).getHeight());
                        mLoctionCity.setLayoutParams(mLayoutParameters);
                    }
                    
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }
    
    // 将数据保存到本地文件
    public void saveCityData(String strData, String LocalFileName) {
        // The directory is created only when missing before the file is opened.
        File file = new File(CITY_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream bos;
        try {
            // Opening the stream replaces any earlier file of the same name; the text is written
            // as bytes in the platform default charset.
            bos = new FileOutputStream(new File(CITY_PATH + LocalFileName));
            bos.write(strData.getBytes());
            bos.flush();
            bos.close();
        } catch (Exception e) {
            // Errors are printed and swallowed; the caller gets no signal that the write failed.
            e.printStackTrace();
        }
    }
    
    // 优先读取本地缓存的城市列表，没有时请求网络
    public void readCityData() {
        String cityStr = mUserData.getHomeCityList();
        // Any non-empty cached string is parsed with no network call; only a null or empty cache
        // triggers requestData.
        if (!TextUtils.isEmpty(cityStr)) {
            paserJson(cityStr);
        } else {
            requestData();
        }
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_city_cancel:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            case R.id.select_all_country:
                // "全国" is returned as an ordinary city name through the same path.
                setCityResult("全国");
                break;
            case R.id.select_city_location:
                // Reachable only after setLocationCity made the row clickable.
                setCityResult(mLoctionCity.getText().toString());
                break;
            default:
                break;
        }
        
    }
    
    /*** Stop location service */
    private void LocationClose() {
        // The null guard makes repeated calls harmless, and nulling the client lets a later
        // LocationInit build a fresh one.
        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }
    
    private void LocationInit() {
        // 初始化定位
        mLocationClient = new LocationClient(mContext);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        int scanSpan = 900;
        if (IsFirstLocation) {
            scanSpan = 900;
        }
        option.setScanSpan(scanSpan);
        // Address data is requested because the listener reads the city name through getCity.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }
    
    /**
     * Class extended from BDLocationListener for receive location result needs.
     */
    class MyLocationListener implements BDLocationListener {
        
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                String City = location.getCity();
                if (City != null) {
                    // 因为后面有个“市”字，需要把市去掉
                    City = City.substring(0, City.length() - 1);
                    UserData myStore = new UserData(mContext);
                    // 保存定位得到的城市信息
                    myStore.SaveLocationCityName(City);
                    mCityName = City;
                    mApp.SetBDLocation(location);
                    // Shows the new city and makes the location row clickable.
                    setLocationCity();
                    
                    // IsFirstLocation is static and shared by every instance; when set, the client
                    // stops after the first fix, otherwise fixes keep arriving.
                    if (IsFirstLocation) {
                        LocationClose();
                        IsFirstLocation = false;
                    }
                    
                }
            }
        }
    }
    
    /**
     * 根据输入内容的拼音筛选城市并显示搜索结果
     * 
     * @param inputStr
     *            输入的内容
     */
    @SuppressLint("DefaultLocale")
    private void ShowSearchList(String inputStr) {
        // 无论是否存在必须先清空上次搜索的内容
        mSearchs.clear();
        // Marks search mode so onBackPressed restores the city list instead of finishing.
        IsProvinceShow = false;
        // 搜索的时候隐藏ListView，显示搜索的结果列表
        mBlandeView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mSearchContainer.setVisibility(View.VISIBLE);
        // 转换成拼音的输入内容
        String result = cityChoiceUtils.getStringPinYin(inputStr).toLowerCase();
        for (int i = 0; i < mAllCitysPinYin.size(); i++) {
            String pinYin = mAllCitysPinYin.get(i);
            if (IsPinYinFit(result, pinYin)) {
                // Index i is valid in mData because mAllCitysPinYin was filled in the same order
                // and step.
                mSearchs.add((String) mData.get(i).get("cityname"));
            }
        }
        // 设置适配器，并且设置给ListView
        mSearchAdapter = new CitySearchSelectAdapter(mContext, mSearchs);
        mSearchList.setAdapter(mSearchAdapter);
    }
    
    /*
     * 判断拼音是否与输入匹配：完全相同，或按输入的字母逐个匹配
     */
    private boolean IsPinYinFit(String input, String pinYin) {
        // Exact pinyin equality wins first, without building a pattern.
        if (input.equals(pinYin)) {
            return true;
        } else {
            char[] temp = input.toCharArray();
            StringBuilder regex = new StringBuilder("^");
            for (char ch : temp) {
                // For input "bj" this builds ^b{1}[a-zA-Z]*j{1}[a-zA-Z]*$ with each letter quoted:
                // "beijing" matches (b, "ei", j, "ing"), while "nanjing" fails because the first
                // input letter must be the first pinyin letter.
                regex.append(Pattern.quote(String.valueOf(ch))).append("{1}").append("[a-zA-Z]*");
            }
            regex.append("$");
            // matches needs the whole string, so any non-letter in the pinyin after a matched
            // character makes it fail.
            return pinYin.matches(regex.toString());
        }
    }
    
    // 搜索匹配TextWatcher
    
    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the box runs no search and keeps the search view; only onBackPressed returns to
        // the city list.
        if (s.length() > 0) {
            ShowSearchList(s.toString());
        }
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
    
    /**
     * 点击返回键的时候触发， 1：如果是搜索列表展示，就不返回Activity 2：如果是城市列表，就返回Activity
     */
    @Override
    public void onBackPressed() {
        if (!IsProvinceShow) {
            mBlandeView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mSearchContainer.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged with length 0, which runs no search.
            mEditText.setText("");
            // Turning focusable off drops the box's focus; re-enabling touch focus lets a later
            // tap focus it again.
            mEditText.setFocusable(false);
            mEditText.setFocusableInTouchMode(true);
            IsProvinceShow = true;
        } else {
            // 否则销毁当前Activity
            finish();
        }
    }
}
