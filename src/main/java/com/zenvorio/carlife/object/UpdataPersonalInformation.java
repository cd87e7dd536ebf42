/*
 * Wraps a profile update response: a success flag, a message, and a Data record with user ID,
 * points, names, contacts and portrait as strings.
 */
package com.zenvorio.carlife.object;

public class UpdataPersonalInformation
{
	public Data data;
	public boolean success;
	public String msg;

	public class Data{
		public String UserID;/*用户ID */
		public String Integral;/*积分 */
		public String UserName;/*用户名*/
		public String Phone;/*手机号码*/
		public String Email;/*邮箱  */
		public String UserPortrait;/*头像    */
		public String NickName;/*昵称*/
	}


}
