/*
 * Checks for a newer Android version and reacts to the reply. start() reads the installed
 * versionName and sends it through HttpHandler. The callback then either opens AppUpdateDialog
 * with the returned state and copy, or shows a toast. The isUpdate flag is not read here; it is
 * only passed on to the dialog.
 */
package com.zenvorio.carlife.update;

import android.content.Context;
import android.widget.Toast;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.AppUpdateDialog;
import com.zenvorio.carlife.http.HttpHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查新版本：向更新文案接口发送当前版本（type 2 为 Android），
 * 应答 data 的 state 为 "1"（可选更新）或 "2"（强制更新）时弹出更新对话框并显示 copy，
 * 否则提示已是最新版本。isUpdate 原样交给更新对话框。
 */
public class VersionUpdater {

	static final String URL = "http://uc.carlife.example/s/PersonalCenter/FourEditionUpdateCopy?";

	private Context context;
	private boolean isUpdate;

	public VersionUpdater(Context context, boolean isUpdate) {
		this.context = context;
		this.isUpdate = isUpdate;
	}

	public void start() {
		// Stays "" if the package info cannot be read, and the request is still sent with that
		// empty version.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		params.put("version", version);
		HttpHandler.getInstance(context).getRequestDataNew(URL, params, new HttpCallBackInterface() {
			@Override
			public void onSuccess(int code, Object object) {
				try {
					JSONObject json = new JSONObject(object.toString());
					if (json.optBoolean("success")) {
						JSONObject data = json.getJSONObject("data");
						// getString throws when state or copy is missing. Such a reply goes to the
						// catch below and shows no toast at all.
						String state = data.getString("state");
						String copy = data.getString("copy");
						if ("1".equals(state)) {
							new AppUpdateDialog(context, isUpdate).ShowDialog(1, copy);
							return;
						} else if ("2".equals(state)) {
							new AppUpdateDialog(context, isUpdate).ShowDialog(2, copy);
							return;
						}
					}
					// Reached when success is false or missing, or when state is neither "1" nor
					// "2".
					Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					// Replies that do not parse only print a stack trace, and the user sees
					// nothing.
					e.printStackTrace();
				}
			}

			@Override
			public void onFilare(Exception e) {
				Toast.makeText(context, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
