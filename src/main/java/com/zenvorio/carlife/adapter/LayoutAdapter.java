/*
 * Backs a RecyclerView of banner images described by a JSONArray, one cell per array element, each
 * cell loading the element's image and reacting to taps. A tap logs the element's title through
 * Utils.addOperateData, builds optional share data from the element's "share" object, then passes
 * the element's "jump" object to jumpActivity. jumpActivity switches on its functionType to open a
 * web page or a feature screen, go to the login screen, or send a broadcast. Login-gated targets
 * consult UserData first and otherwise call jumpPresonLogin. The context must be an Activity,
 * because every dispatch ends by casting it to override the pending transition.
 */
package com.zenvorio.carlife.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvorio.carlife.MainFragmentNew;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.carbussiness.BussiIllegalHomeActivity;
import com.zenvorio.carlife.carfinance.CarFinanceHomeActivity;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.ShareNewDialog;
import com.zenvorio.carlife.driving.DrivingNewActivity;
import com.zenvorio.carlife.driving.DrivingOrderListActivity;
import com.zenvorio.carlife.friends.GoodFriendActivity;
import com.zenvorio.carlife.function.MessageActivity;
import com.zenvorio.carlife.function.NewCouponActivity;
import com.zenvorio.carlife.function.OrderActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newinformation.InformationNewActivity;
import com.zenvorio.carlife.newinformation.InformationSecondSpecialActivity;
import com.zenvorio.carlife.newmap.NewMapActivity;
import com.zenvorio.carlife.newoils.NewOilOrderActivity;
import com.zenvorio.carlife.newoilstwo.OilsNewHomeActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonCoinActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonLoginActivity;
import com.zenvorio.carlife.newpersonalcenter.PersonScoreActivity;
import com.zenvorio.carlife.newrentcar.RentCarHomeActivity;
import com.zenvorio.carlife.newrentcar.RentCarOrderList;
import com.zenvorio.carlife.newsecondhand.SecondHandCarNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalHomeNewActivity;
import com.zenvorio.carlife.newtrafficviolation.IllegalOrderListActivity;
import com.zenvorio.carlife.newtrafficviolation.guarantee.IllegalGuaranteeHomeActivity;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.vehicles.CarAppraisementActivity;
import com.zenvorio.carlife.vehicles.CarSellActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Item count and positions come from mItems, while content is read from mArray at the same
 * position, so the two are expected to line up index for index.
 */
