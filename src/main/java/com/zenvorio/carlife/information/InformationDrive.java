/*
 * Shows a paged news list whose data arrives by broadcast. onViewCreated registers
 * InfoBroadcastReceiver and calls requestInformation(1, 1), and each reply comes back as an Intent
 * whose JSON is parsed into InformationItem objects in the items list the adapter shares. Each
 * reply sets pageIndex and pageCount. pageIndex 0 marks a first-page load whose reply replaces the
 * list, and onLoadMore asks for the next page only up to pageCount. Other actions report network
 * errors, reload page 1, or show the refresh indicator.
 */
package com.zenvorio.carlife.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.Manifest;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.InformationAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.model.InformationItem;
import com.zenvorio.carlife.utils.AppUtils;
import com.zenvorio.carlife.view.xlistview.MyXListView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationDrive extends Fragment implements MyXListView.XListViewListener{

    Context context;
    TextView dateText;
    View timeBar;
    MyXListView listView;
    BtboApp app;
    List<InformationItem> items = new ArrayList<>();
    InformationAdapter adapter;
    InfoBroadcastReceiver receiver;
    boolean refreshing = false;

    /**
     * pageIndex is the last page the server reported, or 0 while a first-page load is pending;
     * pageCount is the server's total.
     */
    int pageCount = 0, pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_information_drive, null);
        timeBar = view.findViewById(R.id.view_information_list_item_time_bar);
        dateText = (TextView) view.findViewById(R.id.text_fragment_time_date);
        dateText.setText(AppUtils.getDateText() + "   " + AppUtils.getTimeText());
        listView = (MyXListView) view.findViewById(R.id.xListView_information_drive);
        // Load-more starts off; updateLoadMoreFooter turns it on once a reply shows more pages.
        listView.setLoadMoreEnabled(false);
        listView.setListViewListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        app = (BtboApp) getActivity().getApplication();
        // The adapter wraps the items list the receiver fills, so notifyDataSetChanged follows
        // each change.
        adapter = new InformationAdapter(context, items, false);
        listView.setAdapter(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvorio.get.zixun.2");
        filter.addAction("com.zenvorio.get.information.net.error");
        filter.addAction("com.zenvorio.network.set.ok");
        filter.addAction("btbo.refresh.information.info");
        receiver = new InfoBroadcastReceiver();
        // Registered before the first request is sent and unregistered in onDestroyView; the two
        // calls must stay paired.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            context.registerReceiver(receiver, filter, Manifest.permission.APP_BROADCAST, null);
        }
        // A view made again loads the first page in place of the kept list, as a refresh does.
        pageIndex = 0;
        ApiClient.O2ORequester.requestInformation(1, 1);
        listView.setOnItemClickListener(new DriveItemClickListener(this));
        listView.setOnScrollListener(new DriveScrollListener(this));
    }

    @Override
    public void onRefresh() {
        // pageIndex 0 makes the reply clear the list before adding page 1.
        pageIndex = 0;
        ApiClient.O2ORequester.requestInformation(1, 1);
    }

    @Override
    public void onLoadMore() {
        // Example: after PageIndex 2 of PageCount 3, page 3 is requested; after PageIndex 3, 4
        // exceeds 3 and nothing is sent.
        int pageIndex1 = pageIndex + 1;
        if(pageIndex1 <= pageCount) ApiClient.O2ORequester.requestInformation(1, pageIndex1);
    }

    private void finishListLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(AppUtils.getRefreshTime());
    }

    private void updateLoadMoreFooter(){
        listView.stopRefresh();
        listView.stopLoadMore();
        // Example: pageIndex 2 and pageCount 3 keep load-more on; 3 and 3 turn it off.
        if(pageIndex < pageCount) listView.setLoadMoreEnabled(true);
        else                         listView.setLoadMoreEnabled(false);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if(!isHidden){
            // Page tracking begins when shown and ends when hidden, matching onResume and onPause.
            StatService.trackBeginPage(context, context.getString(R.string.count_InformationDrive_fragment));
        }
        else{
            StatService.trackEndPage(context, context.getString(R.string.count_InformationDrive_fragment));
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(context, context.getString(R.string.count_InformationDrive_fragment));
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.trackBeginPage(context, context.getString(R.string.count_InformationDrive_fragment));
    }
    @Override
    public void onDestroyView() {
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    class InfoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data extra holds JSON with an informationModel string of item objects, plus
            // PageCount and PageIndex.
            if (intent.getAction().equals("com.zenvorio.get.zixun.2")) {
                String data = intent.getStringExtra("data");
                // Clearing comes before parsing, so a failed reload still loses the old items.
                if (pageIndex == 0) {
                    items.clear();
                }
                try {
                    JSONObject InformationList = new JSONObject(data);
                    String informationModel = InformationList.getString("informationModel");
                    // Stored before items are parsed, so a failure in the loop still advances
                    // pageIndex.
                    pageCount = InformationList.getInt("PageCount");
                    pageIndex = InformationList.getInt("PageIndex");
                    JSONArray jsonArray = new JSONArray(informationModel);
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject json = new JSONObject(jsonArray.getString(i));
                        InformationItem item = new InformationItem();
                        item.id = json.getInt("id");
                        item.title = json.getString("title");
                        item.localUrl = json.getString("LocalUrl");
                        item.addtime = json.getString("addtime");
                        item.source = json.getString("Source");
                        item.love = json.getInt("love");
                        item.imgCount = json.getInt("imgcount");
                        String listImg = json.getString("listImg");
                        // imgCount picks how many of img1 to img3 are read, each from the img key
                        // of one listImg element; zero or less sets img1 to an empty string.
                        if(item.imgCount > 0){
                            JSONArray imgJsonArray = new JSONArray(listImg);
                            if(item.imgCount == 1) item.img1 = ((JSONObject) imgJsonArray.get(0)).getString("img");
                            else if(item.imgCount == 2){
                                item.img1 = ((JSONObject) imgJsonArray.get(0)).getString("img");
                                item.img2 = ((JSONObject) imgJsonArray.get(1)).getString("img");
                            }
                            else if(item.imgCount == 3){
                                item.img1 = ((JSONObject) imgJsonArray.get(0)).getString("img");
                                item.img2 = ((JSONObject) imgJsonArray.get(1)).getString("img");
                                item.img3 = ((JSONObject) imgJsonArray.get(2)).getString("img");
                            }
                        }
                        else{
                            item.img1 = "";
                        }
                        items.add(item);
                    }
                    // Refresh the adapter, stop both indicators with a new refresh time, then set
                    // load-more from the new page numbers.
                    adapter.notifyDataSetChanged();
                    finishListLoading();
                    updateLoadMoreFooter();
                    if(refreshing){
                        refreshing = false;
                        listView.setRefreshing(false);
                    }
                }
                catch (Exception e) {
                    // Any parse failure, such as a missing key or malformed JSON, is logged and
                    // ends loading. Items added before the failure stay in the list.
                    e.printStackTrace();
                    // Load-more is not reset here, so it keeps its last setting.
                    adapter.notifyDataSetChanged();
                    finishListLoading();
                    if(refreshing){
                        refreshing = false;
                        listView.setRefreshing(false);
                    }
                }
            }
            else if (intent.getAction().equals("com.zenvorio.get.information.net.error")) {
                Toast.makeText(InformationDrive.this.context, "网络请求超时,请检查网络", Toast.LENGTH_SHORT).show();
                // pageIndex and items are left as they were, so a later refresh or load-more
                // starts from the same state.
                finishListLoading();
            }
            else if (intent.getAction().equals("com.zenvorio.network.set.ok")) {
                // Same reload steps as onRefresh.
                pageIndex = 0;
                ApiClient.O2ORequester.requestInformation(1,1);
            }
            else if(intent.getAction().equals("btbo.refresh.information.info")){
                // Only shows the indicator and marks refreshing; this branch sends no request, and
                // the next reply for the data action clears the indicator.
                listView.setRefreshing(true);
                refreshing = true;
            }
        }
    }
}
