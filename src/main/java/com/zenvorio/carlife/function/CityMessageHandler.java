/*
 * Handles the city page's messages on the main thread. arg1 101 builds a new ProvinceListAdapter
 * from cityItems and sets it on the province list; other arg1 values are ignored.
 */
package com.zenvorio.carlife.function;

import android.os.Handler;
import android.os.Message;

import com.zenvorio.carlife.adapter.ProvinceListAdapter;

/**
 * 城市选择页的消息处理（在主线程）：arg1 为 101 表示城市数据已读完，填充省份列表
 */
public class CityMessageHandler extends Handler {

	private CityChoiceActivity activity;

	public CityMessageHandler(CityChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 101:
			// cityItems must be complete before 101 is sent, since the adapter is built from it at
			// this moment.
			activity.provinceAdapter = new ProvinceListAdapter(activity.context, activity.cityItems);
			activity.provinceList.setAdapter(activity.provinceAdapter);
			break;
		default:
			break;
		}
	}
}
