/*
 * Holds an invite link's image, text, title and URL plus a rules link behind getter and setter
 * pairs, and a public customer service phone field.
 */
package com.zenvorio.carlife.object;

public class InviteFriendsInfo {
	private String inviteFriendsLinkImage;// 邀请好友图标链接
	private String inviteFriendsLinkText;// 邀请好友链接内容
	private String inviteFriendsLinkTitle;// 邀请好友链接标题
	private String inviteFriendsLink;// 邀请好友链接
	private String helpLink;// 好友邀请规则
	/**
	 * Public with no accessors, unlike the five private fields above, so it is read and written
	 * directly.
	 */
	public String CustomerServicePhone;/*客服电话*/

	/**
	 * Each accessor only reads or assigns its field, with no null or empty check, so callers get
	 * null for anything never set.
	 */
	public String getInviteFriendsLinkImage() {
		return inviteFriendsLinkImage;
	}

	public void setInviteFriendsLinkImage(String inviteFriendsLinkImage) {
		this.inviteFriendsLinkImage = inviteFriendsLinkImage;
	}

	public String getInviteFriendsLinkText() {
		return inviteFriendsLinkText;
	}

	public void setInviteFriendsLinkText(String inviteFriendsLinkText) {
		this.inviteFriendsLinkText = inviteFriendsLinkText;
	}

	public String getInviteFriendsLinkTitle() {
		return inviteFriendsLinkTitle;
	}

	public void setInviteFriendsLinkTitle(String inviteFriendsLinkTitle) {
		this.inviteFriendsLinkTitle = inviteFriendsLinkTitle;
	}

	public String getInviteFriendsLink() {
		return inviteFriendsLink;
	}

	public void setInviteFriendsLink(String inviteFriendsLink) {
		this.inviteFriendsLink = inviteFriendsLink;
	}

	public String getHelpLink() {
		return helpLink;
	}

	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}
}
