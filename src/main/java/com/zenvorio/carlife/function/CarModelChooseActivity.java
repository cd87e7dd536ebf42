/*
 * Lets the user pick a car model from a list read from the local car model table and returns the
 * choice to the calling activity. onCreate looks up the views, then loadCarModels reads every
 * model, counts them per initial letter A–Z, and shows them in a pinned-header list with a letter
 * side bar. PinnedItemClickListener and CarItemClickListener handle taps on the two lists, and
 * bindCarAdapter shows displayedCarModels in the second list. The back button cancels, and the OK
 * button returns brand and model as one string.
 */
package com.zenvorio.carlife.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvorio.application.BtboApp;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarModelAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.CarModel;
import com.zenvorio.carlife.db.CarModelDao;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.view.listfilter.BladeView;
import com.zenvorio.carlife.view.listfilter.LetterIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;
import com.zenvorio.carlife.view.listfilter.SectionedListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择Activity
 *
 */
public class CarModelChooseActivity extends Activity {

	//上下文
	Context context;

	//标题区
	View topBar;
	/**
	 * Both title buttons use ButtonClickListener, which picks the action by view id.
	 */
	ImageView backButton;
	TextView okButton;
	
	//车型列表
	PinnedHeaderListView pinnedList;
	/**
	 * Second list, filled only through bindCarAdapter from displayedCarModels.
	 */
	ListView carListView;
	/**
	 * Serves the pinned list's rows and is also its scroll listener.
	 */
	SectionedListAdapter sectionAdapter;
	CarModelAdapter carAdapter;

	//车型分组
	LetterIndexer sectionIndexer;
	/**
	 * Side bar of letters; letter changes go to LetterChangeListener.
	 */
	BladeView letterBar;


	//A - Z字母数组
	private String[] letters = new String[] {
			"A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y",
			"Z" };
	/**
	 * Same length as letters: letterCounts[i] is how many models have letters[i] as their initial.
	 */
	private int[] letterCounts;

	//车型数据
	List<CarModel> carModels = new ArrayList<CarModel>();
	/**
	 * Source of the second list's rows; bindCarAdapter wraps whatever this list holds when it is
	 * called.
	 */
	List<CarModel> displayedCarModels = new ArrayList<CarModel>();

	/**
	 * Passed to CarModelAdapter as its context in bindCarAdapter.
	 */
	BtboApp app;
	//用户选择的车型
	String brand = "";
	/**
	 * Both stay empty until set elsewhere, so an early OK returns only the three spaces of the
	 * separator.
	 */
	String model = "";


	//---------------------------------------------------------------------------
	// Function 1: 页面初始处理
	//---------------------------------------------------------------------------

	public static Handler refreshHandler;

