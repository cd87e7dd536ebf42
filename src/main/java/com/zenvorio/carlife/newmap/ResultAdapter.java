/*
 * Binds a list of MyPoiInfo search results to rows, and each row shows a 1-based number, the name,
 * the address, the distance from mLatLng and a phone button that is enabled only when the result
 * has a phone number. Each row has three action areas. Call opens a PhoneDialog. Go-there hands
 * navigation to the Baidu Map app if it is installed, otherwise to the Amap app, otherwise to
 * MapRoutePlanInfoActivity. Nearby opens MapSearchMoreActivity centred on that result.
 * isInstallByread decides which navigation branch runs.
 */
package com.zenvorio.carlife.newmap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenvorio.carlife.R;
import com.zenvorio.carlife.dialog.PhoneDialog;
import com.zenvorio.carlife.map.MapRoutePlanInfoActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

public class ResultAdapter extends BaseAdapter {
	public Context mContext;
	public List<MyPoiInfo> mPoiInfos;
	/**
	 * Fixed reference point: the origin for every distance shown and the start of every route, so
	 * it must be non-null before rows are drawn.
	 */
	public LatLng mLatLng;

	public ResultAdapter(Context context, List<MyPoiInfo> poiInfos, LatLng latLng) {
		this.mContext = context;
		this.mPoiInfos = poiInfos;
		this.mLatLng = latLng;
	}

	@Override
	public int getCount() {
		return mPoiInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mPoiInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * One field shared by the go-there listeners of all rows and overwritten on each click, so it
	 * only holds the last launched intent.
	 */
	public Intent intent;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyPoiInfo poiInfo = mPoiInfos.get(position);
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as a tag, so the findViewById lookups run
		// only when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_map_search_list_detail2, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_map_search_list_name);
			viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_map_search_list_address);
			viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_map_search_list_distance);
			viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_map_search_phone_txt);
			viewHolder.iv_phone = (ImageView) convertView.findViewById(R.id.iv_map_search_phone_img);
			viewHolder.ll_callPhone = (LinearLayout) convertView.findViewById(R.id.ll_map_search_detail_phone);
			viewHolder.ll_goThere = (LinearLayout) convertView.findViewById(R.id.ll_map_search_detail_place);
			viewHolder.ll_searchNearBy = (LinearLayout) convertView.findViewById(R.id.ll_map_search_detail_nearby);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// TextUtils.isEmpty treats null and "" alike. Both branches set every property because a
		// recycled row would otherwise keep the phone state of the result it showed before.
		if (TextUtils.isEmpty(poiInfo.phoneNum)) {
			viewHolder.iv_phone.setBackgroundResource(R.drawable.img_map_search_list_item_uncall);
			viewHolder.tv_phone.setTextColor(0xffa2a2a2);
			viewHolder.ll_callPhone.setEnabled(false);
		} else {
			viewHolder.iv_phone.setBackgroundResource(R.drawable.img_map_search_list_item_phone);
			viewHolder.tv_phone.setTextColor(0xff444444);
			viewHolder.ll_callPhone.setEnabled(true);
		}
		// The Baidu distance is in metres and the cast truncates it: 850.7 shows "850m", and 1234
		// becomes 1.234 and shows "1.23km".
		int distance = (int) DistanceUtil.getDistance(poiInfo.location, mLatLng);
		if(distance < 1000){
			viewHolder.tv_distance.setText(distance + "m");
		}else{
			double thousand = (distance)/1000.0;
			String thousandStr = String.format("%.2f", thousand);
			viewHolder.tv_distance.setText(thousandStr+"km");
		}
		// Numbering starts at 1, so position 0 shows as "1." followed by the name.
		viewHolder.tv_name.setText((position+1)+"."+poiInfo.name);
		viewHolder.tv_address.setText(poiInfo.address);
		// Listeners are set again on every bind so that a recycled row acts on the current poiInfo
		// and not the one it held before.
		viewHolder.ll_callPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the emptiness test as a guard, so no dialog opens for a missing number.
				if(poiInfo.phoneNum != null && !poiInfo.phoneNum.equals("")){
					new PhoneDialog(null, mContext).ShowDialog(poiInfo.phoneNum);
				}
			}
		});
		viewHolder.ll_goThere.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//检测是否安装了百度地图
				if(isInstallByread("com.baidu.BaiduMap")){
					//跳转;BaiduMap
					try {
						// The intent: URI is parsed into an Intent that targets the Baidu Map
						// package. The POI name goes into the URI as it is. A parse failure is
						// only logged, so nothing opens.
						intent = Intent.getIntent("intent://map/direction?"
								+ "origin=latlng:"+mLatLng.latitude+","+mLatLng.longitude+"|name:我的位置" +         //起点
								"&destination=latlng:"+poiInfo.location.latitude+","+poiInfo.location.longitude+"|name:"+poiInfo.name+ //终点
								"&src=yourCompanyName|yourAppName#Intent;" +
								"scheme=bdapp;package=com.baidu.BaiduMap;end");
						mContext.startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}else if(isInstallByread("com.autonavi.minimap")){
					try {
						// Amap is tried only when Baidu Map is absent, and it is given the
						// destination alone, with no origin.
						intent = Intent.getIntent("androidamap://navi?sourceApplication=车生活&poiname="+poiInfo.name+
								"&lat="+poiInfo.location.latitude+"&lon= "+poiInfo.location.longitude+"&dev=1&style=2");
						mContext.startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}else {
					// Fallback when neither map app is found: the start point (mLatLng) and the
					// POI are passed as separate name and coordinate extras.
					intent= new Intent(mContext, MapRoutePlanInfoActivity.class);
					intent.putExtra("mStartName", "我的位置");
					intent.putExtra("mEndName", poiInfo.name);
					intent.putExtra("mStartLatitude", mLatLng.latitude);
					intent.putExtra("mStartLongitude", mLatLng.longitude);
					intent.putExtra("mEndLatitude", poiInfo.location.latitude);
					intent.putExtra("mEndLongitude", poiInfo.location.longitude);
					mContext.startActivity(intent);
				}

			}

		});
		viewHolder.ll_searchNearBy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载地图页面
				Intent intent = new Intent(mContext,
						MapSearchMoreActivity.class);
				// The result's own coordinates become the centre of the nearby search, not
				// mLatLng.
				intent.putExtra("latitude", poiInfo.location.latitude);
				intent.putExtra("longitude", poiInfo.location.longitude);
				intent.putExtra("openNew", true);
				intent.putExtra("type", 2);
				intent.putExtra("title", poiInfo.name);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Detects an app by whether the package manager knows the package.
	 */
	private boolean isInstallByread(String packageName) {
		try {
			// With flags 0, getPackageInfo only confirms the package exists and throws
			// NameNotFoundException when it does not.
			mContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Caches the row's subviews and is stored as the row tag to avoid repeated lookups.
	 */
	public class ViewHolder {
		TextView tv_name;
		TextView tv_address;
		TextView tv_distance;
		TextView tv_phone;
		ImageView iv_phone;
		LinearLayout ll_callPhone, ll_goThere, ll_searchNearBy;
	}

}
