// Stand-in for Easemob's EMChatManager: a chat server kept in memory. createAccountOnServer keeps
// the account (an existing name fails with -1015, as on the server); login signs in a kept account
// with its password (else error -1005), or an account it does not know, which the real server
// keeps; logout signs out. Callbacks run on the caller's thread. No conversations are stored.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	public static final int USER_ALREADY_EXIST = -1015;
	public static final int INVALID_PASSWORD_USERNAME = -1005;

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (accounts.containsKey(username)) {
			throw new EaseMobException(USER_ALREADY_EXIST, "user already exist");
		}
		accounts.put(username, password);
	}

	public void login(String username, String password, EMCallBack callback) {
		synchronized (this) {
			String kept = accounts.get(username);
			if (kept != null && !kept.equals(password)) {
				callback.onError(INVALID_PASSWORD_USERNAME, "invalid password or username");
				return;
			}
			currentUser = username;
		}
		callback.onSuccess();
	}

	public void logout() {
		currentUser = null;
	}

	public void loadAllConversations() {
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public synchronized void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/** The signed-in user, or null. */
	public String getCurrentUser() {
		return currentUser;
	}
}
