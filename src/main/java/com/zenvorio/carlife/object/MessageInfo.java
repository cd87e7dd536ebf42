/*
 * Holds one message's IDs, key, boolean state, title, content, time, type, device type and URL.
 */
package com.zenvorio.carlife.object;

public class MessageInfo {
	public int mId;
	public int mUserId;
	public String mKey;
	public boolean mState;
	public String mTitle;
	public String mConent;
	public String mDateTime;
	public int mType;
	public int mDeviceType;
	public String mUrl;

}
