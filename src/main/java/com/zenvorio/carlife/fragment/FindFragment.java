package com.zenvorio.carlife.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.FindAdapter;
import com.zenvorio.carlife.data.UserData;
import com.zenvorio.carlife.model.FindItem;
import com.zenvorio.carlife.function.ActivityActivity;
import com.zenvorio.carlife.function.DrivingActivity;
import com.zenvorio.carlife.function.IllegalNewActivity;
import com.zenvorio.carlife.function.InsuranceActivity;
import com.zenvorio.carlife.function.LoginActivity;
import com.zenvorio.carlife.function.MallActivity;
import com.zenvorio.carlife.function.RentCarActivity;
import com.zenvorio.carlife.function.WeatherDetailActivity;
import com.zenvorio.carlife.information.InformationActivity;
import com.zenvorio.carlife.map.MapActivity;
import com.zenvorio.carlife.map.O2OActivity;
import com.zenvorio.carlife.secondhand.SecondHandCarActivity;
import com.zenvorio.carlife.utils.AppUtils;

import java.util.ArrayList;

/**
 * 寻宝Fragment<br>
 * 以网格列出各项功能入口
 */
public class FindFragment extends Fragment {
	View backToMenuView;
	View topBarView;
	Context context;
	UserData userSession;
	GridView gridView;
	
	ArrayList<FindItem> items = new ArrayList<FindItem>();
	
	String[] categoryNames = new String[]{"周边服务", "商城", "租车比价", 
			"代驾比价", "优惠活动", "二手车比价", "车险", "车主宝典", 
			"资讯", "商家服务", "违章代缴", ""};
	
	/**
	 * 主题广播接收器
	 */
	ThemeReceiver themeReceiver;
	
	/**
	 * 主题广播过滤器
	 */
	IntentFilter themeFilter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_find, null);
		backToMenuView = view.findViewById(R.id.view_back_to_menu_treasure_box);
		topBarView = view.findViewById(R.id.view_top_bar_treasure_box);
		gridView = (GridView) view.findViewById(R.id.gridView_find);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		userSession = new UserData(context);
		//设置"主题"的广播接收条件
		themeFilter = new IntentFilter();
		themeReceiver = new ThemeReceiver();
		themeFilter.addAction("com.zenvorio.refresh.app.theme");
		context.registerReceiver(themeReceiver, themeFilter);
		refreshTheme();
		items.clear();
		for(int i=0; i<categoryNames.length; i++) {
			FindItem item = new FindItem();
			item.name = categoryNames[i];
			item.index = i;
			items.add(item);
		}
		gridView.setAdapter(new FindAdapter(context, items));
		gridView.setOnItemClickListener(new FindItemClickListener(this));
	}
	
	/**
	 * 根据所点的项打开对应功能
	 * @param item
	 */
	@SuppressWarnings("deprecation")
	final void openFeature(FindItem item) {
		switch(item.index) {
		case 0://周边服务
			if(AppUtils.isNetworkAvailable(context)) {
				Intent intent = new Intent(context, MapActivity.class);
				context.startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				
				AppUtils.recordCount(context, context.getString(R.string.str_count_find_near));
			}else {
				Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1://商城
			if(userSession.GetIsAlreadyLogin()) {
				Intent intent = new Intent(context, MallActivity.class);
				context.startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				AppUtils.recordCount(context, context.getString(R.string.str_count_find_mall));
			}else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			
			break;
		case 2://租车比价
			Intent intent2 = new Intent(context, RentCarActivity.class);
			context.startActivity(intent2);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			AppUtils.recordCount(context, context.getString(R.string.str_count_find_rent));
			break;
		case 3://代驾比价
			
			Intent intent3 = new Intent(context, DrivingActivity.class);
			context.startActivity(intent3);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			AppUtils.recordCount(context, context.getString(R.string.str_count_find_dai_jia));
			break;
		case 4://优惠活动
			Intent intent4 = new Intent(context, ActivityActivity.class);
			context.startActivity(intent4);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			AppUtils.recordCount(context, context.getString(R.string.str_count_find_activity));
			break;
		case 5://二手车比价
			Intent intent5 = new Intent(context, SecondHandCarActivity.class);
			context.startActivity(intent5);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			AppUtils.recordCount(context, context.getString(R.string.str_count_find_second_hand));
			break;
		case 6://车险
			Intent intent6 = new Intent(context, InsuranceActivity.class);
			context.startActivity(intent6);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			AppUtils.recordCount(context, context.getString(R.string.str_count_find_insurance));
			break;
		case 7://车主宝典
			Intent intent7 = new Intent(context, WeatherDetailActivity.class);
			context.startActivity(intent7);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			AppUtils.recordCount(context, context.getString(R.string.str_count_find_weather));
			break;
		case 8://资讯
			Intent intent8 = new Intent(context, InformationActivity.class);
			context.startActivity(intent8);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case 9://商家服务
			if(AppUtils.isNetworkAvailable(context)) {
				Intent intent10 = new Intent(context, O2OActivity.class);
				context.startActivity(intent10);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else {
				Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case 10://违章代缴
			Intent intent9 = new Intent(context, IllegalNewActivity.class);
			context.startActivity(intent9);
			getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
			
		}
	}
	
	/**
	 * 读取当前主题设置，目前不做任何处理
	 */
	private void refreshTheme() {
		UserData userSession = new UserData(context);
		int theme = userSession.GetChooseTheme();
		switch(theme) {
		default:
			break;
		}
	}
	
	/**
	 * 广播接收器，接收"主题"的变更通知
	 */
	class ThemeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.zenvorio.refresh.app.theme")) {
				refreshTheme();
			}
		}
		
	}
	
	@Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_TreasureBox_fragment));
        } else {
            com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_TreasureBox_fragment));
        }
    }
	
	@Override
	public void onPause() {
		super.onPause();
		com.tencent.stat.StatService.trackEndPage(context, context.getString(R.string.count_TreasureBox_fragment));
	}

	@Override
	public void onResume() {
		super.onResume();
		com.tencent.stat.StatService.trackBeginPage(context, context.getString(R.string.count_TreasureBox_fragment));
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(themeReceiver);
		super.onDestroy();
	}
}
