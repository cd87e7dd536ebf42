/*
 * Shows a route handed over by the navigator on its own screen. onCreate reads the extras, fills
 * the three labels, builds the map with two markers and a blue line, and registers for
 * onMapLoaded, which then frames both ends. The map view's lifecycle is forwarded in onResume,
 * onPause and onDestroy, and baiduMap is cleared on destroy so a late onMapLoaded does nothing.
 */
package com.zenvorio.carlife.map;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zenvorio.carlife.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The navigation screen that the navigator opens (BaiduNaviManager.launchNavigator): shows the
 * route it was given plainly, as the start and end names, the straight-line distance and a map
 * with both ends joined by a line. Its extras are the navigator's Bundle: start_x, start_y,
 * start_name, end_x, end_y, end_name (x = longitude, y = latitude).
 */
public class NavigationActivity extends Activity implements BaiduMap.OnMapLoadedCallback {

	MapView mapView;
	BaiduMap baiduMap;
	LatLng start;
	LatLng end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baidumap);

		Bundle extras = getIntent().getExtras();
		// Without extras an empty Bundle is used, so names read null and coordinates 0.0 instead
		// of a NullPointerException.
		if (extras == null) {
			extras = new Bundle();
		}
		String startName = extras.getString("start_name");
		String endName = extras.getString("end_name");
		// LatLng takes latitude first, so the y extras go first: start_y 39.9 and start_x 116.4
		// give LatLng(39.9, 116.4).
		start = new LatLng(extras.getDouble("start_y"), extras.getDouble("start_x"));
		end = new LatLng(extras.getDouble("end_y"), extras.getDouble("end_x"));

		((TextView) findViewById(R.id.text_navigation_start)).setText("起点：" + (startName == null ? "" : startName));
		((TextView) findViewById(R.id.text_navigation_end)).setText("终点：" + (endName == null ? "" : endName));
		// The format follows the default locale and keeps at most one decimal: 12345 m divided by
		// 1000 is 12.345, shown as 12.3.
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits(1);
		((TextView) findViewById(R.id.text_navigation_distance))
				.setText("直线距离" + format.format(DistanceUtil.getDistance(start, end) / 1000) + "公里");

		findViewById(R.id.view_navigation_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});

		mapView = (MapView) findViewById(R.id.mapview_navigation);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.addOverlay(new MarkerOptions().position(start)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_o2o_map_location_1)));
		baiduMap.addOverlay(new MarkerOptions().position(end)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_o2o_map_location_2)));
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(start);
		points.add(end);
		baiduMap.addOverlay(new PolylineOptions().points(points).color(Color.BLUE).width(8));
		// Only overlays are added here; the camera is left for onMapLoaded.
		baiduMap.setOnMapLoadedCallback(this);
	}

	/** Once the map has its size, it shows both ends of the route. */
	@Override
	public void onMapLoaded() {
		// Null after onDestroy, so a callback arriving then is ignored.
		if (baiduMap != null) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(
					new LatLngBounds.Builder().include(start).include(end).build()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView must be told of resume and pause so it can start and stop its own rendering with
		// the activity.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Order: the MapView is released first, then the BaiduMap reference, then the activity
		// itself.
		mapView.onDestroy();
		baiduMap = null;
		super.onDestroy();
	}
}
