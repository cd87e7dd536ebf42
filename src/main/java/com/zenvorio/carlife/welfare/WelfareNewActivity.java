/*
 * Builds the welfare home screen. A header holds seven image slots, six labels, an hour label, an
 * amount label and a grid, and it sits above a pull-to-refresh list with no adapter of its own.
 * loadData fires three requests that share one channel parameter map, each with a callback holding
 * this activity. bindGrabItems fills the slots from crazyGrabList, and showSnatchList fills the
 * grid from snatchList and ends the refresh. Pulling down calls loadData again, and onDestroy
 * points the static context away from the destroyed activity.
 */
package com.zenvorio.carlife.welfare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.SnatchAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.model.CrazyGrabItem;
import com.zenvorio.carlife.utils.CommonUtils;
import com.zenvorio.carlife.utils.ImageLoader;
import com.zenvorio.carlife.view.MyGridView;
import com.zenvorio.carlife.view.xlistview.HomeMXListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 福利中心
 */
public class WelfareNewActivity extends Activity implements HomeMXListView.RefreshListener{
	/**
	 * Static, so it is shared by every instance; onDestroy reassigns it so it does not keep a
	 * destroyed activity reachable.
	 */
	static Context context;
	View headerView;
	View scrollView;
	View tabView;
	HomeMXListView listView;
	List<CrazyGrabItem> snatchList;
	TextView moneyView;
	private ImageView backButton;
	List<CrazyGrabItem> crazyGrabList;
	private MyGridView gridView;
	 boolean loaded=true;
	final int requestCode = 1001;
	private ImageLoader imageLoader;
	private TextView dateTime;
	/**
	 * Image slots are indexed by position minus one, and labels by position minus two, because
	 * position 1 has no label.
	 */
	private ImageView[] grabImages = new ImageView[7];
	private TextView[] grabTexts = new TextView[6];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_welfare_main);
		context=this;
		initViews();
		loadData();
	}

	private void initViews(){
		LayoutInflater inflater=(LayoutInflater) context.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and attached to the list through addHeaderView below.
		headerView= inflater.inflate(R.layout.activity_welfare_main_mess,null);
		scrollView=this.findViewById(R.id.welfare_main_scrollview);
		tabView=this.findViewById(R.id.welfare_main_tab_view);
		grabImages[0] = (ImageView) headerView.findViewById(R.id.welfare_crazy_grap_frist);
		grabImages[1] = (ImageView) headerView.findViewById(R.id.welfare_crazy_grap_second);
		grabImages[2] = (ImageView) headerView.findViewById(R.id.welfare_crazy_grap_third);
		grabImages[3] = (ImageView) headerView.findViewById(R.id.welfare_crazy_grap_fourth);
		grabImages[4] = (ImageView) headerView.findViewById(R.id.welfare_crazy_grap_fifth);
		grabImages[5] = (ImageView) headerView.findViewById(R.id.welfare_crazy_grap_sixth);
		grabImages[6] = (ImageView) headerView.findViewById(R.id.welfare_crazy_grap_seventh);
		grabTexts[0] = (TextView) headerView.findViewById(R.id.welfare_chaetosema_two);
		grabTexts[1] = (TextView) headerView.findViewById(R.id.welfare_chaetosema_three);
		grabTexts[2] = (TextView) headerView.findViewById(R.id.welfare_chaetosema_four);
		grabTexts[3] = (TextView) headerView.findViewById(R.id.welfare_chaetosema_five);
		grabTexts[4] = (TextView) headerView.findViewById(R.id.welfare_chaetosema_six);
		grabTexts[5] = (TextView) headerView.findViewById(R.id.welfare_chaetosema_seven);
		dateTime = (TextView) headerView.findViewById(R.id.every_date_time);
		moneyView =(TextView) headerView.findViewById(R.id.welfare_main_money);
		gridView = (MyGridView) headerView.findViewById(R.id.welfare_main_gridview);
		gridView.setFocusable(false);
		backButton=(ImageView) this.findViewById(R.id.welfare_back);
		backButton.setOnClickListener(new BackClickListener());
		imageLoader = new ImageLoader();
		listView =(HomeMXListView) findViewById(R.id.xListView1);
		// The header is the list's only content. With a null adapter and load-more disabled, the
		// list only serves as a pull-to-refresh container.
		listView.addHeaderView(headerView);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(null);
		listView.setPullLoadEnable(false);
		listView.setRefreshListener(this);

	}

	private void loadData(){
		Map<String, String> parameters = new HashMap<String, String>();
		// Both lists are replaced with empty ones on every call, including each pull-to-refresh.
		crazyGrabList = new ArrayList<CrazyGrabItem>();
		snatchList = new ArrayList<CrazyGrabItem>();
		if(!CommonUtils.isNetworkAvailable(context)){
			Toast.makeText(context, "请链接网络", Toast.LENGTH_SHORT).show();
		}
		// One map instance, holding only the channel, is passed to all three requests.
		parameters.put("channel", CommonUtils.getChannel(context));
		ApiClient.HttpRequester.sendRequest(parameters, context.getString(R.string.s_http_new_boot_crazy_grap), new CrazyGrabCallback(WelfareNewActivity.this));
		ApiClient.HttpRequester.sendRequest(parameters, context.getString(R.string.s_http_new_boot_crazy_send), new SendCallback(WelfareNewActivity.this));
		ApiClient.HttpRequester.sendRequest(parameters, context.getString(R.string.s_http_new_boot_crazy_send_total_amount), new TotalAmountCallback(WelfareNewActivity.this));
	}

	final void bindGrabItems(){
		for(int i = 0; i < crazyGrabList.size(); i++){
			// position must parse as an int from 1 to 7. Non-numeric text throws
			// NumberFormatException, and values outside that range index past the arrays, for
			// example 0 gives grabImages[-1].
			int type = Integer.parseInt(crazyGrabList.get(i).position);
			final String merchatntId = crazyGrabList.get(i).merchantId;
			final String IsShop = crazyGrabList.get(i).isShop;
			// Position 1 gets bigPic in grabImages[0]; positions 2 to 4 get middlePic; positions 5
			// to 7 get smallPic. For example, position 6 loads smallPic into grabImages[5] and its
			// label into grabTexts[4].
			if(type == 1){
				// Takes the characters at index 11 and 12 of startTime, so startTime must be at
				// least 13 characters long.
				dateTime.setText(crazyGrabList.get(i).startTime.substring(11, 13) + "点准时开抢");
				imageLoader.loadImage(crazyGrabList.get(i).bigPic,grabImages[type -1]);
			}else if(type > 1 && type < 5){
				imageLoader.loadImage(crazyGrabList.get(i).middlePic,grabImages[type -1]);
				grabTexts[type-2].setText(crazyGrabList.get(i).label);
			}else{
				imageLoader.loadImage(crazyGrabList.get(i).smallPic,grabImages[type -1]);
				grabTexts[type-2].setText(crazyGrabList.get(i).label);
			}
			// Each slot's listener carries its own item's merchant id and isShop. A later item
			// with the same position replaces the earlier listener and image.
			grabImages[type -1].setOnClickListener(new GrabClickListener(WelfareNewActivity.this, merchatntId, IsShop));
		}
	}

	final void showSnatchList(){
		SnatchAdapter adapter = new SnatchAdapter(snatchList, context);
		gridView.setAdapter(adapter);
		// The pull-refresh indicator is stopped only here, after the grid has its adapter.
		stopRefresh();
	}

	@Override
	protected void onDestroy() {
		// The field is reset only while it still refers to this instance, because a newer instance
		// may already have stored itself there.
		if (context == this) {
			context = getApplicationContext();
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// A refresh reloads all three requests and rebuilds both lists from scratch.
		loadData();
	}

	@Override
	public void onLoadMore() {
	}
	/**
	 * Ends both the refresh and load-more states and sets the refresh-time label to a fixed
	 * literal.
	 */
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.welfare_back:
				WelfareNewActivity.this.finish();
				WelfareNewActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;

			default:
				break;
			}
		}
	}
}
