/*
 * Lists the logged-in user's car insurance orders, fetched from an HTTP endpoint, and opens the
 * detail screen for a tapped order. onCreate reads the user ID before initView, because initView's
 * first request sends it as the "userID" parameter. Each request's callback parses the JSON into
 * CarInsuranceBean, then either installs a new adapter over the returned list or shows the empty
 * view. Pull-to-refresh reruns the same request.
 */
package com.zenvorio.carlife.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarInsuracneOrderAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.gson.CarInsuranceBean;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.view.xlistview.InformationXListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车险订单
 *
 */
public class InsuranceOrderActvity extends BaseActivity implements AdapterView.OnItemClickListener {
    Context mContext;
    private LinearLayout ll_back;
    private InformationXListView listView;
    private List<CarInsuranceBean.DataEntity> datas;
    private FrameLayout emptyView;
    private UserData userData;
    private String userID;
    private CarInsuracneOrderAdapter adapter;
    /**
     * Base address; HttpHandler receives it together with the params map, which holds only the
     * user ID.
     */
    private  String url = "http://insurance.example/API/CXOrder/GetCXOrder?";
    public LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_insurance_order);
        mContext=InsuranceOrderActvity.this;
        getData();
        initView();
    }

    private void getData(){
        userData = new UserData(this);
        userID = userData.GetPersonCenterInfo().UserID;

    }

    private void initView() {
        /** 创建加载进度条 **/
        mDialog=new LoadingDialog(this);
        /** 实例化集合 **/
        datas = new ArrayList<>();
        //加载数据
        reqListData();
        /** 为返回按钮设置事件 **/
        ll_back = (LinearLayout) findViewById(R.id.view_back_cx_order);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (InformationXListView) findViewById(R.id.cx_order_list);
        listView.setPullRefreshEnable(true);//设置启用下拉
        // Only pull-down refresh is enabled, which matches the empty onLoadMore below.
        listView.setPullLoadEnable(false);//设置禁用上拉

        /** 设置数据加载失败时显示 **/
        emptyView = (FrameLayout) findViewById(R.id.cx_order_empty);

        listView.setXListViewListener(new InformationXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                reqListData();//加载数据
                // Called right after reqListData returns, not from the request's callback.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnItemClickListener(this);

    }

    /**
     * 加载数据
     *
     */
    private void reqListData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("userID", userID);
        HttpHandler.getInstance(mContext).getRequestDataNew(url, params, new HttpCallBackInterface() {
            @Override
            public void onSuccess(int type, Object object) {
                // Only result type 1000 is parsed; any other type shows the empty view.
                if(type==1000){
                    try {
                        Gson gson = new Gson();
                        CarInsuranceBean bean = gson.fromJson(object.toString(), CarInsuranceBean.class);

                        datas = bean.data;
                        // An empty list shows the empty view and leaves any previously set adapter
                        // in place.
                        if(datas.size()<1){
                            listView.setEmptyView(emptyView);
                        }else{
                            // Each successful load or refresh builds a new adapter over the new
                            // list instead of updating the old one.
                            adapter = new CarInsuracneOrderAdapter(InsuranceOrderActvity.this,datas);
                            listView.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        // A body that fails to parse, or that has no data list, ends up here and
                        // shows the empty view.
                        e.printStackTrace();
                        listView.setEmptyView(emptyView);
                    }
                }else{
                    listView.setEmptyView(emptyView);
                }

                mDialog.dismiss();
            }

            @Override
            public void onFilare(Exception e) {
                listView.setEmptyView(emptyView);
                mDialog.dismiss();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped entity is passed as a Serializable extra under "dataEntity", the key
        // InsuranceDetailActivity reads back.
        CarInsuranceBean.DataEntity dataEntity = (CarInsuranceBean.DataEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(this,InsuranceDetailActivity.class);
        intent.putExtra("dataEntity",dataEntity);
        startActivity(intent);
    }
}