public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.SimpleViewHolder> {

    private final Context       mContext;
    /**
     * Placeholder ids, one per item; only their count and order matter here, since the values are
     * never read.
     */
    private final List<Integer> mItems;
    private final JSONArray     mArray;
    private final ImageLoader   mImageLoader;
    private final RecyclerView  mRecyclerView;
    /**
     * Passed unchanged as the first argument of Utils.addOperateData on every tap.
     */
    private final String        mType;
    /**
     * Next id handed out by addItem; it only grows, so ids stay distinct even after removals.
     */
    private       int           mCurrentItemId  = 0;
    private       ShareNewDialog mShareDialog;
    private final UserData      mUserData;

    /**
     * Fills mItems with one id per array element before the other fields are assigned, which works
     * because addItem touches only mItems and mCurrentItemId. An array of 3 elements gives ids 0,
     * 1, 2 and a count of 3, and an empty array shows nothing.
     */
    public LayoutAdapter(Context ctx, RecyclerView recyclerView, JSONArray array, String type) {
        super();
        mContext = ctx;
        mType = type;
        mItems = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); ++i) {
            addItem(i);
        }
        mUserData = new UserData(mContext);
        mArray = array;
        mRecyclerView = recyclerView;
        mImageLoader = new ImageLoader();
    }

    /**
     * Inserts a fresh id at position and notifies the RecyclerView; position must lie in 0..size,
     * otherwise ArrayList.add throws IndexOutOfBoundsException.
     */
    public void addItem(int position) {
        final int id = mCurrentItemId++;
        mItems.add(position, id);
        notifyItemInserted(position);
    }

    /**
     * Drops the id at position and notifies; mArray is left as it is.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the layout's params apply while
        // RecyclerView keeps control of adding the view.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_main_ad_item,
                                                                parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        try {
            // Any JSON failure here, such as a position beyond mArray, is caught below and leaves
            // the cell without an image or listener.
            final JSONObject object = mArray.getJSONObject(position);
            // optString returns an empty string for an absent key, so a missing "image" simply
            // skips loading.
            if (! TextUtils.isEmpty(object.optString("image"))) {
                mImageLoader.loadImage(object.optString("image"), holder.mImg);
            }
            // The listener captures the position at bind time and re-reads mArray at that position
            // when tapped.
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tap is recorded before any parsing, so it is logged even when the
                        // share or jump data later fails.
                        Utils.addOperateData(mType, mArray.getJSONObject(position).optString("title"),
                                             position);
                        // getJSONObject and getString throw when "share" or "shareUrl" is absent;
                        // the catch below then swallows the tap and nothing opens, so every
                        // element needs a share object with a shareUrl key even when it is not
                        // shared.
                        JSONObject jsonObject = mArray.getJSONObject(position).getJSONObject("share");
                        boolean share = false;
                        String shareImg = "";
                        String shareTitle = "";
                        String shareContent = "";
                        String shareUrl = jsonObject.getString("shareUrl");
                        // Share mode turns on only with a non-empty shareUrl, and then shareImage,
                        // shareTitle, shareCopy and shareIsUserid are all required; any missing
                        // one aborts the tap.
                        if (! TextUtils.isEmpty(shareUrl)) {
                            share = true;
                            shareImg = jsonObject.getString("shareImage");
                            shareTitle = jsonObject.getString("shareTitle");
                            shareContent = jsonObject.getString("shareCopy");

                            boolean shareIsUserid = jsonObject.getBoolean("shareIsUserid");
                            if (shareIsUserid) {
                                // Chooses the query separator: "page?id=5" gets "&userID=…"
                                // appended, while "page" gets "?userID=…". Both userID and
                                // username carry UserID, and time is the current milliseconds
                                // followed by AppData.GETTIME joined as text, not added.
                                if (shareUrl.contains("?")) {
                                    shareUrl += "&userID=" + mUserData.GetPersonCenterInfo().UserID;
                                    shareUrl += "&username=" + mUserData.GetPersonCenterInfo().UserID;
                                    shareUrl += "&time=" + System.currentTimeMillis() + AppData.GETTIME;
                                } else {
                                    shareUrl += "?userID=" + mUserData.GetPersonCenterInfo().UserID;
                                    shareUrl += "&username=" + mUserData.GetPersonCenterInfo().UserID;
                                    shareUrl += "&time=" + System.currentTimeMillis() + AppData.GETTIME;
                                }
                            }
                        }
                        // Both static flags on MainFragmentNew are cleared before every navigation
                        // started from a banner.
                        MainFragmentNew.IsFLClick = false;
                        MainFragmentNew.IsFunctionClick = false;
                        // The title comes from optString, so a missing title reaches jumpActivity
                        // as an empty string.
                        jumpActivity(mArray.getJSONObject(position).getJSONObject("jump"),
                                     mArray.getJSONObject(position).optString("title"), share, shareImg, shareTitle, shareContent, shareUrl);
                    } catch (Exception e) {
                        // Every failure in the tap, including a context that is not an Activity in
                        // jumpActivity, ends here with only a stack trace.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows mItems, not mArray.
        return mItems.size();
    }

    /**
     * Holds the single ImageView of layout_main_ad_item, looked up once per inflated view.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImg;

        public SimpleViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.img_main_ad_item_icon);
        }
    }

    /**
     * Dispatches on the trimmed functionType; an unknown or empty type opens nothing but still
     * reaches the transition call. The share values are used only by the html5 branch, and thrown
     * exceptions propagate to the tap's catch.
     */
    private void jumpActivity(JSONObject object, String title, boolean share, String shareImage, String shareTitle, String shareContent, String shareUrl) throws Exception {
        switch (object.optString("functionType").trim()) {
            case "html5":
                // needlogin decides whether a login check comes before opening
                // WebViewHomeActivity; optBoolean treats a missing key as false.
                if (object.optBoolean("needlogin")) {
                    String url;
                    if (mUserData.GetIsAlreadyLogin()) {
                        Intent i = new Intent(mContext, WebViewHomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("share", share);
                        if (share) {
                            i.putExtra("shareImage", shareImage);
                            i.putExtra("shareTitle", shareTitle);
                            i.putExtra("shareContent", shareContent);
                            i.putExtra("shareUrl", shareUrl);
                        }
                        url = object.optString("url");
                        // needparameter is read with getBoolean, so it must be present here. When
                        // true, the url stays as given and the user parameters travel in the
                        // separate "param" extra, with the separator chosen as for shareUrl. When
                        // false, UserID is appended straight onto the url with no key or
                        // separator, so a url ending "uid=" plus UserID "42" gives "uid=42".
                        if (object.getBoolean("needparameter")) {
                            if (url.contains("?")) {
                                i.putExtra("param", "&userID=" + mUserData.GetPersonCenterInfo().UserID + "&username=" + mUserData.GetPersonCenterInfo().UserID + "&idfa=" + Utils.getDeviceMac(mContext) + "&ticket=" + Utils.getTokens() + "&time=" + System.currentTimeMillis() + AppData.GETTIME);
                            } else {
                                i.putExtra("param", "?userID=" + mUserData.GetPersonCenterInfo().UserID + "&username=" + mUserData.GetPersonCenterInfo().UserID + "&idfa=" + Utils.getDeviceMac(mContext) + "&ticket=" + Utils.getTokens() + "&time=" + System.currentTimeMillis() + AppData.GETTIME);
                            }
                        } else {
                            url += mUserData.GetPersonCenterInfo().UserID;
                        }
                        // In the needparameter case this checks the url as given; otherwise it
                        // checks the url after UserID was appended.
                        if (! TextUtils.isEmpty(url)) {
                            i.putExtra("url", url);
                            i.putExtra("title", title);
                            mContext.startActivity(i);
                        }
                    } else {
                        jumpPresonLogin();
                    }
                } else {
                    // Pages without needlogin skip the login check and receive no user parameters.
                    Intent i = new Intent(mContext, WebViewHomeActivity.class);
                    String url = object.optString("url");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("share", share);
                    if (share) {
                        i.putExtra("shareImage", shareImage);
                        i.putExtra("shareTitle", shareTitle);
                        i.putExtra("shareContent", shareContent);
                        i.putExtra("shareUrl", shareUrl);
                    }
                    if (! TextUtils.isEmpty(url)) {
                        i.putExtra("url", url);
                        i.putExtra("title", title);
                        mContext.startActivity(i);
                    }
                }
                break;
            case "CarService":
                // Launches outside html5 and InformationTopics add no NEW_TASK flag and depend on
                // mContext being an Activity.
                mContext.startActivity(new Intent(mContext, BussiIllegalHomeActivity.class));
                break;
            case "order":
                // This and the following login-gated cases share one rule: start the target only
                // when UserData reports a login, otherwise open the login screen.
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, OrderActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "IllegalOrder":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, IllegalOrderListActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "OilOrder":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, NewOilOrderActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "ZCOrder":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, RentCarOrderList.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "DJOrder":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, DrivingOrderListActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "coupons":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, NewCouponActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "integral":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, PersonScoreActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "Gold":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, PersonCoinActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "Integralmall":
                if (mUserData.GetIsAlreadyLogin()) {
                    // The two mall targets give a login address and the tag "main" to
                    // HttpHandler.startDuiBaActivity instead of starting an activity directly. The
                    // first address is fixed in code and the second comes from a string resource.
                    HttpHandler.startDuiBaActivity(mContext, "http://uc.carservice.example/jf/IntegralService/DuibaLoginUrl?", "main", null);
                } else {
                    jumpPresonLogin();
                }
                break;
            case "Goldmall":
                if (mUserData.GetIsAlreadyLogin()) {
                    HttpHandler.startDuiBaActivity(mContext, mContext.getString(R.string.presonal_center_DuibaLoginUrl), "main", null);
                } else {
                    jumpPresonLogin();
                }
                break;
            case "Invitefriends":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, GoodFriendActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "messages":
                if (mUserData.GetIsAlreadyLogin()) {
                    mContext.startActivity(new Intent(mContext, MessageActivity.class));
                } else {
                    jumpPresonLogin();
                }
                break;
            case "carinfo":
            case "illegalrecord": {
                // These targets start no activity themselves; they only send a broadcast with a
                // fixed action.
                mContext.sendBroadcast(new Intent("com.zenvorio.open.3"));
                break;
            }
            case "found":// 发现
                mContext.sendBroadcast(new Intent("com.zenvorio.open.4"));
                break;
            case "information":
                mContext.startActivity(new Intent(mContext, InformationNewActivity.class));
                break;
            case "twocar":
                mContext.startActivity(new Intent(mContext, SecondHandCarNewActivity.class));
                break;
            case "ZOil":
                // Both oil cases open the same screen and differ only in the "type" extra. Each
                // then reports the visit through addOilsUserData, which runs after the launch
                // call.
                mContext.startActivity(new Intent(mContext, OilsNewHomeActivity.class).putExtra("type", "即时充值"));
                addOilsUserData();
                break;
            case "YOil":
                mContext.startActivity(new Intent(mContext, OilsNewHomeActivity.class).putExtra("type", "套餐充值"));
                addOilsUserData();
                break;
            case "IllegalPay":
                mContext.startActivity(new Intent(mContext, IllegalHomeNewActivity.class));
                break;
            case "nearby"://附近
                mContext.startActivity(new Intent(mContext, NewMapActivity.class));
                break;
            case "rentcar"://租车首页
                mContext.startActivity(new Intent(mContext, RentCarHomeActivity.class));
                break;
            case "ClickDJ"://代驾首页
                mContext.startActivity(new Intent(mContext, DrivingNewActivity.class));
                break;
            case "InformationTopics"://资讯专题列表
                Intent mIntent = new Intent(mContext, InformationSecondSpecialActivity.class);
                // The element's "url" field is reused as the topic id here.
                mIntent.putExtra("topic_id", object.optString("url"));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
                break;
            case "SellCar":
                mContext.startActivity(new Intent(mContext, CarSellActivity.class));
                break;
            case "Valuation"://评估
                mContext.startActivity(new Intent(mContext, CarAppraisementActivity.class).putExtra("type", "1"));
                break;
            case "AutoFinance"://汽车金融
                mContext.startActivity(new Intent(mContext, CarFinanceHomeActivity.class));
                break;
            case "WZActivity"://担保违章
                mContext.startActivity(new Intent(mContext, IllegalGuaranteeHomeActivity.class));
                break;
        }
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Sends the user id, device, channel and app version to the address in a string resource, with
     * userid set to "-1" when nobody is logged in. The response is only printed and a failure is
     * ignored, so the caller never learns the outcome.
     */
    public void addOilsUserData() {
        Map<String, String> params = new HashMap<>();
        params.put("system", "Android");
        String userid = "-1";
        if (mUserData.GetIsAlreadyLogin()) {
            userid = mUserData.GetPersonCenterInfo().UserID;
        }
        params.put("userid", userid);
        params.put("mobile_device", Utils.getDeviceMac(mContext));
        params.put("channels", Utils.GetChannelVersion(mContext));
        params.put("version", Utils.getVersionName(mContext));
        HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.carlife_home_AddOilCardUsersData), params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int code, Object object) {
                System.out.println(object.toString());
            }

            @Override
            public void onFilare(Exception e) {

            }
        });
    }

    /**
     * 跳转登录界面
     *
     * @throws Exception
     */
    private void jumpPresonLogin() throws Exception {
        // REORDER_TO_FRONT brings an existing login activity in the task to the front instead of
        // stacking a new one.
        Intent intent = new Intent(mContext, PersonLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
    }
}