	/**
	 * 初始处理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_car_model_choose);

		// 初始化变量
		context = this;
		app = (BtboApp)getApplication();

		// 初始化标题区
		topBar = (View) findViewById(R.id.view_top_bar_car_model_choose);
		backButton = (ImageView)findViewById(R.id.img_back_car_model_choose);
		okButton = (TextView)findViewById(R.id.text_car_model_choose_ok);

		// 初始化车型列表
		pinnedList = (PinnedHeaderListView)findViewById(R.id.listview_car_model_choose_1);
		// Both lists must be looked up before loadCarModels runs, because it attaches the adapter
		// and click listeners to them.
		carListView = (ListView)findViewById(R.id.listview_car_model_choose_2);

		// 初始化分组列表
		letterBar = (BladeView) findViewById(R.id.mLetterListView);

		// 加载车型数据
		loadCarModels();

		// 设置标题栏皮肤
		applyTopBarTheme();

		// 设置标题栏事件处理
		backButton.setOnClickListener(new ButtonClickListener());
		// The same listener class serves both buttons.
		okButton.setOnClickListener(new ButtonClickListener());
		
		//刷新数据Handler
		refreshHandler = new RefreshHandler(this);

		//字母事件
		letterBar.setOnLetterChangedListener(new LetterChangeListener(this));
	}

	//---------------------------------------------------------------------------
	// Function 2: 选择完成
	//---------------------------------------------------------------------------

	/**
	 * 车型选择完成
	 */
	final void returnResult() {
		Intent intent = new Intent();
		// The result joins brand and model with three spaces, so brand "A" and model "B" give "A
		// B".
		intent.putExtra("car_model", brand + "   " + model);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	//---------------------------------------------------------------------------
	// Function 3: 加载车型数据
	//---------------------------------------------------------------------------

	/**
	 * 加载车型数据
	 */
	private void loadCarModels() {
		// The query runs on the calling thread, here the main thread during onCreate.
		CarModelDao dao = new CarModelDao(context);
		carModels = dao.queryAll();
		
		// Must follow the query, because it counts and shows carModels.
		initLetterIndex();

		//分组ListView事件
		pinnedList.setOnItemClickListener(new PinnedItemClickListener(this));
		//车型列表事件
		carListView.setOnItemClickListener(new CarItemClickListener(this));
	}
	
	/**
	 * 车型选择列表初始化
	 */
	final void bindCarAdapter() {
		//车型适配器
		carAdapter = new CarModelAdapter(app, this.displayedCarModels);
		// A new adapter is created on each call, so the list always reflects displayedCarModels at
		// that moment.
		carListView.setAdapter(carAdapter);
	}

	/**
	 * 车型索引列表初始化
	 */
	private void initLetterIndex() {
		//索引个数统计
		letterCounts = new int[letters.length];
		for(CarModel model : carModels) {
			// Each initial must be one of the 26 uppercase letters; indexOf then gives its slot,
			// so "C" maps to 2 and raises letterCounts[2], while any other value gives -1 and the
			// next line throws.
			int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(model.initial);
			letterCounts[index]++;
		}
		
		//车型索引适配器
		sectionIndexer = new LetterIndexer(letters, letterCounts);
		// The sectioned adapter gets the full carModels list plus the counts, and the indexer uses
		// the counts to place the letter headers.
		sectionAdapter = new SectionedListAdapter(carModels, sectionIndexer, context, new com.zenvorio.carlife.utils.ImageLoader(20).options);

		//重置代理的数据适配器以便显示新数据
		pinnedList.setAdapter(sectionAdapter);
		//注册onScroll事件
		pinnedList.setOnScrollListener(sectionAdapter);
		//设置悬浮头部VIEW
		pinnedList.setPinnedHeader(LayoutInflater.from(getApplicationContext()).
				inflate(R.layout.list_filter_group_item, pinnedList, false));
	}


	//---------------------------------------------------------------------------
	// Function 4: 设定顶部区域皮肤
	//---------------------------------------------------------------------------	

	/**
	 * 设定顶部区域皮肤
	 */
	private void applyTopBarTheme() {
		UserData settings = new UserData(context);
		int theme =  settings.GetChooseTheme();

		// Only theme 0 sets a background; any other value keeps the layout's own background.
		switch (theme) {
		case 0:
			this.topBar.setBackgroundResource(R.drawable.bg_top_bar_1);
			break;
		}
	}

	//---------------------------------------------------------------------------
	// Function 5: 点击事件
	//---------------------------------------------------------------------------	

	/**
	 * 标题栏点击事件
	 */
	class ButtonClickListener implements View.OnClickListener  {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//返回
			case R.id.img_back_car_model_choose:
				// Back returns RESULT_CANCELED with no data, so the caller gets no car_model
				// extra.
				setResult(Activity.RESULT_CANCELED, null);
				finish();
				break;

			//选择完成
			case R.id.text_car_model_choose_ok:
				// OK always returns RESULT_OK, even if no model was chosen.
				returnResult();
				break;
			}
		}
	}

	//---------------------------------------------------------------------------
	// Function 6: 统计相关处理
	//---------------------------------------------------------------------------

	/**
	 * 页面暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//统计
		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_CarModelChoose_activity));
		// The end-page call uses the same string resource as the begin-page call in onResume, so
		// the two page events pair up.
		com.tencent.stat.StatService.onPause(this);
	}

	/**
	 * 页面恢复
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//统计
		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_CarModelChoose_activity));
		com.tencent.stat.StatService.onResume(this);
	}

}
