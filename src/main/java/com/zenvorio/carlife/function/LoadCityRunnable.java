/*
 * Only forwards to loadCityData, so the loading runs on whatever thread executes this runnable.
 */
package com.zenvorio.carlife.function;

/**
 * 在后台线程读取省份城市数据，读完由 loadCityData 通知页面的 handler
 */
public class LoadCityRunnable implements Runnable {

	private CityChoiceActivity activity;

	public LoadCityRunnable(CityChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadCityData();
	}
}
