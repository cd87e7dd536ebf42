/*
 * Shows a paged, pull-to-refresh list of certified second-hand cars and lets the user narrow it.
 * Two queries fill the same shared list: getVagueSearch sends sort, price index and brand, and
 * getResult sends the detailed filter fields that come back from the accurate filter screen. The
 * reslut flag records which query was used last, and onRefresh and onLoadMore repeat that one,
 * with PageIndex as the shared page cursor. The sort list popup, the price grid popup and the
 * brand screen switch back to the vague search, while the accurate filter screen switches to
 * getResult; every path resets to page 1 first.
 */
package com.zenvorio.carlife.newsecondhand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.PopWindowSencondListAdapter;
import com.zenvorio.carlife.adapter.SencondHandCarAuthenticationAdapter;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.data.AppData;
import com.zenvorio.carlife.dialog.LoadingDialog;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.object.SencondHandCarAuthenticationInfo;
import com.zenvorio.carlife.utils.NetworkUtils;
import com.zenvorio.carlife.view.xlistview.InformationXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list's pull listener, so the list view calls onRefresh and onLoadMore here, and both
 * of them reuse whichever query reslut selects.
 */
public class SecondHandCarNewOrdinaryActivity extends BaseActivity
  implements InformationXListView.IXListViewListener
{
  /**
   * Request code for the accurate filter screen; onActivityResult matches it together with result
   * code -1 (RESULT_OK), while the brand screen uses the literal code 10.
   */
  private static final int FILTER_REQUEST_CODE = 110;
  View accurate;
  SencondHandCarAuthenticationAdapter adapter;
  Context mContext;
  GridView mGridView;
  private LoadingDialog mLoadingDialog;
  PopWindowSencondListAdapter mPopAdapter;
  PopWindowSencondListAdapter mPopAdapter2;
  ListView mPopList;
  View mPopView;
  View mPopView2;
  PopupWindow mPopWindow;
  PopupWindow mPopWindow2;
  View mback;
  SencondHandCarAuthenticationInfo sencondHandCarAuthenticationInfo;
  String str2;
  TextView text_brand;
  TextView text_pai;
  TextView text_price;
  View view_brand;
  View view_close;
  View view_close_gridview;
  View view_pop;
  View view_reorder;
  private InformationXListView xlistview;
  /**
   * Backing list handed to the adapter in onCreate; both queries clear it on page 1 and append on
   * later pages, and item clicks read rows from it.
   */
  List<SencondHandCarAuthenticationInfo> list;
  /**
   * Number of rows in the last successful page; a value under 10 turns load-more off.
   */
  int countlist;
  /**
   * Page size sent as PageCount on both queries.
   */
  int count;
  /**
   * One-based page cursor. onLoadMore raises it before the request, a failed request lowers it
   * again unless it is already 1, and every new filter or sort sets it back to 1.
   */
  int PageIndex;
  String city;
  /**
   * Sort index 0 to 3, in the same order as the sort labels built in the constructor.
   */
  int sort;
  /**
   * Price band index 0 to 7, in the same order as the price labels built in the constructor.
   */
  int price;
  /**
   * "0" means no brand; getVagueSearch sends it as brand and getResult sends it as series.
   */
  String brand;
  /**
   * This field and the others up to mCarType are filled only from the accurate filter result, and
   * only getResult sends them.
   */
  String mDisplacement;
  String mPrice;
  String mYear;
  String mLabel;
  String mMileage;
  String mCoopCode;
  String mSourceType;
  String mCarType;
  String[] mSetStrs;
  String[] mSetStrs2;
  List<String> mStrs;
  List<String> mStrs2;
  String str;
  /**
   * True after a load-more; while it is false, a successful vague search scrolls the list back to
   * position 1.
   */
  boolean LoadMore;
  /**
   * Selects the query that refresh and load-more repeat: true after an accurate filter result
   * (getResult), false after a sort, price or brand choice (getVagueSearch).
   */
  boolean reslut;

  public SecondHandCarNewOrdinaryActivity()
  {
    this.list = new ArrayList<SencondHandCarAuthenticationInfo>();
    this.countlist = 0;
    this.count = 20;
    this.PageIndex = 1;
    this.city = "";
    this.sort = 0;
    this.price = 0;
    this.brand = "0";
    this.mDisplacement = "";
    this.mPrice = "";
    this.mYear = "";
    this.mLabel = "";
    this.mMileage = "";
    this.mCoopCode = "";
    this.mSourceType = "";
    this.mCarType = "";
    // The array order sets the sort codes, because PopWindowInit maps these labels to 0, 1, 2 and
    // 3 in this order.
    String[] sortOptions = new String[4];
    sortOptions[0] = "默认";
    sortOptions[1] = "按价格";
    sortOptions[2] = "按里程";
    sortOptions[3] = "按车龄";
    this.mSetStrs = sortOptions;
    // The array order sets the price codes 0 to 7 that PopWindowInit2 assigns.
    String[] priceOptions = new String[8];
    priceOptions[0] = "不限";
    priceOptions[1] = "5万以下";
    priceOptions[2] = "5-10万";
    priceOptions[3] = "10-20万";
    priceOptions[4] = "20-30万";
    priceOptions[5] = "30-60万";
    priceOptions[6] = "60-100万";
    priceOptions[7] = "100万以上";
    this.mSetStrs2 = priceOptions;
    this.mStrs = new ArrayList<String>();
    this.mStrs2 = new ArrayList<String>();
    // Label of the current sort choice, passed to the popup adapter to mark the selected row.
    this.str = "默认";
    this.LoadMore = false;
    this.reslut = false;
  }

  /**
   * Runs the accurate filter query with the current page and all filter fields; c_is_certification
   * is always "1". For example, on the second load-more from a fresh list it sends PageCount "20"
   * and PageIndex "3".
   */
  public void getResult()
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("PageCount", "" + this.count);
    params.put("PageIndex", "" + this.PageIndex);
    params.put("city", this.city);
    params.put("series", this.brand);
    params.put("c_displacement", this.mDisplacement);
    params.put("price", this.mPrice);
    params.put("year", this.mYear);
    params.put("label", this.mLabel);
    params.put("mileage", this.mMileage);
    params.put("coop_code", this.mCoopCode);
    params.put("source_type", this.mSourceType);
    params.put("c_car_type", this.mCarType);
    params.put("c_is_certification", "1");
    // The endpoint comes from a string resource, unlike getVagueSearch, which relies on the
    // handler method alone.
    String url = this.mContext.getString(R.string.s_http_request_url_request_sencond_hand_car_query_search);
    HttpHandler httpHandler = HttpHandler.getInstance(this.mContext);
    HttpCallBackInterface callback = new HttpCallBackInterface()
    {
      @Override
      public void onFilare(Exception paramException)
      {
        if (SecondHandCarNewOrdinaryActivity.this.mLoadingDialog != null)
          SecondHandCarNewOrdinaryActivity.this.mLoadingDialog.dismiss();
        // Rolls the cursor back so the next load-more asks for the same page again; page 1 stays
        // at 1.
        if (SecondHandCarNewOrdinaryActivity.this.PageIndex > 1)
          SecondHandCarNewOrdinaryActivity.this.PageIndex--;
        SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
        Toast.makeText(SecondHandCarNewOrdinaryActivity.this.mContext, "加载失败", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(int paramInt, Object paramObject)
      {
        if (SecondHandCarNewOrdinaryActivity.this.mLoadingDialog != null)
          SecondHandCarNewOrdinaryActivity.this.mLoadingDialog.dismiss();
        // On page 1 the old rows are dropped before parsing, so a bad body on page 1 leaves the
        // list empty.
        if (SecondHandCarNewOrdinaryActivity.this.PageIndex == 1)
          SecondHandCarNewOrdinaryActivity.this.list.clear();
        try
        {
          JSONObject jsonObject = new JSONObject(paramObject.toString());
          if (jsonObject.getString("success").equals("true"))
          {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Recorded so the check below can decide whether another page is likely.
            SecondHandCarNewOrdinaryActivity.this.countlist = 0;
            SecondHandCarNewOrdinaryActivity.this.countlist = jsonArray.length();
            if (jsonArray.length() > 0)
            {
              // Load-more is switched on here and may be switched off again after the rows are
              // added.
              SecondHandCarNewOrdinaryActivity.this.xlistview.setPullLoadEnable(true);
              for (int i = 0; i < jsonArray.length(); i++)
              {
                // A new info object for each row; the field only ever holds the last row built.
                SecondHandCarNewOrdinaryActivity.this.sencondHandCarAuthenticationInfo = new SencondHandCarAuthenticationInfo();
                JSONObject jsonAuthentication = (JSONObject) jsonArray.get(i);
                SencondHandCarAuthenticationInfo info = SecondHandCarNewOrdinaryActivity.this.sencondHandCarAuthenticationInfo;
                // getString throws when a key is missing, which jumps to the catch; rows already
                // added in this loop stay in the list.
                info.c_img = jsonAuthentication.getString("c_img");
                info.c_title = jsonAuthentication.getString("c_title");
                info.c_name = jsonAuthentication.getString("c_name");
                info.detailsUrl = jsonAuthentication.getString("detailsUrl");
                info.c_source_type = jsonAuthentication.getString("c_source_type");
                info.c_roadhaul = jsonAuthentication.getString("c_roadhaul");
                info.c_price = jsonAuthentication.getString("c_price");
                info.c_license_time = jsonAuthentication.getString("c_license_time");
                info.c_id = jsonAuthentication.getString("c_id");
                info.c_is_certification = jsonAuthentication.getString("c_is_certification");
                info.c_issued_time = jsonAuthentication.getString("c_issued_time");
                info.c_labels = jsonAuthentication.getString("c_labels");
                info.c_tableName = jsonAuthentication.getString("c_tableName");
                SecondHandCarNewOrdinaryActivity.this.list.add(info);
              }
              SecondHandCarNewOrdinaryActivity.this.adapter.notifyDataSetChanged();
              // Only a first page updates the refresh time label.
              if (SecondHandCarNewOrdinaryActivity.this.PageIndex == 1)
                SecondHandCarNewOrdinaryActivity.this.ListViewRefreshSuccess();
              SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
              // A page under 10 rows is treated as the last one. For example, 7 rows turn
              // load-more off, while 15 or 20 rows leave it on.
              if (SecondHandCarNewOrdinaryActivity.this.countlist < 10)
                SecondHandCarNewOrdinaryActivity.this.xlistview.setPullLoadEnable(false);
            }
            else
            {
              // An empty data array means there are no more pages.
              SecondHandCarNewOrdinaryActivity.this.xlistview.setPullLoadEnable(false);
              SecondHandCarNewOrdinaryActivity.this.adapter.notifyDataSetChanged();
              SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
            }
          }
          else
          {
            // Any success value other than "true" stops paging but keeps the rows already shown.
            SecondHandCarNewOrdinaryActivity.this.xlistview.setPullLoadEnable(false);
            SecondHandCarNewOrdinaryActivity.this.adapter.notifyDataSetChanged();
            SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
          }
        }
        catch (JSONException jsonException)
        {
          // Even on a parse error the adapter is refreshed and the pull animations end, so the
          // list does not stay in a loading state.
          jsonException.printStackTrace();
          SecondHandCarNewOrdinaryActivity.this.adapter.notifyDataSetChanged();
          SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
        }
      }
    };
    httpHandler.GetSecondCarModel(params, url, callback);
  }

  /**
   * Runs the simple query with sort, price index and brand; searchKey is always empty and
   * c_is_certification is always "1".
   */
  public void getVagueSearch()
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("c_is_certification", "1");
    params.put("PageCount", "" + this.count);
    params.put("PageIndex", "" + this.PageIndex);
    params.put("city", this.city);
    params.put("sort", "" + this.sort);
    // Sends the numeric price band index, not the mPrice text that getResult uses.
    params.put("price", "" + this.price);
    params.put("brand", this.brand);
    params.put("searchKey", "");
    Log.e("tag", this.city);

    HttpHandler httpHandler = HttpHandler.getInstance(this.mContext);
    HttpCallBackInterface callback = new HttpCallBackInterface()
    {
      @Override
      public void onFilare(Exception paramException)
      {
        if (SecondHandCarNewOrdinaryActivity.this.mLoadingDialog != null)
          SecondHandCarNewOrdinaryActivity.this.mLoadingDialog.dismiss();
        if (SecondHandCarNewOrdinaryActivity.this.PageIndex > 1)
          SecondHandCarNewOrdinaryActivity.this.PageIndex--;
        SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
        Toast.makeText(SecondHandCarNewOrdinaryActivity.this.mContext, "加载失败", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(int paramInt, Object paramObject)
      {
        if (SecondHandCarNewOrdinaryActivity.this.mLoadingDialog != null)
          SecondHandCarNewOrdinaryActivity.this.mLoadingDialog.dismiss();
        try
        {
          JSONObject jsonObject = new JSONObject(paramObject.toString());
          // Here the list is cleared only after the body parses as JSON, so an unparsable page-1
          // body keeps the old rows.
          if (SecondHandCarNewOrdinaryActivity.this.PageIndex == 1)
            SecondHandCarNewOrdinaryActivity.this.list.clear();
          if (jsonObject.getString("success").equals("true"))
          {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            SecondHandCarNewOrdinaryActivity.this.countlist = 0;
            SecondHandCarNewOrdinaryActivity.this.countlist = jsonArray.length();
            if (jsonArray.length() > 0)
            {
              SecondHandCarNewOrdinaryActivity.this.xlistview.setPullLoadEnable(true);
              for (int i = 0; i < jsonArray.length(); i++)
              {
                SecondHandCarNewOrdinaryActivity.this.sencondHandCarAuthenticationInfo = new SencondHandCarAuthenticationInfo();
                JSONObject jsonAuthentication = (JSONObject) jsonArray.get(i);
                SencondHandCarAuthenticationInfo info = SecondHandCarNewOrdinaryActivity.this.sencondHandCarAuthenticationInfo;
                info.c_img = jsonAuthentication.getString("c_img");
                info.c_title = jsonAuthentication.getString("c_title");
                info.c_name = jsonAuthentication.getString("c_name");
                info.detailsUrl = jsonAuthentication.getString("detailsUrl");
                info.c_source_type = jsonAuthentication.getString("c_source_type");
                info.c_roadhaul = jsonAuthentication.getString("c_roadhaul");
                info.c_price = jsonAuthentication.getString("c_price");
                info.c_license_time = jsonAuthentication.getString("c_license_time");
                info.c_id = jsonAuthentication.getString("c_id");
                info.c_is_certification = jsonAuthentication.getString("c_is_certification");
                info.c_issued_time = jsonAuthentication.getString("c_issued_time");
                info.c_labels = jsonAuthentication.getString("c_labels");
                info.c_tableName = jsonAuthentication.getString("c_tableName");
                SecondHandCarNewOrdinaryActivity.this.list.add(info);
              }
              SecondHandCarNewOrdinaryActivity.this.adapter.notifyDataSetChanged();
              if (SecondHandCarNewOrdinaryActivity.this.PageIndex == 1)
                SecondHandCarNewOrdinaryActivity.this.ListViewRefreshSuccess();
              // After a new sort, price or brand choice (LoadMore false), the list jumps back to
              // its first data row.
              if (!SecondHandCarNewOrdinaryActivity.this.LoadMore)
                SecondHandCarNewOrdinaryActivity.this.xlistview.setSelection(1);
              SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
              if (SecondHandCarNewOrdinaryActivity.this.countlist < 10)
                SecondHandCarNewOrdinaryActivity.this.xlistview.setPullLoadEnable(false);
            }
            else
            {
              SecondHandCarNewOrdinaryActivity.this.xlistview.setPullLoadEnable(false);
              SecondHandCarNewOrdinaryActivity.this.adapter.notifyDataSetChanged();
              SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
            }
          }
          else
          {
            SecondHandCarNewOrdinaryActivity.this.xlistview.setPullLoadEnable(false);
            SecondHandCarNewOrdinaryActivity.this.adapter.notifyDataSetChanged();
            SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
          }
        }
        catch (JSONException jsonException)
        {
          jsonException.printStackTrace();
          SecondHandCarNewOrdinaryActivity.this.adapter.notifyDataSetChanged();
          SecondHandCarNewOrdinaryActivity.this.OnPullLoaded();
        }
      }
    };
    httpHandler.GetSecondCarVagueSearch(params, callback);
  }

  /**
   * Highlights one header tab: 0 is sort, 1 is brand and 2 is price; any other value leaves all
   * three in their plain style. Text color -1 is white.
   */
  private void setClickTextStyle(int paramInt)
  {
    initClickTextStyle();
    switch (paramInt)
    {
    case 0:
      this.text_pai.setBackgroundResource(R.drawable.bg_selected_totle);
      this.text_pai.setTextColor(-1);
      return;
    case 1:
      this.text_brand.setBackgroundResource(R.drawable.bg_selected_totle);
      this.text_brand.setTextColor(-1);
      return;
    case 2:
      this.text_price.setBackgroundResource(R.drawable.bg_selected_totle);
      this.text_price.setTextColor(-1);
      return;
    default:
    }
  }

  /**
   * Resets all three tabs to a white background (-1) and grey text, so at most one tab stays
   * highlighted.
   */
  private void initClickTextStyle() {
    this.text_pai.setBackgroundColor(-1);
    this.text_brand.setBackgroundColor(-1);
    this.text_price.setBackgroundColor(-1);
    TextView textView = this.text_pai;
    int colorInt = Color.parseColor("#7a7e83");
    textView.setTextColor(colorInt);
    TextView textView1 = this.text_brand;
    int colorInt1 = Color.parseColor("#7a7e83");
    textView1.setTextColor(colorInt1);
    TextView textView2 = this.text_price;
    int colorInt2 = Color.parseColor("#7a7e83");
    textView2.setTextColor(colorInt2);
  }

  /**
   * Ends both the pull-down and the load-more animation; every callback outcome calls it.
   */
  private void OnPullLoaded() {
    this.xlistview.stopRefresh();
    this.xlistview.stopLoadMore();
  }

  /**
   * Handles the two filter screens: code 110 switches to the accurate filter query, and code 10
   * sets the brand for the vague search.
   */
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // The three tabs go back to their placeholder labels, which PopWindowInit and PopWindowInit2
    // read as "no choice" when they pick the preselected row.
    if ((paramInt1 == FILTER_REQUEST_CODE) && (paramInt2 == -1))
    {
      showLoadingDialog();
      this.reslut = true;
      Bundle localBundle = paramIntent.getExtras();
      // The brand is read from the "series" key; sort and price keep their old values, but
      // getResult does not send them.
      this.brand = localBundle.getString("series");
      this.mDisplacement = localBundle.getString("c_displacement");
      this.mPrice = localBundle.getString("price");
      this.mYear = localBundle.getString("year");
      this.mLabel = localBundle.getString("label");
      this.mMileage = localBundle.getString("mileage");
      this.mCoopCode = localBundle.getString("coop_code");
      this.mSourceType = localBundle.getString("source_type");
      this.mCarType = localBundle.getString("c_car_type");
      this.text_pai.setText("排序");
      this.text_price.setText("价格");
      this.text_brand.setText("品牌");
      // Starting from page 1 makes the callback replace the rows instead of appending to them.
      this.PageIndex = 1;
      getResult();
    }
    else if ((paramInt1 == 10) && (paramInt2 == -1))
    {
      this.reslut = false;
      showLoadingDialog();
      this.brand = paramIntent.getStringExtra("searies");
      AppData.mSeries = this.brand;
      if ("".equals(this.brand)) {
        this.text_brand.setText("不限");
        this.brand = "0";
      } else {
        this.text_brand.setText(this.brand);
      }
      this.PageIndex = 1;
      getVagueSearch();
    }
  }

  /**
   * Same as OnPullLoaded but also sets the list's refresh time text; called only after a non-empty
   * first page.
   */
  private void ListViewRefreshSuccess()
  {
    this.xlistview.stopRefresh();
    this.xlistview.stopLoadMore();
    this.xlistview.setRefreshTime("刚刚");
  }

  /**
   * Builds a new sort popup and adapter each time it opens. The current tab text decides the
   * preselected row, and the placeholder label maps to the default option.
   */
  private void PopWindowInit() {
    if (this.text_pai.getText().toString().equals("排序"))
      this.str = "默认";
    else
      this.str = this.text_pai.getText().toString();
    this.mPopAdapter = new PopWindowSencondListAdapter(this.mContext, this.mStrs, this.str);
    this.mPopList.setAdapter(this.mPopAdapter);
    // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; the popup is made focusable with a
    // background and outside touch on, so outside taps can close it.
    this.mPopWindow = new PopupWindow(this.mPopView, -1, -2, false);
    this.mPopWindow.setBackgroundDrawable(new BitmapDrawable());
    this.mPopWindow.setOutsideTouchable(true);
    this.mPopWindow.setFocusable(true);
    // Picking a sort closes the popup, shows loading and reruns the vague search from page 1, so
    // the result scrolls to the top.
    this.mPopList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
      {
        SecondHandCarNewOrdinaryActivity.this.mPopWindow.dismiss();
        SecondHandCarNewOrdinaryActivity.this.showLoadingDialog();
        SecondHandCarNewOrdinaryActivity.this.LoadMore = false;
        // Positions in the list match mStrs, which onCreate fills from mSetStrs.
        SecondHandCarNewOrdinaryActivity.this.str = SecondHandCarNewOrdinaryActivity.this.mStrs.get(paramInt);
        String selected = SecondHandCarNewOrdinaryActivity.this.str;
        if (selected.equals("默认")) {
          SecondHandCarNewOrdinaryActivity.this.sort = 0;
          SecondHandCarNewOrdinaryActivity.this.text_pai.setText("默认");
        } else if (selected.equals("按价格")) {
          SecondHandCarNewOrdinaryActivity.this.sort = 1;
          SecondHandCarNewOrdinaryActivity.this.text_pai.setText("按价格");
        } else if (selected.equals("按里程")) {
          SecondHandCarNewOrdinaryActivity.this.sort = 2;
          SecondHandCarNewOrdinaryActivity.this.text_pai.setText("按里程");
        } else if (selected.equals("按车龄")) {
          SecondHandCarNewOrdinaryActivity.this.sort = 3;
          SecondHandCarNewOrdinaryActivity.this.text_pai.setText("按车龄");
        }
        // A sort choice always switches refresh and load-more back to the vague search; the
        // accurate filter fields stay set but that query no longer sends them.
        SecondHandCarNewOrdinaryActivity.this.reslut = false;
        SecondHandCarNewOrdinaryActivity.this.PageIndex = 1;
        SecondHandCarNewOrdinaryActivity.this.getVagueSearch();
      }
    });
  }

  /**
   * Same pattern as PopWindowInit for the price grid; the placeholder tab text preselects the
   * unlimited option.
   */
  private void PopWindowInit2()
  {
    if (this.text_price.getText().toString().equals("价格"))
      this.str2 = "不限";
    else
      this.str2 = this.text_price.getText().toString();
    this.mPopAdapter2 = new PopWindowSencondListAdapter(this.mContext, this.mStrs2, this.str2);
    this.mGridView.setAdapter(this.mPopAdapter2);
    this.mPopWindow2 = new PopupWindow(this.mPopView2, -1, -2, false);
    this.mPopWindow2.setBackgroundDrawable(new BitmapDrawable());
    this.mPopWindow2.setOutsideTouchable(true);
    this.mPopWindow2.setFocusable(true);
    this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
      {
        SecondHandCarNewOrdinaryActivity.this.mPopWindow2.dismiss();
        SecondHandCarNewOrdinaryActivity.this.showLoadingDialog();
        SecondHandCarNewOrdinaryActivity.this.LoadMore = false;
        SecondHandCarNewOrdinaryActivity.this.str2 = SecondHandCarNewOrdinaryActivity.this.mStrs2.get(paramInt);
        String selected = SecondHandCarNewOrdinaryActivity.this.str2;
        // Maps the chosen label to its band index; for example, "10-20万" sets price to 3.
        if (selected.equals("不限")) {
          SecondHandCarNewOrdinaryActivity.this.price = 0;
          SecondHandCarNewOrdinaryActivity.this.text_price.setText("不限");
        } else if (selected.equals("5万以下")) {
          SecondHandCarNewOrdinaryActivity.this.price = 1;
          SecondHandCarNewOrdinaryActivity.this.text_price.setText("5万以下");
        } else if (selected.equals("5-10万")) {
          SecondHandCarNewOrdinaryActivity.this.price = 2;
          SecondHandCarNewOrdinaryActivity.this.text_price.setText("5-10万");
        } else if (selected.equals("10-20万")) {
          SecondHandCarNewOrdinaryActivity.this.price = 3;
          SecondHandCarNewOrdinaryActivity.this.text_price.setText("10-20万");
        } else if (selected.equals("20-30万")) {
          SecondHandCarNewOrdinaryActivity.this.price = 4;
          SecondHandCarNewOrdinaryActivity.this.text_price.setText("20-30万");
        } else if (selected.equals("30-60万")) {
          SecondHandCarNewOrdinaryActivity.this.price = 5;
          SecondHandCarNewOrdinaryActivity.this.text_price.setText("30-60万");
        } else if (selected.equals("60-100万")) {
          SecondHandCarNewOrdinaryActivity.this.price = 6;
          SecondHandCarNewOrdinaryActivity.this.text_price.setText("60-100万");
        } else if (selected.equals("100万以上")) {
          SecondHandCarNewOrdinaryActivity.this.price = 7;
          SecondHandCarNewOrdinaryActivity.this.text_price.setText("100万以上");
        }
        SecondHandCarNewOrdinaryActivity.this.reslut = false;
        SecondHandCarNewOrdinaryActivity.this.PageIndex = 1;
        SecondHandCarNewOrdinaryActivity.this.getVagueSearch();
      }
    });
  }

  /**
   * Built lazily and reused. Without a network connection a toast is shown instead, but callers
   * still send the request. The dialog is dismissed in the request callbacks.
   */
  private void showLoadingDialog()
  {
    if (this.mLoadingDialog == null) {
      this.mLoadingDialog = new LoadingDialog(this);
    }
    if (NetworkUtils.isNetworkAvailable(this)) {
      this.mLoadingDialog.show();
      return;
    }
    String str = "请连接网络...";
    Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
  }

  /**
   * Advances the cursor before the request; for example, page 1 becomes 2, and a failed request
   * puts it back to 1.
   */
  @Override
  public void onLoadMore()
  {
    int i = this.PageIndex + 1;
    this.PageIndex = i;
    this.LoadMore = true;
    if (!this.reslut) {
      getVagueSearch();
    } else {
      getResult();
    }
  }

  /**
   * Turns load-more back on because a short earlier page may have turned it off, and empties the
   * list at once, so nothing stale shows while page 1 loads.
   */
  @Override
  public void onRefresh()
  {
    this.xlistview.setPullLoadEnable(true);
    this.PageIndex = 1;
    this.list.clear();
    this.adapter.notifyDataSetChanged();
    if (!this.reslut) {
      getVagueSearch();
    } else {
      getResult();
    }
  }

  /**
   * Loading starts before the views are found. The adapter is attached after the city and
   * searchKey extras are read, and the option lists are filled before any popup can open.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    setContentView(R.layout.activity_sencond_hand_car_new_ordinary);
    this.mContext = this;
    showLoadingDialog();

    this.xlistview = (InformationXListView)findViewById(R.id.xListView_sencond_hand_car_ordinary);
    this.view_pop = findViewById(R.id.view_pop);
    this.mback = findViewById(R.id.linearLayout_second_car_ordinary_back);
    this.text_pai = ((TextView)findViewById(R.id.text_pai));
    this.text_price = ((TextView)findViewById(R.id.text_price));
    this.text_brand = ((TextView)findViewById(R.id.text_brand));
    this.view_brand = findViewById(R.id.view_brand);
    this.accurate = findViewById(R.id.view_activity_second_car_ordinary_accurate);
    this.mPopView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_sencond_pop_window, null);
    this.mPopList = ((ListView)this.mPopView.findViewById(R.id.listview_sencond));
    this.mPopView2 = LayoutInflater.from(this.mContext).inflate(R.layout.layout_sencond_pop_window_gridview, null);
    this.mGridView = ((GridView)this.mPopView2.findViewById(R.id.gridview_sencond));
    this.view_close_gridview = this.mPopView2.findViewById(R.id.view_close_gridview);
    this.view_close = this.mPopView.findViewById(R.id.view_close);

    this.xlistview.setPullRefreshEnable(true);
    // The list starts without an adapter; the real adapter is attached after the intent extras are
    // read.
    this.xlistview.setAdapter(null);
    this.xlistview.setPullLoadEnable(false);
    this.xlistview.setXListViewListener(this);

    Intent localIntent = getIntent();
    String city = localIntent.getStringExtra("city");
    // Without a city extra the city stays an empty string in every request.
    if (city != null) {
      this.city = localIntent.getStringExtra("city");
    }
    // A searchKey extra becomes the brand, which the first vague search sends as brand.
    if (localIntent.getStringExtra("searchKey") != null)
    {
      this.brand = localIntent.getStringExtra("searchKey");
      AppData.mSeries = this.brand;
    }

    this.adapter = new SencondHandCarAuthenticationAdapter(this.list, this.mContext);
    this.xlistview.setAdapter(this.adapter);

    this.text_pai.setOnClickListener(new MyClick());
    this.view_close.setOnClickListener(new MyClick());
    this.text_price.setOnClickListener(new MyClick());
    this.text_brand.setOnClickListener(new MyClick());
    this.view_close_gridview.setOnClickListener(new MyClick());
    this.accurate.setOnClickListener(new MyClick());
    this.mback.setOnClickListener(new MyClick());

    // Fills the lists that back the popups; positions here are the indexes that the item clicks
    // read.
    for (int i = 0; i < this.mSetStrs.length; i++) {
      this.mStrs.add(this.mSetStrs[i]);
    }
    for (int i = 0; i < this.mSetStrs2.length; i++) {
      this.mStrs2.add(this.mSetStrs2[i]);
    }
    this.xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
      {
        // the list view's header row shifts positions by one
        Intent localIntent = new Intent(SecondHandCarNewOrdinaryActivity.this.mContext, SecondHandCarInfoActivity.class);
        // The table name, id and details URL of the tapped row identify the car for the detail
        // screen.
        localIntent.putExtra("c_tableName", SecondHandCarNewOrdinaryActivity.this.list.get(arg2 - 1).c_tableName);
        localIntent.putExtra("c_id", SecondHandCarNewOrdinaryActivity.this.list.get(arg2 - 1).c_id);
        localIntent.putExtra("detailsUrl", SecondHandCarNewOrdinaryActivity.this.list.get(arg2 - 1).detailsUrl);
        SecondHandCarNewOrdinaryActivity.this.startActivity(localIntent);
      }
    });

    // The first load is always the vague search, because reslut starts out false.
    getVagueSearch();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * One listener class for every header and popup control, chosen by view id; each registration
   * creates its own instance.
   */
  class MyClick
    implements View.OnClickListener
  {
    MyClick()
    {
    }

    @Override
    public void onClick(View v)
    {
      int i = v.getId();
      switch (i) {
      // Opens the brand screen with request code 10 and the current city; onActivityResult handles
      // the choice.
      case R.id.text_brand:
      {
        SecondHandCarNewOrdinaryActivity.this.setClickTextStyle(1);
        Intent brandIntent = new Intent(SecondHandCarNewOrdinaryActivity.this.mContext, ChooseCarModelsFilterActivity.class);
        brandIntent.putExtra("cityName", SecondHandCarNewOrdinaryActivity.this.city);
        SecondHandCarNewOrdinaryActivity.this.startActivityForResult(brandIntent, 10);
        break;
      }

      // The price popup is rebuilt on every tap, so its preselected row follows the current tab
      // text; it drops down under view_pop.
      case R.id.text_price:
        SecondHandCarNewOrdinaryActivity.this.setClickTextStyle(2);
        SecondHandCarNewOrdinaryActivity.this.PopWindowInit2();
        SecondHandCarNewOrdinaryActivity.this.mPopWindow2.showAsDropDown(SecondHandCarNewOrdinaryActivity.this.view_pop, 0, 0);
        break;

      // Close control inside the sort popup; mPopWindow exists here because the sort tab built it
      // first.
      case R.id.view_close:
        SecondHandCarNewOrdinaryActivity.this.mPopWindow.dismiss();
        break;

      case R.id.text_pai:
        SecondHandCarNewOrdinaryActivity.this.setClickTextStyle(0);
        SecondHandCarNewOrdinaryActivity.this.PopWindowInit();
        SecondHandCarNewOrdinaryActivity.this.mPopWindow.showAsDropDown(SecondHandCarNewOrdinaryActivity.this.view_pop, 0, 0);
        break;

      case R.id.linearLayout_second_car_ordinary_back:
        SecondHandCarNewOrdinaryActivity.this.finish();
        break;

      // Opens the accurate filter screen with the city and the certification flag; its result
      // comes back with FILTER_REQUEST_CODE.
      case R.id.view_activity_second_car_ordinary_accurate:
      {
        Intent filterIntent = new Intent(SecondHandCarNewOrdinaryActivity.this.mContext, SecondHandCarAccurateFilterActivity.class);
        filterIntent.putExtra("c_is_certification", "1");
        filterIntent.putExtra("city", SecondHandCarNewOrdinaryActivity.this.city);
        SecondHandCarNewOrdinaryActivity.this.startActivityForResult(filterIntent, FILTER_REQUEST_CODE);
        break;
      }

      case R.id.view_close_gridview:
        SecondHandCarNewOrdinaryActivity.this.mPopWindow2.dismiss();
        break;

      default:
        break;
      }
    }
  }
}
