/*
 * Parses the version-check reply for AboutActivity and stores the copy text in versionText. It
 * opens AppUpdateDialog for states "1" and "2". Unlike the other callbacks here, it tests the
 * body's "success" flag instead of the code argument.
 */
package com.zenvorio.carlife.personcenter;

import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.dialog.AppUpdateDialog;

import org.json.JSONObject;

/**
 * 版本检查的应答：data 为 {state, copy}；state "1" 可选更新、"2" 强制更新时弹出更新对话框，"0" 不提示
 */
public class UpdateCheckCallback implements HttpCallBackInterface {

	private AboutActivity activity;

	public UpdateCheckCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, Object object) {
		try {
			JSONObject json = new JSONObject(object.toString());
			// The code argument is never read. A missing or false "success" ends handling without
			// any message.
			if (!json.optBoolean("success")) {
				return;
			}
			JSONObject data = json.getJSONObject("data");
			// getString throws when state or copy is missing, so versionText is set only when both
			// are present.
			String state = data.getString("state");
			String copy = data.getString("copy");
			activity.versionText = copy;
			// Any state other than "1" or "2" only updates versionText. The matching state is
			// passed to ShowDialog as the number 1 or 2.
			if ("1".equals(state)) {
				new AppUpdateDialog(activity, true).ShowDialog(1, copy);
			} else if ("2".equals(state)) {
				new AppUpdateDialog(activity, true).ShowDialog(2, copy);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFilare(Exception e) {
	}
}
