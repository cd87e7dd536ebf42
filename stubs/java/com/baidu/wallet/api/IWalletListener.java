// Stand-in for the Baidu wallet SDK's IWalletListener: the app's account, which the wallet asks
// whether a user is signed in and for the sign-in type and token.
package com.baidu.wallet.api;

public interface IWalletListener {
	boolean isLogin();

	int getLoginType();

	String getLoginToken();
}
