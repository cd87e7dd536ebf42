/*
 * Pairs a user ID with a channel ID, both kept as strings.
 */
package com.zenvorio.carlife.object;

public class PushInfo {
	
	public String mUserId;
	public String mChannelId;
    
}
