/*
 * Hosts five content fragments in a ViewPager under six tab items: items 1 to 5 select pages 0 to
 * 4, and item 6 opens InformationSearchActivity. A highlight image, tabBackground, sits behind the
 * selected tab. initTabMetrics sizes it from the screen width, selectTab moves it at once on a tab
 * click, and the pager callbacks slide it during a drag or settle. Those callbacks share
 * currentPage, a scroll snapshot and the suppressScrollSync flag. The refresh button sends a
 * broadcast that InformationDrive listens for.
 */
package com.zenvorio.carlife.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.InformationViewPagerAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.utils.AppUtils;
import com.tencent.stat.StatService;

import java.util.ArrayList;

public class InformationActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    Context context;
    View topBar, backButton, refreshButton;
    ViewPager viewPager;
    TextView tabTexts[] = new TextView[5];
    View    tabItems[] = new View[6];
    int currentPage = 0;
    ImageView    tabBackground;
    /**
     * Pixel geometry from initTabMetrics; all are 0 until it runs.
     */
    int     tabLeftMargin = 0, tabTopMargin = 0,tabIconWidth = 0, tabWidth = 0, screenWidth = 0;
    /**
     * scrollState, scrollBaseX and lastSelectedPage form a snapshot taken at each pager state
     * change; onPageScrolled offsets from it.
     */
    int     scrollState = 0;
    float scrollBaseX;
    int savedPosition = 0;
    int     lastSelectedPage = 0;
    /**
     * True only inside selectTab's own pager move, so listener callbacks run by that move return
     * early.
     */
    boolean suppressScrollSync = false;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_information_main);
        context = InformationActivity.this;

        topBar = findViewById(R.id.view_top_bar_information);
        backButton = findViewById(R.id.view_back_information);
        refreshButton = findViewById(R.id.view_information_refresh);

        tabBackground = (ImageView) findViewById(R.id.img_information_tab_background);
        viewPager = (ViewPager) findViewById(R.id.viewPager_information);
        tabItems[0] = findViewById(R.id.view_information_item_1);
        tabItems[1] = findViewById(R.id.view_information_item_2);
        tabItems[2] = findViewById(R.id.view_information_item_3);
        tabItems[3] = findViewById(R.id.view_information_item_4);
        tabItems[4] = findViewById(R.id.view_information_item_5);
        tabItems[5] = findViewById(R.id.view_information_item_6);
        tabTexts[0] = (TextView) findViewById(R.id.text_information_tab_text_1);
        tabTexts[1] = (TextView) findViewById(R.id.text_information_tab_text_2);
        tabTexts[2] = (TextView) findViewById(R.id.text_information_tab_text_3);
        tabTexts[3] = (TextView) findViewById(R.id.text_information_tab_text_4);
        tabTexts[4] = (TextView) findViewById(R.id.text_information_tab_text_5);
        updateTopBarBackground();

        backButton.setOnClickListener(new TabClickListener());
        refreshButton.setOnClickListener(new TabClickListener());
        for(int i = 0; i < tabItems.length; i++){
            tabItems[i].setOnClickListener(new TabClickListener());
        }

        selectTab(0, currentPage,false);
        initTabMetrics();
        // Runs after initTabMetrics so tabWidth is set before the pager listener is attached.
        setupFragments();
    }

    private void setupFragments(){
        // The add order fixes page indices 0 to 4, which TabClickListener and tabTexts assume.
        fragments.add(new InformationNews());
        fragments.add(new InformationDrive());
        fragments.add(new InformationGuide());
        fragments.add(new InformationNewCar());
        fragments.add(new InformationFindCar());
        viewPager.setAdapter(new InformationViewPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(currentPage);
        // With five pages, a limit of 5 keeps every page in range, so fragment views are kept as
        // pages move offscreen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(this);
    }

    private void initTabMetrics(){
        tabIconWidth = AppUtils.dipToPx(context, 45);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Each of six tabs gets screenWidth / 6, and the margin centers the icon in that slot.
        // Example: screenWidth 1080 and tabIconWidth 135 give a slot of 180, tabLeftMargin (180 -
        // 135) / 2 = 22 and tabWidth 22 * 2 + 135 = 179.
        tabLeftMargin = (screenWidth / 6 - tabIconWidth) / 2;
        tabTopMargin = AppUtils.dipToPx(context, 15) / 2;
        tabWidth =  tabLeftMargin * 2 + tabIconWidth;
        // The cast needs tabBackground's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabBackground.getLayoutParams();
        layoutParams.leftMargin = tabLeftMargin;
        layoutParams.topMargin = tabTopMargin;
        tabBackground.setLayoutParams(layoutParams);
    }

    private void sendRefreshBroadcast(){
        Intent intent = new Intent("btbo.refresh.information.info");
        context.sendBroadcast(intent);
    }

    private void selectTab(int prevPosition, int position, boolean scroll){
        // With scroll true, the pager is moved in code and the highlight jumps straight to
        // tabWidth * position, for example 179 * 3 = 537. The flag stops callbacks run inside
        // setCurrentItem from overwriting the snapshot or calling selectTab again.
        if(scroll) suppressScrollSync = true;
        if(scroll){
            viewPager.setCurrentItem(position, true);
            tabBackground.setTranslationX(tabWidth * position);
            suppressScrollSync = false;
        }

        // Only the label at position is white; the rest use the default color.
        for(int i = 0; i < tabTexts.length; i++){
            if(i == position){
                tabTexts[i].setTextColor(context.getResources().getColor(R.color.white));
            }
            else{
                tabTexts[i].setTextColor(context.getResources().getColor(R.color.default_text_color));
            }
        }
    }

    private void updateTopBarBackground(){
        UserData session = new UserData(context);
        // Only theme 0 sets a background; other values keep the layout's.
        switch(session.GetChooseTheme()){
            case 0:  topBar.setBackgroundResource(R.drawable.bg_top_bar_1); break;
            default: break;
        }
    }

    /**
     * One class handles back, refresh and all six tab items by view id; tab items 1 to 5 call
     * selectTab with a fixed page and scroll true, then log an event.
     */
    class TabClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case R.id.view_back_information:
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    break;
                case R.id.view_information_refresh:
                    sendRefreshBroadcast();
                    AppUtils.trackEvent(context, context.getString(R.string.str_count_news_refresh));
                    break;
                case R.id.view_information_item_6:  // 搜索
                    context.startActivity(new Intent(context, InformationSearchActivity.class));
                    AppUtils.trackEvent(context, context.getString(R.string.str_count_news_search));
                    break;
                case R.id.view_information_item_1:  //新闻
                    selectTab(currentPage, 0, true);
                    AppUtils.trackEvent(context, context.getString(R.string.str_count_news_news));
                    break;
                case R.id.view_information_item_2:  //驾驶
                    selectTab(currentPage, 1, true);
                    AppUtils.trackEvent(context, context.getString(R.string.str_count_news_drive));
                    break;
                case R.id.view_information_item_3:  // 导购
                    selectTab(currentPage, 2, true);
                    AppUtils.trackEvent(context, context.getString(R.string.str_count_news_guide));
                    break;
                case R.id.view_information_item_4:  // 新车
                    selectTab(currentPage, 3, true);
                    AppUtils.trackEvent(context, context.getString(R.string.str_count_news_new));
                    break;
                case R.id.view_information_item_5:  // 找车
                    selectTab(currentPage, 4, true);
                    AppUtils.trackEvent(context, context.getString(R.string.str_count_news_find));
                    break;
                default: break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(suppressScrollSync) return;
        scrollState = state;
        // The snapshot holds the highlight's resting x for the page current now, and that page.
        scrollBaseX = currentPage * tabWidth;
        lastSelectedPage = currentPage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(suppressScrollSync) return;
        // Zero offset means the pager rests on a page, so nothing is added.
        if(positionOffsetPixels == 0) return;
        // Pager pixels are divided by 6 because a tab slot is a sixth of the screen. If position
        // is the page being left, the move is toward the next page and the highlight goes right.
        // Otherwise position is the previous page, so the highlight starts tabWidth to the left.
        // Example: tabWidth 179, currentPage 2, scrollBaseX 358. Offset 540 toward page 3 gives
        // 358 + 90 = 448, and offset 900 toward page 1 gives 358 - (179 - 150) = 329.
        if(scrollState == ViewPager.SCROLL_STATE_DRAGGING){  //手指拖动，松手后实现动画
            if(currentPage == position){
                tabBackground.setTranslationX(scrollBaseX + positionOffsetPixels / 6);
            }
            else{
                tabBackground.setTranslationX(scrollBaseX - (tabWidth - positionOffsetPixels / 6));
            }
        }
        else if(scrollState == ViewPager.SCROLL_STATE_SETTLING){
            if(lastSelectedPage == position){
                tabBackground.setTranslationX(scrollBaseX + positionOffsetPixels / 6);
            }
            else{
                tabBackground.setTranslationX(scrollBaseX- (tabWidth - positionOffsetPixels / 6));
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updated before the check, so it follows the pager even during selectTab's move; scroll
        // false here only recolors the labels.
        currentPage = position;
        if(suppressScrollSync) return;
        selectTab(0, position, false);
    }

    /**
     * 如果有加载动画，则还需要增加返回动画的执行
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so the exit uses the same slide animation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(context, context.getString(R.string.count_InformationFrgment_fragment));
        StatService.onPause(InformationActivity.this);
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.trackEndPage(context, context.getString(R.string.count_InformationFrgment_fragment));
        StatService.onResume(InformationActivity.this);
    }

}
