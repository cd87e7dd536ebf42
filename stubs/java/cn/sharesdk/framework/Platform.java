// Stand-in for ShareSDK's Platform (share and third-party sign-in): nothing leaves the device.
// Sign-in (authorize, showUser) reports cancel to the listener; share keeps the last params it was
// given and reports cancel too, so no share ever counts as done.
package cn.sharesdk.framework;

public abstract class Platform {
	public static final int SHARE_WEBPAGE = 4;

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;
	private boolean sso;
	private ShareParams lastShareParams;
	private final PlatformDb db = new PlatformDb();

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The flag is kept but nothing here uses it; in ShareSDK, true turns off sign-in through the
	 * platform's own app.
	 */
	public void SSOSetting(boolean disable) {
		this.sso = !disable;
	}

	/** Signed in: never here, as sign-in always ends in cancel. */
	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.clear();
	}

	public PlatformDb getDb() {
		return db;
	}

	public void authorize() {
		if (listener != null) {
			listener.onCancel(this, ACTION_AUTHORIZING);
		}
	}

	public void showUser(String account) {
		if (listener != null) {
			listener.onCancel(this, ACTION_USER_INFOR);
		}
	}

	public void share(ShareParams params) {
		lastShareParams = params;
		ShareSDK.lastShareParams = params;
		if (listener != null) {
			listener.onCancel(this, ACTION_SHARE);
		}
	}

	/** The params of the last share on this platform, or null. */
	public ShareParams getLastShareParams() {
		return lastShareParams;
	}

	public static class ShareParams {
		public String title;
		public String text;
		public String imagePath;
		public String url;
		public String titleUrl;
		public int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
