/*
 * Collects a vehicle's plate, frame number and engine number for a chosen city, checks them
 * against that city's length rules, and asks the server to verify the car before a guarantee order
 * is created. onCreate sets up the result dialog, builds the views, applies the current city's
 * rules and fetches the user's saved cars. The verification reply sets mType and carid; the dialog
 * buttons act on mType, and createOrder sends carid, so an order only follows a verification. When
 * the account already holds six cars, a second fetch lists them so one can be replaced. Three text
 * watchers force the inputs to upper case and open the payment screen path unchanged otherwise.
 */
package com.zenvorio.carlife.newtrafficviolation.guarantee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.AddCarNoticeDialog;
import com.zenvorio.carlife.dialog.CarLifeDialog;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.CityBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.IllegalCityNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalQueryResultNewActivity;
import com.zenvorio.carlife.object.CarInfoNew;
import com.zenvorio.carlife.toast.WarningToast;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.CarChooseDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IllegalGuaranteeAddCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rules of the selected city: name, plate prefix, and frame and engine lengths. It is null
     * when the city has no entry in the cached list, and CommitCheck then refuses to submit.
     */
    CityBean mBean;
    /**
     * City name used to look up rules by prefix match. It starts from UserData and is replaced by
     * the city picker result or by the city of a chosen saved car.
     */
    String city;
    TextView mCityView, mCharView, mCityAbbreviation, text_car_number;
    View mCarView, mViewFrame, mViewEngine;
    TextView mAddCarTextView;
    EditText mCarNumeEdt, mEngineEdt, mFrameEdt;
    Gson mGson;
    Context mContext;
    /**
     * Last upper-cased text each watcher wrote back. Comparing against it ends the loop that each
     * watcher's own setText would otherwise start.
     */
    String mStrEditCarPai, mStrEditFrame, mStrEditEngine;
    LoadingDialog mLoadingDialog;
    /**
     * Verification result type ("1" to "4") and car id from the server. createOrder sends this
     * carid; the local carid inside getCarVerification is a separate variable.
     */
    String mType, carid;
    /**
     * Becomes true once a saved-car fetch returns code 1000. The plate picker uses it to tell "no
     * cars saved" apart from "still loading".
     */
    boolean IsGetDataSuccsee;
    View mViewWarm;
    CarLifeDialog mCarLifeDialog;
    /**
     * Saved cars from the "check" fetch, and the separate list from the "replace" fetch that feeds
     * the replace dialog.
     */
    List<CarInfoNew> mCarInfoList = new ArrayList<>(), mCarInfoRepalceList = new ArrayList<>();
    /**
     * Flattened city rule maps with keys cityname, platePrefix, engineLen, frameLen and
     * isSupported. It is filled lazily from shared preferences on first lookup.
     */
    List<Map<String, String>> mData = new ArrayList<>();
    /**
     * Plate numbers kept in the same order as mCarInfoList and passed to the violation result
     * screen.
     */
    private ArrayList<String> mCarPaiList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.activity_illegal_guarantee_add_car);

        mContext = this;
        mLoadingDialog = new LoadingDialog(mContext);

        UserData userData = new UserData(mContext);
        city = userData.GetChooseCityName();


        mCarLifeDialog = new CarLifeDialog(this);
        // Button 1 queries violation records only when the last verification returned type "3".
        // For types "1" and "2" it just closes the dialog.
        mCarLifeDialog.setOnButtonClickListener(new CarLifeDialog.OnButtonClickListener() {
            @Override
            public void onButton1Click(View v) {
                mCarLifeDialog.dismiss();
                if ("3".equals(mType)) {
                    mLoadingDialog.show();

                    String mNum = mCarNumeEdt.getText().toString().trim();
                    String mEngine = mEngineEdt.getText().toString().trim();
                    String mFrame = mFrameEdt.getText().toString().trim();
                    String carCity = mCityView.getText().toString().trim();


                    // The full plate is the abbreviation view, the letter view and the typed rest
                    // joined together. For example, "X" + "A" + "12345" gives "XA12345". The same
                    // joining is repeated in getCarVerification, createOrder and startPayOrder.
                    getWeiZhangDetail(carCity, mCityAbbreviation.getText().toString().trim() + mCharView.getText().toString() + mNum, mFrame, mEngine);
                }
            }

            @Override
            public void onButton2Click(View v) {
                Utils.addOperateWZActivityData("buypage","继续购买");
                mCarLifeDialog.dismiss();
                mLoadingDialog.show();
                createOrder();
            }
        });
        // Views must exist before RefreshCityData writes hints and filters into them. The
        // saved-car fetch then runs asynchronously.
        initView();
        RefreshCityData();
        checkSavedCarInfo("check");
        mGson = new Gson();
    }

    private void initView() {
        mViewWarm = findViewById(R.id.add_car_new_warm);
        mViewFrame = findViewById(R.id.traffic_FrameView);
        mViewEngine = findViewById(R.id.traffic_engineView);
        //城市
        mCityView = (TextView) findViewById(R.id.traffic_home_city);
        mCityAbbreviation = (TextView) findViewById(R.id.traffic_home_city_abbreviation);
        mCharView = (TextView) findViewById(R.id.traffic_home_char);
        //车牌
        mCarNumeEdt = (EditText) findViewById(R.id.traffic_home_carNumEdt);
        mEngineEdt = (EditText) findViewById(R.id.traffic_home_engineNumEdt);
        mFrameEdt = (EditText) findViewById(R.id.traffic_home_frameNumEdt);
        mCarNumeEdt.addTextChangedListener(new EditCarPaiWatcher());
        mEngineEdt.addTextChangedListener(new EditEngineWatcher());
        mFrameEdt.addTextChangedListener(new EditFrameWatcher());
        findViewById(R.id.traffic_home_city_container).setOnClickListener(this);
        findViewById(R.id.view_back).setOnClickListener(this);
        text_car_number = (TextView) findViewById(R.id.text_car_number);
        text_car_number.setOnClickListener(this);

        findViewById(R.id.traffic_home_help1).setOnClickListener(this);
        findViewById(R.id.traffic_home_help2).setOnClickListener(this);
        //添加车辆
        mAddCarTextView = (TextView) findViewById(R.id.text_sell);
        // When this static flag is false, the purchase button gets no click listener and is only
        // restyled, so tapping it does nothing.
        if (IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen) {
            mAddCarTextView.setOnClickListener(this);
        } else {
            mAddCarTextView.setBackgroundResource(R.drawable.icon_driving_order_comment_bg);
        }
        mCarView = findViewById(R.id.view_car);
    }

    /**
     * A "replace" type shows the loading dialog and calls the replace endpoint; any other type
     * calls the check endpoint. The same type is passed on to setCarInfo, which picks the target
     * list from it. Codes other than 1000 just dismiss the loading dialog and leave the lists as
     * they were.
     */
    private void checkSavedCarInfo(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("userID", new UserData(mContext).GetPersonCenterInfo().UserID);
        params.put("channelid", "2");
        params.put("channels", "Android");

        String url;
        if ("replace".equals(type)) {
            mLoadingDialog.show();
            url = getString(R.string.illegal_ReplaceCar);
        } else {
            url = getString(R.string.illegal_CheckSavedCarInfo);
        }
        HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                mLoadingDialog.dismiss();
                if (code == 1000) {
                    IsGetDataSuccsee = true;
                    setCarInfo(object.toString(), type);
                }
            }

            @Override
            public void onFilare(Exception e) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Clears only the list that belongs to the type, so saved-car data survives a replace fetch.
     * Missing keys become empty strings through optString. A JSON error is logged and parsing
     * stops, which leaves any cars already added in the list.
     */
    private void setCarInfo(String s, String type) {
        try {
            if ("replace".equals(type)) {
                mCarInfoRepalceList.clear();
            } else {
                mCarInfoList.clear();
                mCarPaiList.clear();
            }
            JSONArray data_array = new JSONObject(s).getJSONArray("data");
            for (int i = 0; i < data_array.length(); i++) {
                JSONObject object = data_array.getJSONObject(i);
                CarInfoNew carInfoNew = new CarInfoNew();
                carInfoNew.CarId = object.optString("carID");
                carInfoNew.CarCity = object.optString("cityName");
                carInfoNew.CarPlateNum = object.optString("plateNum");
                carInfoNew.CarPrePlateNum = object.optString("prePlateNum");
                carInfoNew.CarEngineNum = object.optString("engineNum");
                carInfoNew.CarEngineLen = object.optString("engineLen");
                carInfoNew.CarFrameNum = object.optString("frameNum");
                carInfoNew.CarFrameLen = object.optString("frameLen");
                carInfoNew.logourl = object.optString("logourl");
                carInfoNew.brand = object.optString("brand");
                carInfoNew.modelId = object.optString("modelId");
                carInfoNew.reddotIs = object.optString("reddotIs");
                carInfoNew.mTime = object.optString("upbrandTime");
                carInfoNew.mile = object.optString("t_current_mile");
                carInfoNew.guzhi_CityName = object.optString("guzhi_CityName");
                carInfoNew.IsBuy = object.optString("IsBuy");
                if ("replace".equals(type)) {
                    mCarInfoRepalceList.add(carInfoNew);
                } else {
                    mCarInfoList.add(carInfoNew);
                    mCarPaiList.add(carInfoNew.CarPlateNum);
                }

            }
            // The replace choice is shown only after the list is complete.
            if ("replace".equals(type)) {
                showRepalceDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If no rule matches, the prefix views are cleared and the frame and engine rows hidden. mBean
     * is set to null so a later submit is refused.
     */
    private void RefreshCityData() {
        Map<String, String> map = getCurrentCityRules(city);
        if (map != null) {
            setIllegalInfo(map);
        } else {
            mBean = null;
            mViewFrame.setVisibility(View.GONE);
            mViewEngine.setVisibility(View.GONE);
            mCityView.setText("");
            mCharView.setText("");
            mCityAbbreviation.setText("");
            WarningToast.show(mContext, "你选择的城市暂时不支持查询,请重新选择", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
        }
    }


    /**
     * Both length fields must hold integer strings for parseInt to succeed.
     */
    private void setIllegalInfo(Map<String, String> map) {
        mBean = new CityBean();
        mBean.Name = map.get("cityname");
        mBean.CarNumberPrefix = map.get("platePrefix");
        mBean.CarCodeLen = Integer.parseInt(map.get("frameLen"));
        mBean.CarEngineLen = Integer.parseInt(map.get("engineLen"));
        mCityView.setText(mBean.Name);
        try {
            // The first character of the prefix is shown as the abbreviation, and a second
            // character, if present, as the letter. A prefix of "XA" gives "X" and "A". The catch
            // absorbs index errors from a prefix shorter than expected.
            mCityAbbreviation.setText("" + mBean.CarNumberPrefix.subSequence(0, 1));

            if (mBean.CarNumberPrefix.length() == 1) {
                mCharView.setText("");
            } else {
                mCharView.setVisibility(View.VISIBLE);
                mCharView.setText("" + mBean.CarNumberPrefix.subSequence(1, 2));
            }
        } catch (Exception ex) {
        }

        if (mBean.CarNumberPrefix != null) {
            // A one-character prefix leaves six characters to type, and a two-character prefix
            // leaves five. The filter caps input at that count.
            if (mBean.CarNumberPrefix.length() == 1) {
                mCarNumeEdt.setHint("车牌号后6位");
                mCarNumeEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            } else {
                mCarNumeEdt.setHint("车牌号后5位");
                mCarNumeEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
            // A length of 0 hides the field and 99 asks for the whole number, capped at 99
            // characters. Any other N asks for the last N. For example, CarCodeLen 6 gives the
            // hint "last 6" and a 6-character filter.
            if (mBean.CarCodeLen == 0) {
                mViewFrame.setVisibility(View.GONE);
            } else if (mBean.CarCodeLen == 99) {
                mViewFrame.setVisibility(View.VISIBLE);
                mFrameEdt.setHint("全部车架号");
                mFrameEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(99)});
            } else {
                mViewFrame.setVisibility(View.VISIBLE);
                mFrameEdt.setHint("车架号后" + mBean.CarCodeLen + "位");
                mFrameEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBean.CarCodeLen)});
            }

            // The engine field follows the same 0 / 99 / N rule as the frame field.
            if (mBean.CarEngineLen == 0) {
                mViewEngine.setVisibility(View.GONE);
            } else if (mBean.CarEngineLen == 99) {
                mViewEngine.setVisibility(View.VISIBLE);
                mEngineEdt.setHint("全部发动机号");
                mEngineEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(99)});
            } else {
                mViewEngine.setVisibility(View.VISIBLE);
                mEngineEdt.setHint("发动机号后" + mBean.CarEngineLen + "位");
                mEngineEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBean.CarEngineLen)});
            }
        }
    }

    /**
     * Loads the cached city list on first use and returns the first entry whose cityname starts
     * with the given name. For example, "Foo" matches "Foo City". If the cache is empty, mData
     * stays empty and every call reads the preferences again.
     */
    private Map<String, String> getCurrentCityRules(String city) {
        if (mData.size() == 0) {
            getAllIllegalCityName();
        }
        for (int i = 0; i < mData.size(); i++) {
            String cityString = mData.get(i).get("cityname");
            if (cityString.startsWith(city)) {
                return mData.get(i);
            }
        }
        return null;
    }

    /**
     * Reads the city JSON cached under "illegal_city_content". Entries are taken only when
     * data.isUseCache is false. The list is nested: each cityList group holds its own citylist
     * array, and each city in it becomes one map. A parse error keeps any maps added before it.
     */
    private void getAllIllegalCityName() {
        String content = getSharedPreferences("illegal_city_content", Context.MODE_PRIVATE).getString("content", "");
        if (!"".equals(content)) {
            JSONObject data_obj, array_obj;
            JSONArray data_array, array;
            try {
                data_obj = new JSONObject(content).getJSONObject("data");
                if (!data_obj.getBoolean("isUseCache")) {
                    data_array = data_obj.getJSONArray("cityList");
                    for (int i = 0; i < data_array.length(); i++) {
                        array = data_array.getJSONObject(i).getJSONArray("citylist");
                        if (array.length() > 0) {
                            for (int j = 0; j < array.length(); j++) {
                                Map<String, String> map = new HashMap<>();
                                array_obj = array.getJSONObject(j);
                                map.put("cityname", array_obj.optString("cityname"));
                                map.put("platePrefix", array_obj.optString("platePrefix"));
                                map.put("engineLen", array_obj.optString("engineLen"));
                                map.put("frameLen", array_obj.optString("frameLen"));
                                map.put("isSupported", array_obj.optString("isSupported"));
                                mData.add(map);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 103 is the one onActivityResult checks for the city picker result.
            case R.id.traffic_home_city_container:
                Intent i = new Intent(IllegalGuaranteeAddCarActivity.this, IllegalCityNewActivity.class);
                startActivityForResult(i, 103);
                break;
            case R.id.view_back:
                finish();
                break;
            case R.id.text_car_number:
                // Opens the saved-car picker when cars are loaded. Otherwise it toasts "no car
                // added" after a successful fetch, or "loading" before one.
                if (mCarInfoList.size() >0){
                    final CarChooseDialog dialog = new CarChooseDialog(mContext, mCarInfoList, null);
                    dialog.ShowDialog();
                    dialog.setonDialogCheckLister(new CarChooseDialog.onDialogCheckLister() {
                        @Override
                        public void onBtn1check(CarInfoNew carInfoNew) {
                            // The rules of the car's city are applied first, and that step clears
                            // the inputs. Its fields are then written back on top.
                            city = carInfoNew.CarCity;
                            mFrameEdt.setText("");
                            mCarNumeEdt.setText("");
                            mEngineEdt.setText("");
                            RefreshCityData();
                            String carNub = carInfoNew.CarPlateNum;
                                // The plate is split by the length of the saved prefix. With a
                                // two-character prefix, "XA12345" becomes "X", "A" and "12345".
                                // Otherwise the letter view is emptied and everything after the
                                // first character goes into the field. Plates of three characters
                                // or fewer are not split.
                                if(carNub!=null&&carNub.length()>3) {
                                    mCityAbbreviation.setText(carNub.substring(0, 1));
                                    if (carInfoNew.CarPrePlateNum.length() == 2) {
                                        mCharView.setText(carNub.substring(1, 2));
                                        mCarNumeEdt.setText(carNub.substring(2));
                                    } else {
                                        mCharView.setText("");
                                        mCarNumeEdt.setText(carNub.substring(1));
                                    }
                                }
                            dialog.disMiss();
                            // Shows the car's own city name in place of the rule's cityname that
                            // RefreshCityData set.
                            mCityView.setText(city);
                            if (TextUtils.isEmpty(carInfoNew.CarFrameNum)) {
                                mFrameEdt.setText("");
                            }else {
                                mFrameEdt.setText(carInfoNew.CarFrameNum);
                            }
                            if (TextUtils.isEmpty(carInfoNew.CarEngineNum)){
                                mEngineEdt.setText("");
                            }else {
                                mEngineEdt.setText(carInfoNew.CarEngineNum);
                            }
                            // Set last because writing the plate field runs the plate watcher,
                            // which clears this label. runOnUiThread runs at once on the UI
                            // thread.
                            text_car_number.setText(carInfoNew.CarPlateNum);
                        }

                        @Override
                        public void onBtn2check() {
                            dialog.disMiss();
                        }
                    });
                }else if (IsGetDataSuccsee){
                    Toast.makeText(mContext,"未添加车辆",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext,"车辆数据获取中",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.traffic_home_help2:
            case R.id.traffic_home_help1:

                new AddCarNoticeDialog(this, R.drawable.add_car_help_bg).ShowDialog();
                break;
            // Only reached when the purchase button was given a listener in initView. Validation
            // must pass before the loading dialog and the verification request.
            case R.id.text_sell:
                Utils.addOperateWZActivityData("buypage","确认购买");
                String mNum = mCarNumeEdt.getText().toString().trim();
                String mEngine = mEngineEdt.getText().toString().trim();
                String mFrame = mFrameEdt.getText().toString().trim();
                String carCity = mCityView.getText().toString().trim();
                if (CommitCheck(mNum, mFrame, mEngine)) {
                    mLoadingDialog.show();
                    getCarVerification(mCityAbbreviation.getText().toString().trim() + mCharView.getText().toString() + mNum, mFrame, mEngine, carCity, null);
                }
                break;
        }
    }


    /**
     * With no replacement id, the plate is looked up in the saved cars. A match sends "update"
     * with that car's id, and no match sends "add" with "0". With a replacement id, it sends
     * "replace" with that id. If duplicate plates exist, the last match wins.
     */
    private void getCarVerification(String carNum, String frameNum, String engineNum, String carCity, String anothercarid) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", new UserData(mContext).GetPersonCenterInfo().UserID);
        params.put("userPhone", new UserData(mContext).GetPersonCenterInfo().Phone);
        params.put("channelId", "2");
        params.put("channels", Utils.GetChannelVersion(mContext));
        params.put("deviceId", Utils.getDeviceMac(mContext));
        params.put("carNum", carNum);
        params.put("frameNum", frameNum);
        params.put("engineNum", engineNum);
        params.put("carCity", carCity);

        String type,carid="0";
        if (TextUtils.isEmpty(anothercarid)){
            for (int i=0;i<mCarInfoList.size();i++){
                if (carNum.equals(mCarInfoList.get(i).CarPlateNum)){
                   carid =  mCarInfoList.get(i).CarId;
                }
            }
            if ("0".equals(carid)){
                type = "add";
            }else {
                type = "update";
            }
        }else{
            carid = anothercarid;
            type= "replace";
        }
        params.put("type", type);
        params.put("carId", carid);

     // The request type is copied into a final local so the callback can read it.
     final  String s= type;
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_CarVerification), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                try {
                    mLoadingDialog.dismiss();
                    if (code == 1000) {
                        // Only "add" and "replace" change the saved set. They broadcast the change
                        // and refetch the list so mCarInfoList and mCarPaiList match the server.
                        if ("add".equals(s) || "replace".equals(s)) {
                            mContext.sendBroadcast(new Intent("btbo.request.add.car.info.success"));
                            checkSavedCarInfo("check");
                        }
                        setCarVerification(object.toString());
                    } else {
                        String msg = new JSONObject(object.toString()).optString("msg");
                        // This exact server message for the six-car limit starts the replace
                        // fetch, which shows the loading dialog again. Any other message is
                        // toasted.
                        if ("您已经保存满6辆车啦！".equals(msg)){
                            checkSavedCarInfo("replace");
                        }else {
                            WarningToast.show(mContext, msg, getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                            mLoadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFilare(Exception e) {
                mLoadingDialog.dismiss();
            }
        });

    }

    /**
     * Type "1" and "2" show one-button notices, "3" offers the violation records or continued
     * purchase, and "4" goes straight to the order. Other values show nothing. A missing type or
     * carId makes getString throw, and the caller's catch logs it.
     */
    private void setCarVerification(String s) throws Exception {
        JSONObject object = new JSONObject(s).getJSONObject("data");
        mType = object.getString("type");
        carid = object.getString("carId");
        switch (mType){
            case "1":
                mCarLifeDialog.ShowDialog("我知道了",null, "车牌所在城市或车型不支持违章代缴服务，敬请期待车生活更多后续活动", "", "#ff6701",null,3,17);
                break;
            case "2":
                mCarLifeDialog.ShowDialog("我知道了",null, "无法验证车辆信息，请稍后重试或添加其他车牌号", "", "#ff6701",null,3,17);
                break;
            case "3":
                mCarLifeDialog.ShowDialog("查看违章记录","继续购买", "此车牌已有违章记录,你可以继续为此车牌购买违章保障,但不可用于之前产生的违章罚金代缴。", "", "#999999", "#ff6701",3,17);
                break;
            case "4":
                mLoadingDialog.show();
                createOrder();
                break;
        }
    }

    /**
     * Choosing a car passes its id as anothercarid, so the verification request is sent with type
     * "replace" for the current inputs.
     */
    private void showRepalceDialog() {
        final CarChooseDialog dialog = new CarChooseDialog(mContext, mCarInfoRepalceList, "替换");
        dialog.ShowDialog();
        dialog.setonDialogCheckLister(new CarChooseDialog.onDialogCheckLister() {
            @Override
            public void onBtn1check(CarInfoNew carInfoNew) {
                dialog.disMiss();
                mLoadingDialog.show();
                String mNum = mCarNumeEdt.getText().toString().trim();
                String mEngine = mEngineEdt.getText().toString().trim();
                String mFrame = mFrameEdt.getText().toString().trim();
                String carCity = mCityView.getText().toString().trim();
                if (CommitCheck(mNum, mFrame, mEngine)) {
                    mLoadingDialog.show();

                    getCarVerification(mCityAbbreviation.getText().toString().trim() + mCharView.getText().toString() + mNum, mFrame, mEngine, carCity, carInfoNew.CarId);
                }
            }

            @Override
            public void onBtn2check() {
                dialog.disMiss();
            }
        });
    }

    /**
     * Reads the inputs again at call time, so the order carries the fields as they are now, not as
     * they were verified. The type is fixed at "0", and the id comes from the verification.
     */
    private void createOrder() {
        String mNum = mCarNumeEdt.getText().toString().trim();
        String mEngine = mEngineEdt.getText().toString().trim();
        String mFrame = mFrameEdt.getText().toString().trim();
        String carCity = mCityView.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("userID", new UserData(mContext).GetPersonCenterInfo().UserID);
        params.put("userPhone", new UserData(mContext).GetPersonCenterInfo().Phone);
        params.put("carNum", mCityAbbreviation.getText().toString().trim() + mCharView.getText().toString() + mNum);
        params.put("frameNum", mFrame);
        params.put("engineNum", mEngine);
        params.put("carCity", carCity);
        params.put("type", "0");
        params.put("channelId", "2");
        params.put("channels", "Android");
        params.put("versions", Utils.getVersionName(mContext));
        params.put("carId", carid);
        params.put("ticket", Utils.getTokens());
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.illegal_CreateOrder), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                try {
                    if (code == 1000) {
                        mLoadingDialog.dismiss();
                        startPayOrder(object.toString());
                    } else {
                        String msg = new JSONObject(object.toString()).optString("msg");
                        String code1 = new JSONObject(object.toString()).optString("code");
                        // Code 1001 requests a new token and sends the same order again with the
                        // loading dialog shown. Every other failure toasts the server message.
                        if ("1001".equals(code1)) {
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            mLoadingDialog.show();
                            createOrder();
                        } else {
                            WarningToast.show(mContext, msg, getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                            mLoadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFilare(Exception e) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Passes the order id, price, creation time and assembled plate to the payment screen. This
     * screen then finishes, so going back skips it.
     */
    private void startPayOrder(String s) throws Exception {
        JSONObject data_obj = new JSONObject(s).getJSONObject("data");
        String carPai = mCityAbbreviation.getText().toString().trim() + mCharView.getText().toString() + mCarNumeEdt.getText().toString().trim();
        startActivity(new Intent(mContext, IllegalGuaranteePayActivity.class)
                .putExtra("orderId", data_obj.optString("orderId"))
                .putExtra("payPrice", data_obj.optString("payPrice"))
                .putExtra("carPai", carPai)
                .putExtra("type", "0")
                .putExtra("createTime", data_obj.optString("createTime")));
        finish();
    }

    /**
     * 提交时的验证
     */
    private boolean CommitCheck(String mNum, String mFrame, String mEngine) {
        if (mBean == null) {
            WarningToast.show(mContext, "您选择的城市暂不支持查询,请重新选择城市", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
            return false;
        }
        if (mBean.CarNumberPrefix.length() == 1) {
            if (mNum.length() < 6) {
                WarningToast.show(mContext, "请输入车牌号后6位", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                return false;
            }
        } else {
            if (mNum.length() < 5) {
                WarningToast.show(mContext, "请输入车牌号后5位", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                return false;
            }
        }

        if (mBean.CarCodeLen == 99) {
            if (mFrame.length() < 17) {
                WarningToast.show(mContext, "请输入全部车架号", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                return false;
            }
        } else {
            if (mFrame.length() < mBean.CarCodeLen) {
                WarningToast.show(mContext, "请输入车架号后" + mBean.CarCodeLen+"位", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                return false;
            }
        }

        if (mBean.CarEngineLen == 99) {
            if (mEngine.length() < 6) {
                WarningToast.show(mContext, "请输入全部发动机号", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                return false;
            }
        } else {
            if (mEngine.length() < mBean.CarEngineLen) {
                WarningToast.show(mContext, "请输入发动机号后" + mBean.CarEngineLen + "位", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                return false;
            }
        }
        return true;
    }

    /**
     * 查询违章详情
     */
    private void getWeiZhangDetail(final String mCity, final String mCarpaiNum, final String mFrameNum, final String mEngineNum) {
        Map<String, String> params = new HashMap<>();
        params.put("city", mCity);
        params.put("plateNum", mCarpaiNum);
        params.put("frameNum", mFrameNum);
        params.put("engineNum", mEngineNum);
        params.put("deviceID", Utils.getDeviceMac(mContext));
        params.put("channelid", "2");
        params.put("channels", Utils.GetChannelVersion(this));
        params.put("ticket", Utils.getTokens());
        params.put("userID", new UserData(mContext).GetPersonCenterInfo().UserID);
        params.put("user_tel", new UserData(mContext).GetPersonCenterInfo().Phone);
        params.put("app_version", Utils.getVersionName(this));
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.traffic_home_GetWeiZhangDetail), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 1000) {
                    Intent i = new Intent(mContext, IllegalQueryResultNewActivity.class);
                    i.putExtra("city", mCity);
                    i.putExtra("carpai", mCarpaiNum);
                    i.putExtra("frame", mFrameNum);
                    i.putExtra("engine", mEngineNum);
                    i.putExtra("result", object.toString());
                    i.putExtra("carPaiInfo", mCarPaiList);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(i);
                } else {
                    try {
                        String code1 = new JSONObject(object.toString()).getString("code");
                        if ("1001".equals(code1)) {
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            getWeiZhangDetail(mCity, mCarpaiNum, mFrameNum, mEngineNum);
                            return;
                        } else {
                            WarningToast.show(mContext, new JSONObject(object.toString()).optString("msg"), getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFilare(Exception e) {
                // The "system busy" toast appears only when the device reports a network. Without
                // one, the loading dialog simply closes.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    WarningToast.show(mContext, "系统繁忙，请稍后再试", getResources().getDimensionPixelSize(R.dimen.new_title_height), "#1FB4FC");
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * 返回城市后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the city picker's request code 103 with RESULT_OK. For the picker's "not
        // selected" value, the name is shown and the prefix views are cleared. All three inputs
        // are then emptied before the new city's rules are applied.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            city = data.getStringExtra("city");
            if ("未选择".equals(city)) {
                mCityView.setText(city);
                mCharView.setText("");
                mCityAbbreviation.setText("");
            }
            mFrameEdt.setText("");
            mCarNumeEdt.setText("");
            mEngineEdt.setText("");
            RefreshCityData();
        }
    }

    /**
     * 车架号添加变化
     */
    class EditFrameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            if (!str.equals(mStrEditFrame)) {
                // Locale.US keeps upper-casing the same whatever the device language.
                mStrEditFrame = str.toUpperCase(Locale.US);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFrameEdt.setText(mStrEditFrame);
                        mFrameEdt.setSelection(mStrEditFrame.length());
                    }
                });
            }
        }
    }

    /**
     * 发动机号添加变化
     */
    class EditEngineWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            if (!str.equals(mStrEditEngine)) {
                mStrEditEngine = str.toUpperCase(Locale.US);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEngineEdt.setText(mStrEditEngine);
                        mEngineEdt.setSelection(mStrEditEngine.length());
                    }
                });
            }
        }
    }

    /**
     * 车牌号添加变化
     */
    class EditCarPaiWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            if (!str.equals(mStrEditCarPai)) {
                mStrEditCarPai = str.toUpperCase(Locale.US);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCarNumeEdt.setText(mStrEditCarPai);
                        mCarNumeEdt.setSelection(mStrEditCarPai.length());
                        // A typed or changed plate no longer matches the car picked from the saved
                        // list, so its label is emptied.
                        text_car_number.setText("");
                    }
                });
            }
        }
    }
}
