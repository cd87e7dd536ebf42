/*
 * Shows a used-car valuation passed in as a JSON string extra: it fills the header views and
 * switches three price fields (dealer buy, individual, dealer sell) between the "excellent",
 * "good" and "normal" condition tiers. onCreate reads the extras and parses them through getResult
 * into list1 and the trends JSON. It then loads a chart page whose onPageFinished callback injects
 * trends as a JavaScript global and fires a data_ready event. A parallel HTTP request stores a
 * loan link in url for the loan button. The other buttons reopen the appraisal form with the same
 * inputs, or open a second-hand search or a sell screen.
 */
package com.zenvorio.carlife.vehicles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.zenvorio.activity.BaseActivity;
import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.WebViewHomeActivity;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.gson.CarAppraismentEvalPrices;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.newsecondhand.SecondHandCarNewSearchActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarAppraisementResultActivity extends BaseActivity implements View.OnClickListener {
	TextView mTitle,mPrice,mTime,mMile,mCity,mRevise;
	View mNormal,mExcellentl,mGood,mBack;
	TextView mNormalText,mExcellentlText,mGoodText;
	WebView mWebView;
	Context mContext;
	ScrollView scrollview;
	/**
	 * data is the raw JSON result; time1 is the text shown on screen, while time is only forwarded
	 * to the screens opened from here.
	 */
	String data,city,time,time1,mile,input,brand,carid,modelID,carNumber;
	TextView text_second_car,text_loan_car,text_sell_car,text_dealer,text_penson,text_retailer;
	String trends;
	String url;
	/**
	 * Filled by getResult, one entry per condition tier, and searched by getPrice on each tier
	 * switch.
	 */
	List<CarAppraismentEvalPrices> list1 = new ArrayList<CarAppraismentEvalPrices>();
	/**
	 * Base address of the chart page, loaded once in WebViewInit.
	 */
	String mStrURL = "http://uc.carchart.example/Chart-va2.html?";

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_car_appraisement_result);
	        // Registers this activity with the application-wide list kept by BtboApp.
	        BtboApp.getInstance().addActivity(this);
	        // Must run before getResult, which writes into the views that init looks up; init also
	        // reads the brand and car id extras.
	        init();
	        
	        data = getIntent().getStringExtra("data");
	        city = getIntent().getStringExtra("city");
	        time = getIntent().getStringExtra("time");
	        time1 = getIntent().getStringExtra("time1");
	        mile = getIntent().getStringExtra("mile");
	        input = getIntent().getStringExtra("input");
	        // With no result data, list1 stays empty and trends stays null, so the price views
	        // keep their layout text and the chart receives null.
	        if(!TextUtils.isEmpty(data)){
	        	getResult();
	        }
	        
	        // Runs after getResult so trends is already set when onPageFinished injects it.
	        WebViewInit();
	    	getCarLoanURL();
	    }
	    
	    private void init() {
	    	mContext = CarAppraisementResultActivity.this;
	    	mTitle = (TextView) findViewById(R.id.title);
	    	mPrice = (TextView) findViewById(R.id.price);
	    	mCity = (TextView) findViewById(R.id.city);
	    	mTime = (TextView) findViewById(R.id.time);
	    	mMile = (TextView) findViewById(R.id.mile);
	    	mRevise = (TextView) findViewById(R.id.revise);
	    	mNormal = findViewById(R.id.view_normal);
	    	mExcellentl = findViewById(R.id.view_excellent);
	    	mGood =  findViewById(R.id.view_good);
	    	mBack = findViewById(R.id.view_back);
	    	mNormalText = (TextView) findViewById(R.id.text_normal);
	    	mExcellentlText = (TextView) findViewById(R.id.text_excellent);
	    	mGoodText = (TextView) findViewById(R.id.text_good);
	    	text_dealer = (TextView) findViewById(R.id.text_dealer);
	    	text_penson = (TextView) findViewById(R.id.text_penson);
	    	text_retailer = (TextView) findViewById(R.id.text_retailer);
	    	text_second_car = (TextView) findViewById(R.id.text_second_car);
	    	text_loan_car = (TextView) findViewById(R.id.text_loan_car);
	    	text_sell_car = (TextView) findViewById(R.id.text_sell_car);
	    	mWebView = (WebView) findViewById(R.id.webview);
	    	scrollview = (ScrollView) findViewById(R.id.scrollview);
	    	
	    	mBack.setOnClickListener(this);
	    	mRevise.setOnClickListener(this);
	    	mExcellentl.setOnClickListener(this);
	    	mGood.setOnClickListener(this);
	    	mNormal.setOnClickListener(this);
	    	text_second_car.setOnClickListener(this);
	    	text_sell_car.setOnClickListener(this);
	    	text_loan_car.setOnClickListener(this);
	    	
	    	brand = getIntent().getStringExtra("brand");
			carid = getIntent().getStringExtra("carId");
			modelID = getIntent().getStringExtra("modelID");
			carNumber = getIntent().getStringExtra("carNumber");
		}
	    
	    public void getResult(){
	    	try {
	    		// Expects a top-level "data" object holding model_name, model_price, eval_prices
	    		// and trends; a missing key throws, and the catch below leaves only the views
	    		// already set.
	    		JSONObject jsonObject1 = new JSONObject(data.toString()).getJSONObject("data");
	    		mTitle.setText(jsonObject1.getString("model_name"));
				// A model_price of "12.5" shows as the guide-price label followed by 12.5 and the
				// ten-thousand unit.
				mPrice.setText("新车指导价："+jsonObject1.getString("model_price")+"万");
				mCity.setText(city);
				mTime.setText(time1);
				mMile.setText(mile+"公里");
				JSONArray jsonArray = jsonObject1.getJSONArray("eval_prices");
				trends = jsonObject1.getJSONArray("trends").toString();
				for(int i=0;i<jsonArray.length();i++){
					// Each array element is turned back into a JSON string and parsed by Gson into
					// one CarAppraismentEvalPrices.
					String da = jsonArray.getString(i);
					Gson gson = new Gson();  
					Type type = new TypeToken<CarAppraismentEvalPrices>() {}.getType(); 
					CarAppraismentEvalPrices mCarAppraismentEvalPrices = gson.fromJson(da, type);  
					list1.add(mCarAppraismentEvalPrices);
				}
				// Shows the excellent tier first, the same as tapping the excellent tab.
				getPrice("excellent");
	    	}catch (Exception e){
	    		
	    	}
	    }
	    
	    /**
	     * Scans every entry whose condition equals text; if several match, the last one wins, and
	     * if none match, the three views keep their previous values. A null price field would
	     * display as "null" before the unit.
	     */
	    public void getPrice(String text){
	    	for(int i =0;i<list1.size();i++){
	    		if(text.equals(list1.get(i).condition)){
	    			text_dealer.setText(list1.get(i).dealer_buy_price+"万元");
	    			text_penson.setText(list1.get(i).individual_price+"万元");
	    			text_retailer.setText(list1.get(i).dealer_price+"万元");
	    		}
	    	}
	    }

	    @Override
		@SuppressLint("NewApi")
		public void onClick(View view) {
			// Each condition tab colours its own label blue, gives it the highlight background,
			// greys the other two labels and clears their backgrounds, then shows that tier's
			// prices.
			switch (view.getId()) {
			case R.id.view_back:
				this.finish();
				break;
			case R.id.revise:
				// Calls exit3 on the app before starting the appraisal form with type "2" and
				// every original input, so the form gets back the same brand, car, city, date,
				// mileage and input.
				BtboApp.getInstance().exit3();
				Intent intent3 = new Intent(this,CarAppraisementActivity.class);
				intent3.putExtra("type", "2");
				intent3.putExtra("brand", brand);
				intent3.putExtra("carId", carid);
				intent3.putExtra("modelID", modelID);
				intent3.putExtra("carNumber", carNumber);
				intent3.putExtra("city", city);
				intent3.putExtra("time", time);
				intent3.putExtra("mile", mile);
				intent3.putExtra("input", input);
				startActivity(intent3);
				break;
			case R.id.view_excellent:
				mExcellentlText.setBackgroundResource(R.drawable.icon_appraisment_title_bg);
				mExcellentlText.setTextColor(Color.parseColor("#00C3FF"));
				mNormalText.setTextColor(Color.parseColor("#999999"));
				mGoodText.setTextColor(Color.parseColor("#999999"));
				// setBackground exists from API 16; older versions use the deprecated
				// setBackgroundDrawable for the same effect.
				if(Build.VERSION.SDK_INT >= 16){
					mGoodText.setBackground(null);
					mNormalText.setBackground(null);
				}else{
					mGoodText.setBackgroundDrawable(null);
					mNormalText.setBackgroundDrawable(null);
				}
				getPrice("excellent");
				break;
			case R.id.view_good:
				mGoodText.setBackgroundResource(R.drawable.icon_appraisment_title_bg);
				mNormalText.setTextColor(Color.parseColor("#999999"));
				mGoodText.setTextColor(Color.parseColor("#00C3FF"));
				mExcellentlText.setTextColor(Color.parseColor("#999999"));
				if(Build.VERSION.SDK_INT >= 16){
					mExcellentlText.setBackground(null);
					mNormalText.setBackground(null);
				}else{
					mExcellentlText.setBackgroundDrawable(null);
					mNormalText.setBackgroundDrawable(null);
				}
				getPrice("good");
				break;
			case R.id.view_normal:
				mNormalText.setTextColor(Color.parseColor("#00C3FF"));
				mExcellentlText.setTextColor(Color.parseColor("#999999"));
				mGoodText.setTextColor(Color.parseColor("#999999"));
				if(Build.VERSION.SDK_INT >= 16){
					mExcellentlText.setBackground(null);
					mGoodText.setBackground(null);
				}else{
					mGoodText.setBackgroundDrawable(null);
					mExcellentlText.setBackgroundDrawable(null);
				}
				mNormalText.setBackgroundResource(R.drawable.icon_appraisment_title_bg);
				getPrice("normal");
				break;
			case R.id.text_second_car:
				Intent intent = new Intent(this,SecondHandCarNewSearchActivity.class);
		    	intent.putExtra("type", "car");
		    	intent.putExtra("city", city);
		    	intent.putExtra("brand", brand);
		    	startActivity(intent);
				break;
			// url is set only after getCarLoanURL succeeds; a tap before that passes a null url
			// extra.
			case R.id.text_loan_car:
				Intent it = new Intent(mContext,WebViewHomeActivity.class);
				it.putExtra("url", url);
		        this.startActivity(it);
				break;
			case R.id.text_sell_car:
				Intent intent2 = new Intent(this,CarSellActivity.class);
				intent2.putExtra("city", city);
				intent2.putExtra("time", time);
				intent2.putExtra("brand", brand);
				intent2.putExtra("carId", carid);
				intent2.putExtra("modelID", modelID);
				intent2.putExtra("carNumber", carNumber);
				intent2.putExtra("mile", mile);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}

		private void loadJavaSript() {
			// Builds a javascript: URL that assigns the trends JSON array to window.BTBO_CHART and
			// then triggers data_ready through the page's own $ function, so the page must define
			// $.
			String url = "javascript:window.BTBO_CHART =" + trends + ";"+ "$(document).trigger('data_ready')";
			Log.d("SSS",url);
			mWebView.loadUrl(url);
		}
		
		@SuppressLint({"NewApi", "JavascriptInterface" })
		private void WebViewInit() {
			// Injecting on onPageFinished ensures the chart page's scripts exist before the data
			// and event arrive.
			mWebView.setWebViewClient(new WebViewClient(){

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					loadJavaSript();
				}

				@Override
				public void onPageStarted(WebView view, String url, 
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}
		         
		    });
		    
		    mWebView.loadUrl(mStrURL);

		    WebSettings setting = mWebView.getSettings();
			setting.setJavaScriptEnabled(true);
	        setting.setJavaScriptCanOpenWindowsAutomatically(true);
	        
	        // Single-column layout plus wide viewport and overview mode fit the chart page to the
	        // view width.
	        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	        setting.setSupportZoom(true);
	        setting.setBuiltInZoomControls(true);
	        setting.setUseWideViewPort(true);
	        setting.setLoadWithOverviewMode(true);
	        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	        // The cache mode is set again below to LOAD_CACHE_ELSE_NETWORK, and that later value
	        // is the one in effect.
	        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
	        mWebView.setVerticalScrollBarEnabled(false); //设置不显示纵向滚动条
	        mWebView.setVerticalScrollbarOverlay(false); //没有纵向滚动条并且滚动条不会覆盖网页中的内容
	        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //设置滚动条风格，不留白边或预留位置显示滚动条。
	        
	        // setDisplayZoomControls exists from Honeycomb (API 11); earlier versions hide the
	        // zoom buttons by reflection instead.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            mWebView.getSettings().setDisplayZoomControls(false);
	        } else {
	        	setZoomControlGone(mWebView);
	        }
	        
	        setting.setAllowFileAccess(true);
	        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	        setting.setDomStorageEnabled(true);
	        setting.setDatabaseEnabled(true);
		    mWebView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onReceivedTitle(WebView view, String title) {
					
		        }
		    	@Override
		    	public void onProgressChanged(WebView view, int newProgress) {
		    		super.onProgressChanged(view, newProgress);
		    	}
		    });
		    
		}
	    
	    // 通过反射替换 WebView 的缩放控制器并隐藏缩放按钮
	    private void setZoomControlGone(View view) {
	        Class classType;
	        Field field;
	        try {
	            classType = WebView.class;
	            // Swaps WebView's private mZoomButtonsController field for a new controller whose
	            // zoom controls are GONE; any reflection failure is printed and ignored, leaving
	            // the default controls.
	            field = classType.getDeclaredField("mZoomButtonsController");
	            field.setAccessible(true);
	            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
	            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
	            try {
	                field.set(view, mZoomButtonsController);
	            } catch (IllegalArgumentException e) {
	                e.printStackTrace();
	            } catch (IllegalAccessException e) {
	                e.printStackTrace();
	            }
	        } catch (SecurityException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (NoSuchFieldException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    //车贷上线获取到url
		public void getCarLoanURL() {
			// Sends the loan-link request with no parameters; only a response with success true
			// and a data.cl_link_url string sets url, and any parse error or failure leaves url
			// unchanged.
			HttpHandler.getInstance(mContext).getRequestDataNew(mContext.getString(R.string.s_http_new_car_info_get_car_loan_url), null, new HttpCallBackInterface() {

				@Override
				public void onSuccess(int error, Object response) {
					
					try {
						JSONObject jsonObject = new JSONObject(response.toString());
						if (jsonObject.optBoolean("success")) {
							JSONObject jsonarray = jsonObject.getJSONObject("data");
							url = jsonarray.getString("cl_link_url");
						}
					} catch (Exception e) {
						
					}
				}

				@Override
				public void onFilare(Exception e) {
					
				}
			});
		}
}
