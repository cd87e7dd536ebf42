// Stand-in for the Baidu push SDK's PushManager: no push server. startWork binds at once and
// answers success with the bind broadcast that FrontiaPushMessageReceiver turns into onBind.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

public class PushManager {
	private static String apiKey;

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, key);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, "standin-user-" + context.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, "standin-channel-" + context.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}
}
