package com.zenvorio.carlife.object;

public class UserInfo {
	public String Uid;
	public String phone;
	public String email;
	public String Integral;
	public String userName;
	public String nickName;
	public String portrait;
	public String MoneyBalance;
	public String passWord;
	public String WechatName; //微信登陆
	public String QQName;  //QQ登陆
	public String SinaName; //新浪微博登陆
	public String WechatUid;
	public String QQUid;
	public String SinaUid;
	//参数控制。是否有账户余额、洗车地图、代驾3者功能
	public String UserFunction;
	
	/**
	 * Returns "0" for a null, empty or non-positive balance. A decimal such as "12.5" is
	 * parsed as a number.
	 */
	public String getMoneyBalance(){
		if (MoneyBalance == null || MoneyBalance.length() == 0 || Double.parseDouble(MoneyBalance) <= 0 ) {
			return "0";
		} else {
			return MoneyBalance;
		}
	}
}
