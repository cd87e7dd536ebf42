/*
 * Builds the discovery tab as one ViewPager page per column, linked to a horizontal tab strip.
 * onCreateView loads the header image and onViewCreated registers a connectivity receiver. Because
 * the connectivity broadcast is sticky, it is normally delivered at registration, and the receiver
 * fetches the column list while none is loaded. The HTTP callback fills mData and mFragments at
 * matching indexes and then calls initView, which wires up the pager, the tab strip and the page
 * listener.
 */
package com.zenvorio.carlife.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.SerializableMap;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.utils.Utils;
import com.zenvorio.carlife.view.PluginScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindFragmentNew extends Fragment {

    PluginScrollView mPluginScrollView;
    View mRootView;
    ViewPager viewPager;
    /**
     * Static, so the static onBackPressed can reach it. It holds the activity from the most recent
     * onCreateView.
     */
    static Context mContext;
    IntentFilter mFilter;
    MyReceiver mReceiver;
    List<Map<String, String>> mData = new ArrayList<Map<String, String>>();

    List<Fragment> mFragments = new ArrayList<Fragment>();

    private ImageView mTitleBg;
    /**
     * One loader is shared by all instances of this fragment.
     */
    private static ImageLoader imageloader = new ImageLoader();
    UserData mUserData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = inflater.inflate(R.layout.activity_find_fragment_new, null);
        mTitleBg = (ImageView) mRootView.findViewById(R.id.new_find_title_bg);
        mUserData = new UserData(mContext);
        // The header background is replaced only when a stored image exists under the
        // "findNavigation" key.
        if (!TextUtils.isEmpty(UserData.GetMainImage("findNavigation", mContext))) {
            imageloader.loadImage(UserData.GetMainImage("findNavigation", mContext), mTitleBg );
        }
        return mRootView;
    }

    /**
     * 获取发现页栏目数据
     */
    private void getFindData() {
        Map<String, String> params = new HashMap<String, String>();
        // The device MAC address is sent as nuid.
        params.put("nuid", Utils.getDeviceMac(mContext));

        HttpHandler.getInstance(mContext).getRequestDataNew(getString(R.string.new_find_getData), params, new HttpCallBackInterface() {

            @Override
            public void onSuccess(int code, Object object) {
                // Only code 1000 builds columns. Any other code leaves the current data unchanged.
                switch (code) {
                    case 1000:

                        try {
                            JSONObject data = new JSONObject(object.toString());
                            JSONArray data_array = data.getJSONArray("data");
                            // Both lists are cleared and refilled in the same loop, so tab i and
                            // page i always describe the same column.
                            mData.clear();
                            mFragments.clear();
                            for (int i = 0; i < data_array.length(); i++) {
                                Map<String, String> map = new HashMap<String, String>();
                                JSONObject object1 = data_array.getJSONObject(i);
                                map.put("title", object1.optString("module_name"));
                                map.put("module_details_url", object1.optString("module_details_url"));
                                map.put("module_data_url", object1.optString("module_data_url"));
                                mData.add(map);

                                Fragment bFragment = new FindItemFragment();
                                SerializableMap serializableMap = new SerializableMap();
                                serializableMap.setMap(map);
                                Bundle bundle = new Bundle();
                                // Each page gets its column map wrapped in a SerializableMap under
                                // the "data" key.
                                bundle.putSerializable("data", serializableMap);
                                bFragment.setArguments(bundle);
                                mFragments.add(bFragment);
                            }

                            // An exception skips initView, but any entries already added stay in
                            // the lists. Since mData is then non-empty, later connectivity changes
                            // will not fetch again.
                            initView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onFilare(Exception exception) {

            }
        });
    }

    public static void onBackPressed() {
        // Back handling is passed on by broadcast through the most recently stored context.
        mContext.sendBroadcast(new Intent("com.zenvorio.open.2"));
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Columns are fetched only while none are loaded, so connectivity changes after a
                // successful load do nothing.
                if (mData.size() == 0) {
                    getFindData();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserData = new UserData(mContext);
        mFilter = new IntentFilter();
        mReceiver = new MyReceiver();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver outlives the fragment's
        // view until the fragment itself is destroyed.
        mContext.registerReceiver(mReceiver, mFilter);
    }

    public void initView() {
        viewPager = (ViewPager) mRootView.findViewById(R.id.viewpagerLayout);
        // Every call builds a new adapter over the current mFragments.
        FindFragmentAdapter viewPagerAdapter = new FindFragmentAdapter(getFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);

        mPluginScrollView = (PluginScrollView) mRootView.findViewById(R.id.horizontalScrollView);
        // The strip gets the same mData as the pager, so its tabs line up with the pages.
        // setViewPager links the strip to the pager.
        mPluginScrollView.setTestList(mData);
        mPluginScrollView.setViewPager(viewPager);

        postInit();
    }

    private void postInit() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.d("k", "onPageSelected - " + position);
                // A page change highlights the matching tab in the strip.
                mPluginScrollView.buttonSelected(position);
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("k", "onPageScrolled - " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("k", "onPageScrollStateChanged - " + state);
            }
        });

    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    class FindFragmentAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built for that column. FragmentPagerAdapter asks for it only
            // when the manager holds no fragment for that position yet.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        public FindFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
