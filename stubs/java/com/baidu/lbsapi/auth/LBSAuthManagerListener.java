// Stand-in for the Baidu LBS auth SDK's LBSAuthManagerListener: told the key check's result (0 = passed).
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}
