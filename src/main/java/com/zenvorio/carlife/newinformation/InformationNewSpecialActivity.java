/*
 * Shows one special-offer topic. onCreate binds the views, sets the logo area's height from the
 * screen width, and sends a topic request keyed by the "topic_id" intent extra. The reply goes to
 * a TopicCallback built around this activity, and the view, list and adapter fields are
 * package-private so same-package code can reach them. adjustListViewHeight sets a ListView's
 * height to the sum of its rows' measured heights plus the dividers between them.
 */
package com.zenvorio.carlife.newinformation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.InformationAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.model.SpecialTopic;
import com.zenvorio.carlife.utils.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特惠资讯主界面
 */
public class InformationNewSpecialActivity extends Activity {
    TextView titleText;
    TextView timeText;
    TextView contentText;
    LoadingDialog dialogHelper;
    ScrollView scrollView;
    SpecialTopic userInfo;
    List<SpecialTopic> userList = new ArrayList<SpecialTopic>();
    InformationAdapter adapter;
    ListView specialList;
    View backView;
    ImageView logoImage;
    Context context;
    View logoView;
    com.android.volley.toolbox.ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_information_special);
        context = this;
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Images load through the shared ApiClient.requestQueue, with BitmapCache as this
        // ImageLoader's bitmap cache.
        imageLoader = new com.android.volley.toolbox.ImageLoader(ApiClient.requestQueue, new BitmapCache());
        dialogHelper = new LoadingDialog(InformationNewSpecialActivity.this);
        logoImage = (ImageView) findViewById(R.id.img_special_logo);
        logoView = findViewById(R.id.view_special_logo);
        titleText = (TextView) findViewById(R.id.text_special_title);
        timeText = (TextView) findViewById(R.id.text_special_time);
        contentText = (TextView) findViewById(R.id.text_special_content);
        specialList = (ListView) findViewById(R.id.list_special);
        backView = findViewById(R.id.view_back_preferential);
        backView.setOnClickListener(new BackClickListener(InformationNewSpecialActivity.this));
        // getStringExtra returns null when the extra is absent, and that null goes into the
        // request map unchanged.
        String topicID = getIntent().getStringExtra("topic_id");
        Map<String, String> params = new HashMap<String, String>();
        params.put("topic_id", topicID);
        /** 初始化logoView的尺寸 **/
        ViewGroup.LayoutParams params_logo = logoView.getLayoutParams();
        // Integer division halves the screen width, so a 1080-pixel-wide display gives a
        // 540-pixel-tall logo area; the params are set back so the new height takes effect.
        params_logo.height = context.getResources().getDisplayMetrics().widthPixels / 2;
        logoView.setLayoutParams(params_logo);
        // The request is sent last, after every view has been looked up and the logo area sized.
        ApiClient.httpRequester.requestTopic(params, new TopicCallback(this));
    }

    /**
     * 根据子Item动态设置ListView的高度
     */
    final void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row view is created fresh, with no recycled view, only to be measured;
                // measure(0, 0) passes an UNSPECIFIED spec so the row reports its natural height.
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence the count minus one: three rows of 100 pixels
            // with 2-pixel dividers give 300 + 2 × 2 = 304.
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
