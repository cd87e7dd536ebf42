// Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout that keeps a BaiduMap and draws its
// overlays as simple shapes and icons. Like the SDK's view its children are the map surface (0), the
// logo (1), the zoom controls (2) and the scale bar (3); an info window is added above them. A tap goes
// to the marker under it or else to the map click listener; a drag moves the map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	/** Size of the box drawn and tapped for a marker that has no icon, in pixels. */
	private static final int DEFAULT_MARKER_SIZE = 24;

	private final BaiduMap map;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final View surface;
	private final ZoomControls zoomControls;
	private final View scaleBar;
	private ImageView infoWindowView;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;
	private MapStatus dragStartStatus;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		surface = new MapSurface(context);
		addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The logo view is left empty here, while Baidu's view shows its logo image.
		ImageView logo = new ImageView(context);
		addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				android.view.Gravity.BOTTOM | android.view.Gravity.LEFT));
		zoomControls = new ZoomControls(context);
		zoomControls.setOnZoomInClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + 1));
			}
		});
		zoomControls.setOnZoomOutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom - 1));
			}
		});
		addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT));
		scaleBar = new View(context);
		addView(scaleBar, new LayoutParams(100, 4, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls.setVisibility(show ? VISIBLE : GONE);
	}

	public void showScaleControl(boolean show) {
		scaleBar.setVisibility(show ? VISIBLE : GONE);
	}

	/**
	 * This does nothing here. Baidu's view resumes its map rendering.
	 */
	public void onResume() {
	}

	/**
	 * This does nothing here. Baidu's view pauses its map rendering.
	 */
	public void onPause() {
	}

	public void onDestroy() {
		map.destroy();
	}

	/** Redraws the map and places the info window again (on the main thread, whichever thread asks). */
	void refresh() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			main.post(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
			return;
		}
		surface.invalidate();
		requestLayout();
	}

	void showInfoWindow(final InfoWindow window) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			main.post(new Runnable() {
				@Override
				public void run() {
					showInfoWindow(window);
				}
			});
			return;
		}
		if (infoWindowView != null) {
			removeView(infoWindowView);
			infoWindowView = null;
		}
		if (window == null) {
			return;
		}
		final InfoWindow.OnInfoWindowClickListener listener = window.listener;
		infoWindowView = new ImageView(getContext());
		Bitmap bitmap = window.bitmapDescriptor != null ? window.bitmapDescriptor.getBitmap(getContext()) : null;
		infoWindowView.setImageBitmap(bitmap);
		infoWindowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onInfoWindowClick();
				}
			}
		});
		addView(infoWindowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.infoWindow;
		if (infoWindowView != null && window != null) {
			// The window stands centred above its place, raised by its y offset.
			Point p = map.getProjection().toScreenLocation(window.position);
			int w = infoWindowView.getMeasuredWidth();
			int h = infoWindowView.getMeasuredHeight();
			int x = p.x - w / 2;
			int y = p.y + window.yOffset - h;
			infoWindowView.layout(x, y, x + w, y + h);
		}
		if (getWidth() > 0 && getHeight() > 0) {
			map.onViewLaidOut();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			dragStartStatus = map.getMapStatus();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// The place that was under the finger at the start follows it: the centre moves the
				// other way.
				Point centre = new Point((int) (getWidth() / 2 - (event.getX() - downX)),
						(int) (getHeight() / 2 - (event.getY() - downY)));
				LatLng target = map.getProjection().fromScreenLocation(centre);
				map.changeStatus(new MapStatus(target, dragStartStatus.zoom));
			} else {
				tap((int) event.getX(), (int) event.getY());
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private void tap(int x, int y) {
		List<Overlay> overlays = new ArrayList<Overlay>(map.overlays);
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof Marker && markerBounds((Marker) overlay).contains(x, y)) {
				if (map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick((Marker) overlay);
				}
				return;
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point(x, y)));
		}
	}

	/** A marker's icon stands centred on its place with its bottom edge there. */
	private Rect markerBounds(Marker marker) {
		Point p = map.getProjection().toScreenLocation(marker.position);
		Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
		int w = icon != null ? icon.getWidth() : DEFAULT_MARKER_SIZE;
		int h = icon != null ? icon.getHeight() : DEFAULT_MARKER_SIZE;
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	/** Draws the map: a plain ground, the polylines, the markers and the my-location dot. */
	private class MapSurface extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		MapSurface(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
			Projection projection = map.getProjection();
			List<Overlay> overlays = new ArrayList<Overlay>(map.overlays);
			for (Overlay overlay : overlays) {
				if (overlay instanceof Polyline) {
					Polyline line = (Polyline) overlay;
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(line.color);
					paint.setStrokeWidth(line.width);
					Point last = null;
					for (LatLng point : line.points) {
						Point p = projection.toScreenLocation(point);
						if (last != null) {
							canvas.drawLine(last.x, last.y, p.x, p.y, paint);
						}
						last = p;
					}
				}
			}
			for (Overlay overlay : overlays) {
				if (overlay instanceof Marker) {
					Marker marker = (Marker) overlay;
					Rect bounds = markerBounds(marker);
					Bitmap icon = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
					if (icon != null && !icon.isRecycled()) {
						canvas.drawBitmap(icon, null, bounds, null);
					} else {
						paint.setStyle(Paint.Style.FILL);
						paint.setColor(Color.RED);
						canvas.drawRect(bounds, paint);
					}
				}
			}
			if (map.myLocationEnabled && map.myLocationData != null) {
				Point p = projection.toScreenLocation(
						new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.rgb(0x33, 0x66, 0xFF));
				canvas.drawCircle(p.x, p.y, 8, paint);
			}
		}
	}
}
