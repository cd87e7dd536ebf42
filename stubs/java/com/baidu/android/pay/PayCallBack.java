// Stand-in for the Baidu pay SDK's PayCallBack: gets the pay result, stateCode 0 paid, 1 in
// progress, 2 cancelled, and a description "statecode={..};order_no={..};notify={..}".
package com.baidu.android.pay;

public interface PayCallBack {
	void onPayResult(int stateCode, String payDesc);

	boolean isHideLoadingDialog();
}
