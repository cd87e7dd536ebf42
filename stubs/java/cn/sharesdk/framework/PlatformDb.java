// Stand-in for ShareSDK's PlatformDb: the signed-in user of a platform; empty (null values), as
// the sign-in stand-in never signs anyone in.
package cn.sharesdk.framework;

public class PlatformDb {
	private String userId;
	private String userName;
	private String userIcon;
	private String token;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getToken() {
		return token;
	}

	void clear() {
		userId = null;
		userName = null;
		userIcon = null;
		token = null;
	}
}
