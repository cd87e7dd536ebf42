/*
 * Shows one car's dashboard page inside a pull-to-refresh list, with cards for traffic violations,
 * maintenance, insurance, annual inspection and a price appraisement. getCarInfo fetches one
 * combined JSON response and splits it into sections. Each section is stored in a field
 * (mCarInfoIllegal, mBean, mVehicle, mCarInfAppraisementBean) and a matching set method switches
 * which card variant is visible and fills in its text. Loading starts on the first time the page
 * is visible (onActivityCreated or setUserVisibleHint, guarded by mHasLoadedOnce), on
 * pull-to-refresh, and when a matching broadcast arrives. Taps open other screens and pass along
 * the car id and plate number. The broadcast receiver registered in onCreateView is unregistered
 * in onDestroy, so the two must stay paired.
 */
package com.zenvorio.carlife.vehicles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.function.NewInsuranceActivity;
import com.zenvorio.carlife.gson.CarInfAppraisementBean;
import com.zenvorio.carlife.gson.CarInfoIllegal;
import com.zenvorio.carlife.gson.CarinfoCheckInfoBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newtrafficviolation.IllegalQueryResultNewActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeHomeActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeStatuActivity;
import com.zenvorio.carlife.object.CarInfoNew;
import com.zenvorio.carlife.object.CarInfoVehicleMain;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.view.ArcProgress_copy;
import com.zenvorio.carlife.view.MoveRightView;
import com.zenvorio.carlife.view.RiseNumberTextView;
import com.zenvorio.carlife.view.xlistview.InformationXListView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on every card and the pull-to-refresh callbacks of the list. The whole card layout
 * is hosted as that list's single header view.
 */
