// Stand-in for the Baidu Location SDK's LocationClient: a device that reports one place, read from the
// system properties carlife.lat, carlife.lng, carlife.city, carlife.address, carlife.province,
// carlife.district and carlife.street (default: central Beijing), to its listeners on the main Looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	/**
	 * Starts with all options unset, so fixes carry no address parts until setLocOption passes one
	 * that asks for them.
	 */
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Starts the client and reports one fix. */
	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentPlace();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(new BDLocation(location));
				}
			}
		});
	}

	private BDLocation currentPlace() {
		BDLocation location = new BDLocation();
		// The default fix stands on the street its address names (东长安街 by 天安门), not on the city's centre,
		// so a reverse geocode of it finds that street.
		location.latitude = Double.parseDouble(System.getProperty("carlife.lat", "39.9151"));
		location.longitude = Double.parseDouble(System.getProperty("carlife.lng", "116.4039"));
		location.radius = 30f;
		// Like the SDK, the address parts come only when the option asks for them. The city keeps
		// the SDK's form with its suffix ("北京市").
		if (option.isNeedAddress) {
			location.province = System.getProperty("carlife.province", "北京市");
			location.city = System.getProperty("carlife.city", "北京市");
			location.district = System.getProperty("carlife.district", "东城区");
			location.street = System.getProperty("carlife.street", "东长安街");
			// The whole address names the city after its province unless they are one ("广东省广州市天河区天河路").
			location.addrStr = System.getProperty("carlife.address", location.province
					+ (location.city.equals(location.province) ? "" : location.city) + location.district + location.street);
		}
		return location;
	}
}
