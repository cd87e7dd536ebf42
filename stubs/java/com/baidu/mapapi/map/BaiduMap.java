// Stand-in for the Baidu Map SDK's BaiduMap: the state of one MapView (centre and zoom, overlays, info
// window, my-location data, traffic flag) and the listeners the app registers. As the SDK's map, it takes
// overlays from any thread; it reports a status change's start to the status listener on the main Looper
// at once and its change and finish once the map has settled (SETTLE_MS later); taps on the view go to
// the marker or map click listener; the loaded callback runs once the view is laid out and its map drawn
// (LOAD_MS later).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 19f;
	static final float DEFAULT_ZOOM = 12f;
	/** How long the map takes to draw its first tiles, and to settle after a move, in ms. */
	static final long LOAD_MS = 1000;
	static final long SETTLE_MS = 500;

	final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), DEFAULT_ZOOM);
	final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	InfoWindow infoWindow;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	private boolean trafficEnabled;
	private boolean loaded;

	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;
	private OnMapLoadedCallback mapLoadedCallback;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	static float clampZoom(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}

	MapStatus getMapStatus() {
		return status;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update.applyTo(status, view.getWidth(), view.getHeight()));
	}

	/**
	 * This jumps at once, exactly like setMapStatus. Baidu's map animates the move instead.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update.applyTo(status, view.getWidth(), view.getHeight()));
	}

	/** Moves the map to the new status and tells the status listener on the main Looper: the start at
	 * once, the change and finish when the map has settled. */
	void changeStatus(final MapStatus newStatus) {
		final MapStatus oldStatus = status;
		status = newStatus;
		view.refresh();
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener listener = statusChangeListener;
				if (listener != null) {
					listener.onMapStatusChangeStart(oldStatus);
				}
			}
		});
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener listener = statusChangeListener;
				if (listener != null) {
					listener.onMapStatusChange(newStatus);
					listener.onMapStatusChangeFinish(newStatus);
				}
			}
		}, SETTLE_MS);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		view.refresh();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
		view.refresh();
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		hideInfoWindow();
		view.refresh();
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		view.showInfoWindow(window);
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.showInfoWindow(null);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.refresh();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.refresh();
	}

	/**
	 * The flag is only kept, and the surface never draws traffic. Baidu's map shows a traffic
	 * layer while the flag is on.
	 */
	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	/** Called by the view after its first layout: the map counts as loaded from then on. */
	void onViewLaidOut() {
		if (loaded) {
			return;
		}
		loaded = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mapLoadedCallback != null) {
					mapLoadedCallback.onMapLoaded();
				}
			}
		}, LOAD_MS);
	}

	/** Drops the pending listener calls; the view calls it when it is destroyed. */
	void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
