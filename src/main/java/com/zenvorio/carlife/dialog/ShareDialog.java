/*
 * The constructor appends uid to the fixed invitation address. It hands that link to
 * ShareNewDialog with title, desc and name, and null in the fifth argument. display shows that one
 * instance each time it is called.
 */
package com.zenvorio.carlife.dialog;

import android.content.Context;

/**
 * Shares the invitation of user uid: ShareNewDialog with the invite link, the title and the
 * text; name is the share's type in the share report.
 */
public class ShareDialog {

	private static final String INVITE_URL = "http://invite.example/Invitation.aspx?uid=";

	private ShareNewDialog mDialog;

	public ShareDialog(Context context, String title, String uid, String desc, String name) {
		mDialog = new ShareNewDialog(context, INVITE_URL + uid, title, desc, null, name);
	}

	public void display() {
		mDialog.ShowDialog();
	}
}