public class CarNewItemFragment extends Fragment implements View.OnClickListener,
        InformationXListView.IXListViewListener {

    /**
     * Maintenance card variants. For a recognized status, setMaintenanceData makes exactly one of
     * these three visible. Any other status leaves them as they were.
     */
    View mNoOpenMaintenance;
    View mWarmMaintenance;
    View mOpenMaintenance;

    /**
     * Swapped by setAppraisement: the "yes" panel shows prices when status is "1", and the "no"
     * panel shows otherwise.
     */
    private View view_appraisement_no;
    private View view_appraisement_yes;
    TextView text_error;

    RiseNumberTextView mCurrentMile;
    RiseNumberTextView mMaintenanceCount;

    RiseNumberTextView mUntreatedText;
    RiseNumberTextView fractionText;
    RiseNumberTextView moneyText;

    TextView text_appraisement_title;
    RiseNumberTextView text_individual_price;
    RiseNumberTextView text_dealer_buy_price;
    RiseNumberTextView text_dealer_price;

    TextView mMaintenanceMess;
    View mNeedMaintenanceMess;

    View mInsuranceClose;
    View mInsuranceOpen;
    RiseNumberTextView mInsuranceDate;

    View mCheckClose;
    View mCheckOpen;

    RiseNumberTextView mCheckApply;
    RiseNumberTextView mCheckOnline;

    ArcProgress_copy mCheckApplyArc;
    ArcProgress_copy mCheckOnlineArc;

    TextView mCheckApplyNotice;
    TextView mCheckOnlineNotice;

    View mCheckApplyWarm;
    View mCheckOnlineWarm;
    View mCheckApplyContainer;
    View mCheckOnlineContainer;

    /**
     * setData shows mIllegalOpen when the violation section has no errorMsg. Otherwise it shows
     * mIllegalClose with either the error view or the unsupported-city view inside it.
     */
    View mIllegalOpen;
    View mIllegalClose;
    View mIllegalError;
    View mIllegalUnsupportCity;

    /**
     * Bottom rows of the open violation card: "No" when the offence count is "0", "Haved"
     * otherwise. setData hides "Empty" in both branches.
     */
    View mIllegalHaved;
    View mIllegalNo;
    View mIllegalEmpty;

    TextView mIllegalDate;

    /**
     * Read from the "carInfo" fragment argument. Most handlers dereference it without a null
     * check, so the arguments must carry it.
     */
    CarInfoNew mCarInfo;
    /**
     * Created up front, so setSelectAnimation's null check always passes. Until a response fills
     * it, its numeric fields keep their defaults, and startTextAnimation skips zero values.
     */
    CarInfoVehicleMain mVehicle = new CarInfoVehicleMain();

    View mInsuranceApply;
    /**
     * Taken from the "position" argument.
     */
    int mType;

    View mMainView;

    /**
     * Created lazily on the first tap that needs it. It is shared by the violation query and the
     * appraisement request.
     */
    LoadingDialog mDialog;
    CarInfoIllegal mCarInfoIllegal;
    /**
     * Filled from the "appraisement" section by getCarInfo and read by setAppraisement and
     * setSelectAnimation.
     */
    CarInfAppraisementBean mCarInfAppraisementBean;

    private Gson gson = new Gson();
    /**
     * Set true once getCarInfo has parsed an appraisement section. It makes the appraisement tap
     * request a valuation directly instead of opening the entry screen.
     */
    boolean type = false;

    private UserData mUserData;

    /**
     * Registered in onCreateView and unregistered in onDestroy.
     */
    MyBroadcastReceiver mReceiver;
    /**
     * The host activity, captured in onCreateView. It is used for requests, intents, toasts and
     * receiver registration.
     */
    Context mContext;

    InformationXListView mListView;

    /**
     * Starts true and is cleared by whichever of onActivityCreated or setUserVisibleHint triggers
     * the first load. Later visibility changes therefore do not reload.
     */
    boolean mHasLoadedOnce = true;

    /**
     * Insurance and annual-inspection data. getCarInfo fills it from the "annual" section and
     * getInfo from a whole response. It supplies c_phone for the notice-button dialog.
     */
    private CarinfoCheckInfoBean mBean;

    private View mInsuranceWarm;
    TextView mInsuranceNoticeText;
    private MoveRightView mInsuranceRateView;
    /**
     * Set by setAanualInsuranceData. When true, the insurance notice button opens the purchase
     * screen; when false, it shows the phone dialog.
     */
    private boolean isBuyInsurance;
    private ImageView mInsuranceNoticeImg;

    private ImageView proctect_view;

    /**
     * Scale for both inspection arcs. A rate of 0.6 becomes progress 600 of 1000.
     */
    private int mProgressMax = 1000;

    /**
     * Created on the first tap of the insurance notice button and reused afterwards.
     */
    PhoneDialog mPhoneDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root holds only the list. All card content lives in the header inflated below.
        mMainView = inflater.inflate(R.layout.car_info_xlistview, container,
                false);

        // Inflated with a null parent because it becomes a list header rather than a child of
        // container.
        View mView = inflater.inflate(R.layout.item_car_fragment_new, null);

        mListView = (InformationXListView) mMainView.findViewById(R.id.xListView);
        // The header is added before the adapter is set. The adapter is null because the list
        // shows nothing but the header. Load-more is off, so onLoadMore is never needed.
        mListView.addHeaderView(mView);
        mListView.setPullRefreshEnable(true);
        mListView.setAdapter(null);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);

        // getArguments() must be non-null and carry both "position" and "carInfo", or this throws.
        mType = getArguments().getInt("position");
        mCarInfo = (CarInfoNew) getArguments().getSerializable("carInfo");

        mContext = getActivity();

        mUserData = new UserData(mContext);

        // Every fragment instance registers its own receiver. onReceive reloads only when the
        // broadcast names this fragment's car.
        mReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter("btbo.car.new.info.bao");
        filter.addAction("btbo.car.new.info.vehicle.request.success");
        filter.addAction("btbo.pay.success");
        mContext.registerReceiver(mReceiver, filter);
        // Must run after mMainView is set. findViewById on the root reaches header views because
        // ListView also searches its header views.
        initView();
        return mMainView;
    }

    /**
     * Only looks up views and attaches click listeners; no data is shown until a set method runs.
     * The maintenance, insurance, inspection and appraisement cards, the notice button and both
     * violation states all route to onClick.
     */
    private void initView() {
        proctect_view = (ImageView) mMainView.findViewById(R.id.proctect_view);
        mUntreatedText = (RiseNumberTextView) mMainView
                .findViewById(R.id.car_untreated_text);
        moneyText = (RiseNumberTextView) mMainView
                .findViewById(R.id.untreated_money_text);
        fractionText = (RiseNumberTextView) mMainView
                .findViewById(R.id.untreated_fraction_text);

        mIllegalHaved = mMainView.findViewById(R.id.car_info_new_violating_bottom);
        mIllegalNo = mMainView.findViewById(R.id.car_info_new_violating_bottom2);
        mIllegalEmpty = mMainView
                .findViewById(R.id.car_info_new_violating_bottom1);

        mIllegalDate = (TextView) mMainView
                .findViewById(R.id.car_info_new_violating_bottom_mess);

        mIllegalOpen = mMainView.findViewById(R.id.car_info_new_fragment);
        mIllegalClose = mMainView.findViewById(R.id.car_info_fragment_warm);
        mIllegalError = mMainView.findViewById(R.id.car_info_fragment_warm1);
        mIllegalUnsupportCity = mMainView
                .findViewById(R.id.car_info_fragment_warm2);

        view_appraisement_no = mMainView
                .findViewById(R.id.view_appraisement_no);
        view_appraisement_yes = mMainView
                .findViewById(R.id.view_appraisement_yes);

        text_individual_price = (RiseNumberTextView) mMainView
                .findViewById(R.id.text_individual_price);
        text_dealer_buy_price = (RiseNumberTextView) mMainView
                .findViewById(R.id.text_dealer_buy_price);
        text_dealer_price = (RiseNumberTextView) mMainView
                .findViewById(R.id.text_dealer_price);

        text_appraisement_title = (TextView) mMainView
                .findViewById(R.id.text_appraisement_title);
        text_error = (TextView) mMainView.findViewById(R.id.text_error);

        // The closed violation view gets a listener here, but setData later attaches or removes it
        // depending on the kind of error.
        mIllegalOpen.setOnClickListener(this);
        mIllegalClose.setOnClickListener(this);

        mNoOpenMaintenance = mMainView
                .findViewById(R.id.fragment_new_car_maintenance);
        mWarmMaintenance = mMainView
                .findViewById(R.id.fragment_new_car_main_vehicle_warm_view);
        mOpenMaintenance = mMainView
                .findViewById(R.id.fragment_new_car_maintenance_isopen);

        mCurrentMile = (RiseNumberTextView) mMainView
                .findViewById(R.id.carinfo_vehicle_current_mile);
        mMaintenanceCount = (RiseNumberTextView) mMainView
                .findViewById(R.id.carinfo_vehicle_count);
        mMaintenanceMess = (TextView) mMainView
                .findViewById(R.id.car_info_new_vehicle_bottom_mess);
        mNeedMaintenanceMess = mMainView
                .findViewById(R.id.car_info_new_vehicle_bottom2);

        mNoOpenMaintenance.setOnClickListener(this);
        mWarmMaintenance.setOnClickListener(this);
        mOpenMaintenance.setOnClickListener(this);

        mInsuranceClose = mMainView
                .findViewById(R.id.carinfo_insurance_view_close);
        mInsuranceOpen = mMainView
                .findViewById(R.id.carinfo_insurance_view_open);
        mInsuranceApply = mMainView
                .findViewById(R.id.tv_carinfo_insurance_apply);
        mInsuranceWarm = mMainView.findViewById(R.id.carinfo_insurance_warm_text1);
        mInsuranceNoticeText = (TextView) mMainView.findViewById(R.id.carinfo_insurance_warm_text2);
        mInsuranceNoticeImg = (ImageView) mMainView.findViewById(R.id.insurance_notice_button);
        mInsuranceDate = (RiseNumberTextView) mMainView
                .findViewById(R.id.tv_carinfo_insurance_apply_textView1);

        mInsuranceRateView = (MoveRightView) mMainView
                .findViewById(R.id.insurance_rateView);

        mInsuranceNoticeImg.setOnClickListener(this);
        mInsuranceClose.setOnClickListener(this);
        mInsuranceOpen.setOnClickListener(this);

        mCheckOpen = mMainView.findViewById(R.id.carinof_check_view_open);
        mCheckClose = mMainView.findViewById(R.id.carinof_check_view_close);
        mCheckApplyContainer = mMainView.findViewById(R.id.tv_carinfo_check_apply);
        mCheckOnlineContainer = mMainView.findViewById(R.id.tv_carinfo_check_apply2);

        mCheckApplyWarm = mMainView.findViewById(R.id.carinfo_check_warm_text1);
        mCheckOnlineWarm = mMainView.findViewById(R.id.carinfo_check2_warm_text1);

        mCheckApplyArc = (ArcProgress_copy) mMainView.findViewById(R.id.arc_carinfo_check_progress1);
        mCheckOnlineArc = (ArcProgress_copy) mMainView.findViewById(R.id.arc_carinfo_check_progress2);

        mCheckApply = (RiseNumberTextView) mMainView
                .findViewById(R.id.tv_carinfo_check_apply_textView1);
        mCheckOnline = (RiseNumberTextView) mMainView
                .findViewById(R.id.tv_carinfo_check_online_textView3);

        mCheckApplyNotice = (TextView) mMainView.findViewById(R.id.carinfo_check_warm_text2);
        mCheckOnlineNotice = (TextView) mMainView.findViewById(R.id.carinfo_check2_warm_text2);

        mCheckOpen.setOnClickListener(this);
        mCheckClose.setOnClickListener(this);

        mMainView.findViewById(R.id.view_appraisement_item).setOnClickListener(this);
    }

    /**
     * Reloads only the maintenance section for the given car. Unlike getCarInfo, it also fills
     * mVehicle.ModelID, which editCarBt passes on. A null car does nothing. An empty CarId only
     * shows a toast. A failed request is ignored.
     */
    public void getVehicle(CarInfoNew carInfoNew) {
        if (carInfoNew != null) {
            if (TextUtils.isEmpty(carInfoNew.CarId)) {
                Toast.makeText(mContext, "输入信息有误", Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> mParms = new HashMap<String, String>();
                mParms.put("carID", carInfoNew.CarId);
                HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main), mParms, new HttpCallBackInterface() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            // optBoolean yields false when "success" is missing, so such a
                            // response leaves mVehicle untouched.
                            if (jsonObject.optBoolean("success")) {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                // Each get call throws JSONException on a missing key. Fields
                                // assigned before the throw keep their new values, and
                                // setMaintenanceData is then skipped.
                                mVehicle.CurrentMile = jsonObjectData.getInt("CurrentMile");
                                mVehicle.Count = jsonObjectData.getInt("Count");
                                mVehicle.ModelID = jsonObjectData.getString("ModelID");
                                mVehicle.Status = jsonObjectData.getString("Status");
                                mVehicle.Mile = jsonObjectData.getString("NextMaintenanMile");
                                mVehicle.IsActive = jsonObjectData.getBoolean("Is_Active");
                                setMaintenanceData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFilare(Exception e) {
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // If the page is already visible when its activity is created, it loads now. Clearing the
        // flag stops setUserVisibleHint from loading a second time.
        if (getUserVisibleHint()) {
            getCarInfo(mCarInfo);
            mHasLoadedOnce = false;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // isVisible() is false before the view exists, so a hint that arrives early does not load.
        // onActivityCreated covers that case instead.
        if (isVisibleToUser && this.isVisible() && mHasLoadedOnce) {
            mHasLoadedOnce = false;
            getCarInfo(mCarInfo);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The loading dialog is shown before the query. Both callbacks of getWeiZhangDetail
            // dismiss it.
            case R.id.car_info_new_fragment:

                if (mDialog == null) {
                    mDialog = new LoadingDialog(mContext);
                }
                mDialog.setText("违章正在查询中...");
                mDialog.show();

                getWeiZhangDetail();
                break;
            // The closed violation card opens the car edit screen with confirmation mode 1. This
            // path is reachable only while setData keeps a listener on this view.
            case R.id.car_info_fragment_warm:
                editCarBt(1);

                break;

            // With no brand, the vehicle chooser opens with type 0. Across this switch, type 0 is
            // used from maintenance, 1 from inspection and 2 from insurance. Any exception while
            // building or starting the intent, such as a null mCarInfo, is only printed.
            case R.id.fragment_new_car_maintenance:
                try {
                    if (!TextUtils.isEmpty(mCarInfo.brand)) {
                        Intent intent1 = new Intent(mContext,
                                CarInfoVehicleNewActivity.class);
                        intent1.putExtra("CarId", mCarInfo.CarId);
                        intent1.putExtra("carNumbe", mCarInfo.CarPlateNum);
                        intent1.putExtra("status", mVehicle.Status);
                        intent1.putExtra("change", 2);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(mContext,
                                CarInfoVehicleChoose.class);
                        intent.putExtra("CarId", mCarInfo.CarId);
                        intent.putExtra("carNumbe", mCarInfo.CarPlateNum);
                        intent.putExtra("change", 0);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The warning variant skips the brand check and always opens the maintenance screen
            // with change 2.
            case R.id.fragment_new_car_main_vehicle_warm_view:
                try {
                    Intent intent1 = new Intent(mContext,
                            CarInfoVehicleNewActivity.class);
                    intent1.putExtra("CarId", mCarInfo.CarId);
                    intent1.putExtra("carNumbe", mCarInfo.CarPlateNum);
                    intent1.putExtra("change", 2);
                    intent1.putExtra("status", mVehicle.Status);
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The open maintenance card opens the same screen as the warning variant but with
            // change 0.
            case R.id.fragment_new_car_maintenance_isopen:
                Intent intent = new Intent(mContext,
                        CarInfoVehicleNewActivity.class);
                intent.putExtra("CarId", mCarInfo.CarId);
                intent.putExtra("carNumbe", mCarInfo.CarPlateNum);
                intent.putExtra("status", mVehicle.Status);
                intent.putExtra("change", 0);
                startActivity(intent);
                break;
            // With a brand, the add-insurance screen opens. Without one, the vehicle chooser opens
            // with type 2.
            case R.id.carinfo_insurance_view_close:
                if (!TextUtils.isEmpty(mCarInfo.brand)) {
                    Intent intent1 = new Intent(mContext,
                            CarInfoInsuranceAdd.class);
                    intent1.putExtra("CarId", mCarInfo.CarId);
                    intent1.putExtra("carNumbe", mCarInfo.CarPlateNum);
                    intent1.putExtra("change", 0);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(mContext,
                            CarInfoVehicleChoose.class);
                    intent2.putExtra("CarId", mCarInfo.CarId);
                    intent2.putExtra("carNumbe", mCarInfo.CarPlateNum);
                    intent2.putExtra("change", 0);
                    intent2.putExtra("type", 2);
                    startActivity(intent2);
                }
                break;
            case R.id.carinfo_insurance_view_open:
                Intent intent2 = new Intent(mContext, CarInfoInsurance.class);
                intent2.putExtra("CarId", mCarInfo.CarId);
                intent2.putExtra("carNumbe", mCarInfo.CarPlateNum);
                intent2.putExtra("change", 0);
                startActivity(intent2);
                break;

            // The button's meaning follows isBuyInsurance from setAanualInsuranceData. In the
            // phone branch, mBean must already be loaded, because its c_phone is read without a
            // check.
            case R.id.insurance_notice_button:
                if (isBuyInsurance) {
                    mContext.startActivity(new Intent(mContext, NewInsuranceActivity.class));
                } else {
                    if (mPhoneDialog == null) {
                        mPhoneDialog = new PhoneDialog(null, mContext);
                    }
                    mPhoneDialog.ShowDialog(mBean.c_phone);
                }
                break;
            // With a brand, the inspection settings screen opens. Without one, the chooser opens
            // with type 1.
            case R.id.carinof_check_view_close:
                if (!TextUtils.isEmpty(mCarInfo.brand)) {
                    Intent intent5 = new Intent(mContext, CarinfoCheckSettingActivity.class);
                    intent5.putExtra("carID", mCarInfo.CarId);
                    intent5.putExtra("carNumbe", mCarInfo.CarPlateNum);
                    startActivity(intent5);
                } else {
                    Intent intent3 = new Intent(mContext,
                            CarInfoVehicleChoose.class);
                    intent3.putExtra("CarId", mCarInfo.CarId);
                    intent3.putExtra("carNumbe", mCarInfo.CarPlateNum);
                    intent3.putExtra("change", 0);
                    intent3.putExtra("type", 1);
                    startActivity(intent3);
                }
                break;
            // This intent uses the keys "icarID" and "carNumber", not "CarId" and "carNumbe" as
            // elsewhere. The receiving screen must read these exact names.
            case R.id.carinof_check_view_open:
                Intent intent6 = new Intent(mContext,
                        CarinfoCheckInfoActivity.class);
                intent6.putExtra("icarID", mCarInfo.CarId);
                intent6.putExtra("carNumber", mCarInfo.CarPlateNum);
                startActivity(intent6);
                break;
            // Once an appraisement section has been loaded, a new valuation is requested directly.
            // Otherwise the entry screen opens with type "1" and the car's known details.
            case R.id.view_appraisement_item:
                if (type) {
                    if (mDialog == null) {
                        mDialog = new LoadingDialog(mContext);
                    }
                    getCarAppraisement();
                } else {
                    Intent intent7 = new Intent(mContext, CarAppraisementActivity.class);
                    intent7.putExtra("type", "1");
                    intent7.putExtra("brand", mCarInfo.brand);
                    intent7.putExtra("carId", mCarInfo.CarId);
                    intent7.putExtra("modelID", mCarInfo.modelId);
                    intent7.putExtra("carNumber", mCarInfo.CarPlateNum);
                    intent7.putExtra("mile", mCarInfo.mile);
                    intent7.putExtra("input", "car");
                    mContext.startActivity(intent7);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Resets both the root scroll and the list position to the top. It does nothing before
     * onCreateView has run.
     */
    public void scroll2Top() {
        if (mMainView != null) {
            mMainView.scrollTo(0, 0);
            mListView.setSelection(0);
        }
    }

    /**
     * Requests a valuation from the car's model, registration time, mileage and valuation city. On
     * success, it opens the result screen with the raw JSON. On failure, it toasts data.error_msg.
     * Parse errors and request failures are dropped silently.
     */
    public void getCarAppraisement() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("carid", mCarInfo.CarId);
        map.put("modelId", mCarInfo.modelId);
        map.put("regDat", mCarInfo.mTime);
        map.put("mile", mCarInfo.mile);
        map.put("cityname", mCarInfo.guzhi_CityName);
        HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.s_http_new_car_info_get_car_appraisement), map, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.optBoolean("success")) {
                        Intent intent = new Intent(mContext, CarAppraisementResultActivity.class);
                        intent.putExtra("data", object.toString());
                        intent.putExtra("city", mCarInfo.guzhi_CityName);
                        intent.putExtra("time1", mCarInfo.mTime);
                        // Both "time1" and "time" carry the same registration time.
                        intent.putExtra("time", mCarInfo.mTime);
                        intent.putExtra("brand", mCarInfo.brand);
                        intent.putExtra("carId", mCarInfo.CarId);
                        intent.putExtra("modelID", mCarInfo.modelId);
                        intent.putExtra("carNumber", mCarInfo.CarPlateNum);
                        intent.putExtra("mile", mCarInfo.mile);
                        intent.putExtra("input", "car");
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    } else {
                        String msg = jsonObject.getJSONObject("data").getString("error_msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFilare(Exception e) {
            }
        });
        // Runs right after the request is issued, not from a callback. mDialog must be non-null
        // here, which onClick ensures before calling.
        mDialog.dismiss();
    }

    /**
     * Replays the count-up animation for each section that has data, showing its current values. A
     * section still null is skipped.
     */
    public void setSelectAnimation() {
        if (mMainView != null) {
            if (mVehicle != null) {
                startTextAnimation("" + mVehicle.CurrentMile, mCurrentMile);
                startTextAnimation("" + mVehicle.Count, mMaintenanceCount);
            }
            if (mCarInfoIllegal != null) {
                startTextAnimation(mCarInfoIllegal.offenceNum, mUntreatedText);
                startTextAnimation(mCarInfoIllegal.totalDegree, fractionText);
                startTextAnimation(mCarInfoIllegal.totalFee, moneyText);
            }
            if (mBean != null) {
                startTextAnimation(mBean.c_insurance_date_rest, mInsuranceDate);
            }
            // Both inspection counters come from the same mBean as the insurance countdown above.
            if (mBean != null) {
                startTextAnimation(mBean.c_annual_date_rest, mCheckApply);
                startTextAnimation(mBean.c_annual_date_online_rest, mCheckOnline);
            }
            if (mCarInfAppraisementBean != null) {
                startTextAnimation(mCarInfAppraisementBean.dealer_buy_price, text_dealer_buy_price);
                startTextAnimation(mCarInfAppraisementBean.individual_price, text_individual_price);
                startTextAnimation(mCarInfAppraisementBean.dealer_price, text_dealer_price);
            }
        }
    }

    /**
     * Animates a number only when the string is non-empty, not "null", and above zero. A string
     * containing "." is parsed as float, so "12.5" animates to 12.5. Otherwise it is parsed as
     * int, so "0" is skipped and "30" animates to 30. A non-numeric string throws
     * NumberFormatException to the caller.
     */
    private void startTextAnimation(String str, RiseNumberTextView mTextView) {
        if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
            if (str.contains(".")) {
                float f = Float.parseFloat(str);
                if (f > 0) {
                    mTextView.withNumber(f);
                    mTextView.setDuration(500);
                    mTextView.start();
                }
            } else {
                int i = Integer.parseInt(str);
                if (i > 0) {
                    mTextView.withNumber(i);
                    mTextView.setDuration(500);
                    mTextView.start();
                }
            }
        }
    }

    /**
     * Reloads this page's data only when the broadcast refers to this fragment's car.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For the "bao" action, the car is matched by comparing AppData.CARID with this car's
            // id.
            if (intent.getAction().equals("btbo.car.new.info.bao")) {
                if (AppData.CARID.equals(mCarInfo.CarId)) {
                    getCarInfo(mCarInfo);
                }
            } else if ("btbo.pay.success".equals(intent.getAction())) {
                if (mCarInfo.CarPlateNum.equals(IllegalGuaranteeStatuActivity.currentCarPai)) {
                    getCarInfo(mCarInfo);
                }
            }
        }
    }

    /**
     * An empty or unrecognized Status leaves all three maintenance views as they were.
     */
    private void setMaintenanceData() {

        if (!TextUtils.isEmpty(mVehicle.Status)) {
            if ("未开启".equals(mVehicle.Status)) {
                mNoOpenMaintenance.setVisibility(View.VISIBLE);
                mOpenMaintenance.setVisibility(View.GONE);
                mWarmMaintenance.setVisibility(View.GONE);
            } else if ("开启".equals(mVehicle.Status)) {
                // The numbers are shown when the model id is empty or "null", or when the record
                // is active. Otherwise the warning view asks for attention.
                if (TextUtils.isEmpty(mCarInfo.modelId) || "null".equals(mCarInfo.modelId) || mVehicle.IsActive) {
                    mNoOpenMaintenance.setVisibility(View.GONE);
                    mOpenMaintenance.setVisibility(View.VISIBLE);
                    mWarmMaintenance.setVisibility(View.GONE);
                    mCurrentMile.setText("" + mVehicle.CurrentMile);
                    mMaintenanceCount.setText("" + mVehicle.Count);
                    // Mile holds the distance to the next service. "500" shows 500, while "0" or
                    // "-20" shows the needs-maintenance row. A non-numeric value throws
                    // NumberFormatException.
                    if (Integer.parseInt(mVehicle.Mile) > 0) {
                        mMaintenanceMess.setVisibility(View.VISIBLE);
                        mNeedMaintenanceMess.setVisibility(View.GONE);
                        mMaintenanceMess.setText("" + mVehicle.Mile);
                    } else {
                        mNeedMaintenanceMess.setVisibility(View.VISIBLE);
                        mMaintenanceMess.setVisibility(View.GONE);
                    }
                } else {
                    mNoOpenMaintenance.setVisibility(View.GONE);
                    mOpenMaintenance.setVisibility(View.GONE);
                    mWarmMaintenance.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An empty errorMsg means the violation data is valid and the counts are shown. Otherwise the
     * closed view explains the error.
     */
    private void setData() {
        if (TextUtils.isEmpty(mCarInfoIllegal.errorMsg)) {
            try {
                proctect_view.setVisibility(View.VISIBLE);
                // The protection badge shows the open icon only for isEffective "true". Otherwise
                // it shows the closed icon if IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen is
                // set, and hides the badge if not.
                if ("true".equals(mCarInfoIllegal.isEffective)) {
                    proctect_view.setImageResource(R.drawable.icon_car_illegal_proctet_open);
                } else {
                    if (IllegalGuaranteeHomeActivity.IllgalAcitityIsOpen) {
                        proctect_view
                                .setImageResource(R.drawable.icon_car_illegal_proctet_close);
                    } else {
                        proctect_view.setVisibility(View.GONE);
                    }
                }

                mIllegalOpen.setVisibility(View.VISIBLE);
                mIllegalClose.setVisibility(View.GONE);

                mUntreatedText.setText(mCarInfoIllegal.offenceNum);
                moneyText.setText(mCarInfoIllegal.totalFee);
                fractionText.setText(mCarInfoIllegal.totalDegree);

                // This is a string comparison, so only exactly "0" counts as no offences.
                if ("0".equals(mCarInfoIllegal.offenceNum)) {
                    mIllegalNo.setVisibility(View.VISIBLE);
                    mIllegalHaved.setVisibility(View.GONE);
                    mIllegalEmpty.setVisibility(View.GONE);
                } else {
                    mIllegalNo.setVisibility(View.GONE);
                    mIllegalHaved.setVisibility(View.VISIBLE);
                    mIllegalEmpty.setVisibility(View.GONE);
                    mIllegalDate.setText(mCarInfoIllegal.offenceDay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            mIllegalOpen.setVisibility(View.GONE);
            mIllegalClose.setVisibility(View.VISIBLE);
            // An error text containing this substring shows the error view and keeps the view
            // tappable, which leads to the edit screen. Any other error shows the message as
            // unsupported-city text and removes the listener.
            if (mCarInfoIllegal.errorMsg.contains("有误")) {
                mIllegalError.setVisibility(View.VISIBLE);
                mIllegalUnsupportCity.setVisibility(View.GONE);
                mIllegalClose.setOnClickListener(this);
            } else {
                mIllegalError.setVisibility(View.GONE);
                mIllegalUnsupportCity.setVisibility(View.VISIBLE);

                text_error.setText(mCarInfoIllegal.errorMsg);
                mIllegalClose.setOnClickListener(null);
            }
        }
    }

    /**
     * Posts the given parameters to the insurance endpoint. The whole response body is parsed as
     * CarinfoCheckInfoBean, not a nested "annual" object as in getCarInfo, and then redrawn.
     */
    private void getInfo(HashMap<String, String> mParms, String carID, String CarPlateNum) {
        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_car_info_vehicle_main_activity_get_insurance), mParms, new HttpCallBackInterface() {

            @Override
            public void onSuccess(int code, Object object) {
                mBean = gson.fromJson(object.toString(), CarinfoCheckInfoBean.class);
                setAanualInsuranceData();
            }

            @Override
            public void onFilare(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The insurance and inspection parts each act only on the exact opened or not-opened status
     * strings. Any other value leaves that card untouched.
     */
    private void setAanualInsuranceData() {
        if (mBean != null) {
            Log.w("wydd", mBean.c_insurance_status);
            if ("未开启".equals(mBean.c_insurance_status)) {
                mInsuranceClose.setVisibility(View.VISIBLE);
                mInsuranceOpen.setVisibility(View.GONE);
            } else if ("开启".equals(mBean.c_insurance_status)) {
                mInsuranceClose.setVisibility(View.GONE);
                mInsuranceOpen.setVisibility(View.VISIBLE);
                // rate is the used-up share of the insurance period. A rest rate of "0.2" gives
                // 0.8, which sets the bar to 80 and turns it red (#ff9898).
                float rate = 1 - Float.parseFloat(mBean.c_insurance_date_rest_rate);
                mInsuranceRateView.setcurrentProgress((int) (rate * 100));
                // With days remaining, the countdown is shown and the button offers a call. With
                // zero or fewer days, a buy prompt is shown and isBuyInsurance is set, so the
                // button opens the purchase screen.
                if (Integer.parseInt(mBean.c_insurance_date_rest) > 0) {
                    mInsuranceApply.setVisibility(View.VISIBLE);
                    mInsuranceWarm.setVisibility(View.GONE);
                    mInsuranceNoticeText.setText("车险到期");
                    mInsuranceNoticeImg.setImageResource(R.drawable.icon_one_key_call);
                    mInsuranceDate.setText(mBean.c_insurance_date_rest);
                    setRiseNumberTextViewColor(rate, mInsuranceDate);
                    // The thresholds are strict, so a rate of exactly 0.75 is yellow and exactly
                    // 0.50 is blue.
                    if (rate > 0.75) {
                        mInsuranceRateView.setPaintColor("#ff9898");
                    } else if (rate > 0.50) {
                        mInsuranceRateView.setPaintColor("#ffcf4f");
                    } else {
                        mInsuranceRateView.setPaintColor("#00c3ff");
                    }
                    isBuyInsurance = false;
                } else {
                    mInsuranceRateView.setPaintColor("#ff9898");
                    mInsuranceApply.setVisibility(View.GONE);
                    mInsuranceWarm.setVisibility(View.VISIBLE);
                    mInsuranceNoticeText.setText("尽快购买车险");
                    mInsuranceNoticeImg.setImageResource(R.drawable.icon_buy_insurance);
                    isBuyInsurance = true;
                }
            }

            // The inspection card is decided independently of the insurance card, from its own
            // status field.
            if ("未开启".equals(mBean.c_annual_status)) {
                mCheckClose.setVisibility(View.VISIBLE);
                mCheckOpen.setVisibility(View.GONE);
            } else if ("开启".equals(mBean.c_annual_status)) {
                mCheckClose.setVisibility(View.GONE);
                mCheckOpen.setVisibility(View.VISIBLE);
                // There are two separate countdowns, the sign application and the online
                // inspection, each with its own arc. A rest rate of "0.4" gives 0.6, which sets
                // progress to 600 of 1000 in yellow (#ffcf4f).
                float checkApplyRate = 1 - Float.parseFloat(mBean.c_annual_date_rest_rate);
                float checkOnlineRate = 1 - Float.parseFloat(mBean.c_annual_date_online_rest_rate);
                mCheckApplyArc.setMax(mProgressMax);
                mCheckOnlineArc.setMax(mProgressMax);
                // A rate of zero or below leaves the arc's previous color and progress unchanged.
                if (checkApplyRate > 0) {
                    if (checkApplyRate > 0.75) {
                        mCheckApplyArc.setFinishedStrokeColor(Color.parseColor("#ff9898"));
                    } else if (checkApplyRate > 0.50) {
                        mCheckApplyArc.setFinishedStrokeColor(Color.parseColor("#ffcf4f"));
                    } else {
                        mCheckApplyArc.setFinishedStrokeColor(Color.parseColor("#00c3ff"));
                    }
                    mCheckApplyArc.setProgress((int) (checkApplyRate * mProgressMax));
                }

                if (checkOnlineRate > 0) {
                    if (checkOnlineRate > 0.75) {
                        mCheckOnlineArc.setFinishedStrokeColor(Color.parseColor("#ff9898"));
                    } else if (checkOnlineRate > 0.50) {
                        mCheckOnlineArc.setFinishedStrokeColor(Color.parseColor("#ffcf4f"));
                    } else {
                        mCheckOnlineArc.setFinishedStrokeColor(Color.parseColor("#00c3ff"));
                    }
                    mCheckOnlineArc.setProgress((int) (checkOnlineRate * mProgressMax));
                }

                // The remaining-day count decides between showing the countdown and showing the
                // update warning. Either way, the notice text is rewritten.
                if (Integer.parseInt(mBean.c_annual_date_rest) > 0) {
                    mCheckApply.setText(mBean.c_annual_date_rest);
                    mCheckApplyNotice.setText("申请年检标志");
                    mCheckApplyWarm.setVisibility(View.GONE);
                    mCheckApplyContainer.setVisibility(View.VISIBLE);
                    setRiseNumberTextViewColor(checkApplyRate, mCheckApply);
                } else {
                    mCheckApplyNotice.setText("尽快更新年检标志");
                    mCheckApplyWarm.setVisibility(View.VISIBLE);
                    mCheckApplyContainer.setVisibility(View.GONE);
                }

                if (Integer.parseInt(mBean.c_annual_date_online_rest) > 0) {
                    mCheckOnline.setText(mBean.c_annual_date_online_rest);
                    mCheckOnlineNotice.setText("上线年检");
                    mCheckOnlineWarm.setVisibility(View.GONE);
                    mCheckOnlineContainer.setVisibility(View.VISIBLE);
                    setRiseNumberTextViewColor(checkOnlineRate, mCheckOnline);
                } else {
                    mCheckOnlineNotice.setText("尽快更新年检");
                    mCheckOnlineWarm.setVisibility(View.VISIBLE);
                    mCheckOnlineContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the same thresholds as the bars, but the lowest band is dark gray instead of blue. A
     * rate of 0.8 gives 0xffff9898, 0.6 gives 0xffffcf4f, and 0.3 gives 0xff333333.
     */
    private void setRiseNumberTextViewColor(float rate, TextView mText) {

        if (rate > 0.75) {
            mText.setTextColor(0xffff9898);
        } else if (rate > 0.50) {
            mText.setTextColor(0xffffcf4f);
        } else {
            mText.setTextColor(0xff333333);
        }

    }

    /**
     * Only status "1" shows the three prices. Any other value, including null, shows the prompt
     * panel with its own title.
     */
    private void setAppraisement() {
        if ("1".equals(mCarInfAppraisementBean.status)) {
            view_appraisement_no.setVisibility(View.GONE);
            view_appraisement_yes.setVisibility(View.VISIBLE);

            text_dealer_price.setText(mCarInfAppraisementBean.dealer_price);
            text_individual_price.setText(mCarInfAppraisementBean.individual_price);
            text_dealer_buy_price.setText(mCarInfAppraisementBean.dealer_buy_price);
            text_appraisement_title.setText("爱车交易 一站解决");
        } else {
            view_appraisement_no.setVisibility(View.VISIBLE);
            view_appraisement_yes.setVisibility(View.GONE);

            text_appraisement_title.setText("爱车估值、价格动态了如指掌");
        }
    }

    /**
     * Queries violation details from the plate, frame and engine numbers and the city, plus
     * device, channel, version and token fields. Login details are sent only for a logged-in user.
     */
    private void getWeiZhangDetail() {

        Map<String, String> mParms = new HashMap<String, String>();
        mParms.put("city", mCarInfo.CarCity);
        mParms.put("plateNum", mCarInfo.CarPlateNum);
        mParms.put("frameNum", mCarInfo.CarFrameNum);
        mParms.put("engineNum", mCarInfo.CarEngineNum);
        mParms.put("deviceID", Utils.getIMEI(mContext));
        mParms.put("channelid", "2");
        mParms.put("channels", Utils.GetChannelVersion(mContext));
        // This user_tel entry is replaced below. The phone actually sent is empty unless the user
        // is logged in.
        mParms.put("user_tel", mUserData.GetPersonCenterInfo().Phone);
        mParms.put("ticket", Utils.getTokens());
        String userID = "";
        String phone = "";
        if (mUserData.GetIsAlreadyLogin()) {
            userID = mUserData.GetPersonCenterInfo().UserID;
            phone = mUserData.GetPersonCenterInfo().Phone;
        }
        mParms.put("userID", userID);
        mParms.put("user_tel", phone);
        mParms.put("app_version", Utils.getVersionName(mContext));

        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.traffic_home_GetWeiZhangDetail), mParms, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                // Code 1000 opens the result screen with the raw response. Other codes are parsed
                // for their own "code" and "msg".
                if (code == 1000) {
                    Intent detailIntent = new Intent(mContext,
                            IllegalQueryResultNewActivity.class);
                    detailIntent.putExtra("city", mCarInfo.CarCity);
                    detailIntent.putExtra("carpai", mCarInfo.CarPlateNum);
                    detailIntent.putExtra("frame", mCarInfo.CarFrameNum);
                    detailIntent.putExtra("engine", mCarInfo.CarEngineNum);
                    detailIntent.putExtra("result", object.toString());
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(detailIntent);

                } else {
                    try {
                        String code1 = new JSONObject(object.toString()).getString("code");
                        // Code "1001" creates a new token and repeats the whole query. The repeat
                        // reads Utils.getTokens() again when it rebuilds the parameters.
                        if ("1001".equals(code1)) {
                            HttpHandler.getInstance(mContext);
                            HttpHandler.CreateToken(mContext);
                            getWeiZhangDetail();
                        } else {
                            Toast.makeText(mContext, new JSONObject(object.toString()).optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFilare(Exception e) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // A toast appears only while a network is available. Offline failures just close
                // the dialog.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, "系统繁忙，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void editCarBt(int isconfirmation) {
        // 获取到一张模糊图片给下个页面

        Bitmap bitmap = Utils.applyBlur(mContext);
        try {
            // A failed save is only printed, and the edit screen still opens.
            Utils.saveFile(bitmap, "carinfo.png");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // mVehicle.ModelID is filled only by getVehicle. getCarInfo leaves it as it was.
        Intent intent = new Intent(mContext, CarInfoEditionNewActivity.class);
        intent.putExtra("isconfirmation", isconfirmation);
        intent.putExtra("modelID", mVehicle.ModelID);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carinfo", mCarInfo);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Starts a reload, but does not wait for it. The animations replay the values already held,
     * and the refresh header closes at once. Any exception, including a parse error from the
     * animations, is dropped.
     */
    @Override
    public void onRefresh() {
        try {
            Log.d("wy", "下拉");
            getCarInfo(mCarInfo);
            setSelectAnimation();
            mListView.stopRefresh();
            mListView.stopLoadMore();
        } catch (Exception e) {
        }
    }

    /**
     * Never called while load-more is disabled in onCreateView.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView on the same context.
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Loads every section of the dashboard for one car in a single request. Sections are drawn in
     * order: violation, annual, maintain, appraisement. A missing section throws at that point, so
     * earlier sections stay drawn and later ones are skipped without notice.
     */
    public void getCarInfo(final CarInfoNew carInfoNew) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("carID", carInfoNew.CarId);
        map.put("channelid", "2");
        map.put("channels", Utils.GetChannelVersion(mContext));
        map.put("app_version", Utils.getVersionName(mContext));
        HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.s_http_new_car_info_car_info), map, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // getString accepts a JSON boolean as well as a string, so both true and
                    // "true" pass this check.
                    String success = jsonObject.getString("success");
                    Log.d("wy", object.toString());
                    if (success.equals("true")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONObject jsonObjectannual = jsonObject1.getJSONObject("annual");
                        JSONObject jsonObjectviolation = jsonObject1.getJSONObject("violation");
                        // Both beans are replaced before drawing. setData and
                        // setAanualInsuranceData read only these fields.
                        mCarInfoIllegal = gson.fromJson(jsonObjectviolation.toString(), CarInfoIllegal.class);
                        mBean = gson.fromJson(jsonObjectannual.toString(), CarinfoCheckInfoBean.class);
                        setData();
                        setAanualInsuranceData();
                        // ModelID is not read here, unlike in getVehicle.
                        JSONObject jsonobjectmaintain = jsonObject1.getJSONObject("maintain");
                        mVehicle.CurrentMile = jsonobjectmaintain.getInt("CurrentMile");
                        mVehicle.Count = jsonobjectmaintain.getInt("Count");
                        mVehicle.Status = jsonobjectmaintain.getString("Status");
                        mVehicle.Mile = jsonobjectmaintain.getString("NextMaintenanMile");
                        mVehicle.IsActive = jsonobjectmaintain.getBoolean("Is_Active");
                        setMaintenanceData();

                        JSONObject jsonobjectappraisement = jsonObject1.getJSONObject("appraisement");
                        // When the section parses, type becomes true, and the appraisement tap
                        // then requests a valuation directly.
                        if (!TextUtils.isEmpty(jsonobjectappraisement.toString())) {
                            mCarInfAppraisementBean = gson.fromJson(jsonobjectappraisement.toString(), CarInfAppraisementBean.class);
                            setAppraisement();
                            type = true;
                        } else {
                            type = false;
                        }
                    } else {
                        // A failed response carrying code "1000" makes the method request the same
                        // car again.
                        String code2 = jsonObject.optString("code");
                        if (("1000").equals(code2)) {
                            getCarInfo(carInfoNew);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Failures are ignored, so the cards keep whatever they last showed.
            @Override
            public void onFilare(Exception e) {
            }
        });

    }
}
