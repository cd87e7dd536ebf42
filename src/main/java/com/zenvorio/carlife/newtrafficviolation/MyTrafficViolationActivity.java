/*
 * Shows the user's traffic-violation summary: the fine total, the handled count, a message and a
 * handling-rate ring. On start, it requests the summary when the network is up; otherwise it uses
 * the JSON cached under "my_traffic". parseViolationData caches the JSON, fills trafficData and
 * calls updateViews. updateViews counts the numbers up and schedules ProgressTask on refreshTimer,
 * which posts steps to AnimationHandler on the main thread. The ring then stops at the rate and
 * either shows the message or scales in the "perfect" badge, whose end message brings the sunshine
 * and front pictures. The callback, timer task and handler hold the activity only weakly.
 */
package com.zenvorio.carlife.newtrafficviolation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.object.UserInfo;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.ArcProgress;
import com.zenvorio.carlife.view.CircularImage;
import com.zenvorio.carlife.view.RiseNumberTextView;
import com.zenvorio.carlife.view.RotateImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MyTrafficViolationActivity extends Activity implements View.OnClickListener {

    private TextView userNameView;

    private CircularImage userAvatar;
    private UserInfo userInfo;

    private ImageLoader imageLoader;
    private Animation rotateAnim;
    private Context context;

    private ImageView topImage;

    private RiseNumberTextView totalFineView;
    private RiseNumberTextView handleCountView;

    TextView displayMsgView;

    ArcProgress progressArc;

    View perfectView;

    RotateImageView sunshineView;

    View frontView1;

    View frontView2;
    SharedPreferences prefs;
    /**
     * The four string fields from the last parsed response. It is cleared on every parse, so
     * values never mix between responses.
     */
    final private Map<String, String> trafficData = new HashMap<String, String>();
    /**
     * Created in onCreate before any parse, and cancelled by AnimationHandler once the ring
     * reaches the rate.
     */
    Timer refreshTimer;

    /**
     * Target of the ring in percent. The ring stops at the smaller of this and 100, and a value of
     * 0 or below skips the ring.
     */
    int processRate;

    /**
     * Created during construction on the main thread, so its messages run there; the timer thread
     * reaches the views only through it.
     */
    Handler animHandler = new AnimationHandler(this);

    /**
     * Grows the view from its size relative to its parent up to full size; for example, a 300 px
     * view in a 600 px parent starts at 0.5. The pivot is in pixels: the parent's horizontal
     * centre, and half the view's height plus 88 dp down. A 0.2→1 fade runs alongside over the
     * same 500 ms, and message 100 (SCALE_IN_DONE) is posted after 500 ms so the follow-up
     * pictures start as the scale ends.
     */
    @SuppressLint("NewApi")
    private void animateScaleIn(View view){

        AnimationSet animationSet = new AnimationSet(true);
        float fromXScale = (float)view.getWidth() / ((View)view.getParent()).getWidth();
        float fromYScale = (float)view.getHeight()/ ((View)view.getParent()).getHeight();
        int pivotXValue = ((View)view.getParent()).getWidth() / 2;
        int pivotYValue = view.getHeight() / 2
                + CommonUtils.dipToPx(this, 88f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromXScale, 1, fromYScale, 1,
                pivotXValue, pivotYValue);
        scaleAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.setAnimation(animationSet);
        view.setVisibility(View.VISIBLE);
        Message msg = Message.obtain();
        msg.what = 100;
        animHandler.sendMessageDelayed(msg,500);
    }

    /**
     * Fades the view in from 0.2 to full opacity over 500 ms and makes it visible.
     */
    final void animateFadeIn(final View view){

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(500);
        view.setAnimation(alphaAnimation);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_traffic_violation);
        context = this;
        UserData userSession = new UserData(this);
        userInfo = userSession.GetPersonInfo();
        refreshTimer = new Timer();
        // Opened before any parse, because parseViolationData writes the cache and the offline
        // path reads it.
        prefs = context.getSharedPreferences("SAVE_MY_TRAFFIC",Context.MODE_PRIVATE);
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.my_oils_anim);
        bindViews();
        // Online, the summary and the avatar are requested. Offline, the cached JSON is used if
        // present, and with no cache the figures are left as laid out.
        if (NetworkUtils.isNetworkAvailable(this)){
            loadViolationInfo();
            imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(userInfo.portrait, userAvatar);
        }else{
            String jsonData = prefs.getString("my_traffic","");
            if (jsonData!=null && !"".equals(jsonData)){
                parseViolationData(jsonData);
            }
        }
        // Set whether or not the network is up, from the locally stored user info.
        userNameView.setText(userInfo.userName);



    }

    /**
     * Sends the user ID from the person-center info to the URL held in a string resource; the
     * answer comes back through ViolationInfoCallback.
     */
    private void loadViolationInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", new UserData(this).GetPersonCenterInfo().UserID);
        final String requestUrl = getString(R.string.my_traffic_GetUserWeiZhangInfo);
        ApiClient.requester.fetchViolationInfo(requestUrl,params,new ViolationInfoCallback(this));
    }

    /**
     * Starts the shared rotate animation and then makes the view visible; this is how the message
     * is revealed at the end of every path.
     */
    @SuppressLint("NewApi")
    final void showWithRotation(View view){
        view.startAnimation(rotateAnim);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The raw string is written to the cache before parsing, so the cache always holds whatever
     * arrived last. A missing "data" object throws and is caught. Missing fields become "" through
     * optString, and the resulting NumberFormatException in updateViews is caught by the same
     * catch.
     */
    private void parseViolationData(String jsonData){
        Log.e("tag",jsonData);
        prefs.edit().putString("my_traffic", jsonData.toString()).commit();
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            JSONObject data = jsonObj.getJSONObject("data");
            if (data!=null){
                trafficData.clear();
                trafficData.put("displayMsg", data.optString("displayMsg"));
                trafficData.put("totalFine", data.optString("totalFine"));
                trafficData.put("handleCount", data.optString("handleCount"));
                trafficData.put("processRate", data.optString("processRate"));
                updateViews();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Both numbers count up over 1200 ms. A literal "/n" in the message becomes a line break.
     */
    private void updateViews(){
        Log.e("tag",trafficData.get("handleCount"));
        handleCountView.setNumber(Integer.parseInt(trafficData.get("handleCount")));
        handleCountView.setDuration(1200);
        handleCountView.start();
        totalFineView.setNumber(Integer.parseInt(trafficData.get("totalFine")));
        totalFineView.setDuration(1200);
        totalFineView.start();
        displayMsgView.setText(trafficData.get("displayMsg").replaceAll("/n", "\n"));;
        processRate = Integer.parseInt(trafficData.get("processRate"));
        // The period is 1200/processRate ms, so the ring takes about 1.2 s whatever the rate; for
        // example, a rate of 60 gives a 20 ms period over 60 steps.
        if (processRate>0)
            refreshTimer.schedule(new ProgressTask(this), 0, (1200/processRate));
        else
            showWithRotation(displayMsgView);
    }

    private void bindViews() {
        frontView1 = findViewById(R.id.traffic_perfect_front1);
        frontView2 = findViewById(R.id.traffic_perfect_front2);
        userAvatar = (CircularImage) findViewById(R.id.my_traffic_user_pic);
        findViewById(R.id.my_traffic_back).setOnClickListener(this);
        RelativeLayout topContainer = (RelativeLayout) findViewById(R.id.my_traffic_top_container);
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // The top area's height is 163/150 of the screen width; for example, 720 px wide gives 782
        // px. The params are LinearLayout ones, matching the container's parent.
        int containerHeight = screenWidth*163/150;
        LinearLayout.LayoutParams pic_param = new LinearLayout.LayoutParams(
                screenWidth,containerHeight
                );
        topContainer.setLayoutParams(pic_param);
        topImage = (ImageView) findViewById(R.id.my_traffic_top_img);
        perfectView = findViewById(R.id.my_traffic_perfect);
        sunshineView = (RotateImageView) findViewById(R.id.my_traffic_perfect_sunshine);
        displayMsgView = (TextView) findViewById(R.id.my_traffic_displayMsg);
        totalFineView = (RiseNumberTextView) findViewById(R.id.my_traffic_suf_value_num);
        handleCountView = (RiseNumberTextView) findViewById(R.id.my_traffic_sef_valus_mon);
        progressArc = (ArcProgress) findViewById(R.id.arc_progress);
        userNameView = (TextView) findViewById(R.id.my_oils_user_name);
        findViewById(R.id.my_traffic_find_form).setOnClickListener(this);
    }

    /**
     * Back closes the screen, and the form entry opens IllegalOrderListActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_traffic_back:
                this.finish();
                break;

            case R.id.my_traffic_find_form:
                startActivity(new Intent(this,
                        IllegalOrderListActivity.class));
                break;

            default:
                break;
        }
    }

    /** The answer of the violation summary request: shown and kept for offline use. */
    static class ViolationInfoCallback implements HttpCallBackInterface {
        /**
         * A weak reference, so a pending request does not keep a closed screen alive; the
         * callbacks do nothing once the screen is collected.
         */
        private final WeakReference<MyTrafficViolationActivity> ref;

        ViolationInfoCallback(MyTrafficViolationActivity activity) {
            ref = new WeakReference<MyTrafficViolationActivity>(activity);
        }

        @Override
        public void onSuccess(int code, Object object) {
            // The response object's toString is treated as the JSON body; a null response is
            // ignored.
            MyTrafficViolationActivity activity = ref.get();
            if (activity != null && object != null) {
                activity.parseViolationData(object.toString());
            }
        }

        @Override
        public void onFilare(Exception e) {
            // On a failed request, the cached JSON is shown instead, the same as the offline
            // start.
            MyTrafficViolationActivity activity = ref.get();
            if (activity != null) {
                String jsonData = activity.prefs.getString("my_traffic", "");
                if (!"".equals(jsonData)) {
                    activity.parseViolationData(jsonData);
                }
            }
        }
    }

    /** One step of the handling-rate ring, from the refresh timer's thread to the screen. */
    static class ProgressTask extends TimerTask {
        private final WeakReference<MyTrafficViolationActivity> ref;

        ProgressTask(MyTrafficViolationActivity activity) {
            ref = new WeakReference<MyTrafficViolationActivity>(activity);
        }

        @Override
        public void run() {
            // Runs on the timer's thread, so it only posts a message. Once the activity is gone,
            // it cancels itself so that the timer stops firing.
            MyTrafficViolationActivity activity = ref.get();
            if (activity == null) {
                cancel();
                return;
            }
            activity.animHandler.sendEmptyMessage(AnimationHandler.PROGRESS_STEP);
        }
    }

    /**
     * Runs the screen's animations: PROGRESS_STEP fills the ring one percent up to the handling
     * rate, then shows the message (at 100 the "perfect" badge scales in first); 100 comes when
     * the badge has scaled in and brings its sunshine and front pictures.
     */
    static class AnimationHandler extends Handler {
        static final int PROGRESS_STEP = 1;
        static final int SCALE_IN_DONE = 100;
        private final WeakReference<MyTrafficViolationActivity> ref;

        AnimationHandler(MyTrafficViolationActivity activity) {
            ref = new WeakReference<MyTrafficViolationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyTrafficViolationActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case PROGRESS_STEP:
                    // The guard drops steps that were still queued after the target or 100 was
                    // reached. Example: with a rate of 3, progress goes 1, 2, 3; at 3 the timer is
                    // cancelled and the message is shown.
                    int progress = activity.progressArc.getProgress();
                    if (progress >= activity.processRate || progress >= 100) {
                        break;
                    }
                    activity.progressArc.setProgress(progress + 1);
                    if (progress + 1 >= activity.processRate) {
                        activity.refreshTimer.cancel();
                        // At a rate of 100, the badge scales in first, and the message waits for
                        // SCALE_IN_DONE.
                        if (activity.processRate >= 100) {
                            activity.animateScaleIn(activity.perfectView);
                        } else {
                            activity.showWithRotation(activity.displayMsgView);
                        }
                    }
                    break;
                case SCALE_IN_DONE:
                    // The sunshine rotates slowly, both front pictures fade in, and the message is
                    // revealed.
                    activity.sunshineView.setVisibility(View.VISIBLE);
                    activity.sunshineView.startRotate(activity, true, RotateImageView.AnimationSpeed.SLOW);
                    activity.animateFadeIn(activity.frontView1);
                    activity.animateFadeIn(activity.frontView2);
                    activity.showWithRotation(activity.displayMsgView);
                    break;
                default:
                    break;
            }
        }
    }
}
