/*
 * Full-screen image browser for a car. onCreate splits the '|'-separated imgs extra into
 * imageList, inflates one page view per image, passes both lists to SecondHandCarImgAdapter and
 * opens the pager at the image that matches the url extra. ImgPageChangeListener keeps the
 * "n/total" label current and wraps a drag past either end to the opposite end, using the
 * scrolling flag shared across its callbacks.
 */
package com.zenvorio.carlife.secondhand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.SecondHandCarImgAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.utils.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车广场内查看图片详情 Activity
 * 
 */
public class SecondHandCarInfoImgActivity extends Activity {
    Context context;
    List<String> imageList = new ArrayList<String>();

    List<View> imageViews = new ArrayList<View>();

    TextView indexText;

    ViewPager imagePager;

    SecondHandCarImgAdapter imgAdapter;

    com.android.volley.RequestQueue requestQueue;

    com.android.volley.toolbox.ImageLoader imageLoader;

    /* 是否未处于拖动状态 */
    boolean scrolling = true;

    int position = 0, lastPosition = 0;

    /**
     * Kept at 1 when url matches no entry, so the second image is shown first.
     */
    int startIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second_car_info_img);
        context = this;
        requestQueue = ApiClient.requestQueue;
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, new BitmapCache());
        imagePager = (ViewPager) findViewById(R.id.view_second_car_info_img_viewPager_ad);
        indexText = (TextView) findViewById(R.id.text_second_car_info_img_text);
        imagePager.setOnPageChangeListener(new ImgPageChangeListener());

        Intent intent = getIntent();
        String imgs = intent.getStringExtra("imgs");

        String url = intent.getStringExtra("url");

        // Both the imgs and url extras must be present, since split and equals are called on them
        // directly.
        String[] list = imgs.split("\\|");

        for (int i = 0; i < list.length; i++) {
            // A later match overwrites an earlier one; for "a|b|a" with url "a", startIndex
            // becomes 2.
            if (url.equals(list[i])) {
                startIndex = i;
            }

            imageList.add(list[i]);
        }

        // 添加视图
        for (int i = 0; i < imageList.size(); i++) {
            View defView = LayoutInflater.from(context).inflate(
                    R.layout.layout_second_hand_car_info_img, null);
            // Each page view gets its own ImageClickListener bound to this activity.
            defView.setOnClickListener(new ImageClickListener(this));
            imageViews.add(defView);
        }

        imgAdapter = new SecondHandCarImgAdapter(ApiClient.requestQueue,
                context, imageList, imageViews);
        imagePager.setAdapter(imgAdapter);
        // Jumps to the start page without animating.
        imagePager.setCurrentItem(startIndex, false);

        // The label is 1-based; current item 2 of 5 images shows "3/5".
        indexText
                .setText((imagePager.getCurrentItem() + 1) + "/"
                        + imageList.size());
    }

    /**
     * view Page 滑动侦听器
     */
    class ImgPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                scrolling = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                scrolling = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // A drag that reaches IDLE without a SETTLING phase is taken as a pull past an
                // end. On the last page it jumps to page 0, and on page 0 it jumps to the last
                // page, in both cases without animation.
                if (imagePager.getCurrentItem() == imagePager.getAdapter()
                        .getCount() - 1 && !scrolling) {
                    imagePager.setCurrentItem(0, false);
                } else if (imagePager.getCurrentItem() == 0 && !scrolling) {
                    imagePager.setCurrentItem(
                            imagePager.getAdapter().getCount() - 1, false);
                }

                // Reset so that the next gesture starts from the settled state.
                scrolling = true;
                break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Recomputes the 1-based "n/total" label from the pager's current item on every
            // selection.
            indexText.setText((imagePager.getCurrentItem() + 1) + "/"
                    + imageList.size());
        }
    }

    /**
     * 页面暂停时结束统计
     */
    @Override
    public void onPause() {
        super.onPause();
        com.tencent.stat.StatService.trackEndPage(context,
                context.getString(R.string.count_Second_Hand_Car_info_img_Activity));
        com.tencent.stat.StatService.onPause(this);
    }

    /**
     * 界面恢复时开始统计
     */
    @Override
    public void onResume() {
        super.onResume();
        com.tencent.stat.StatService
                .trackBeginPage(context,
                        context.getString(R.string.count_Second_Hand_Car_info_img_Activity));
        com.tencent.stat.StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
