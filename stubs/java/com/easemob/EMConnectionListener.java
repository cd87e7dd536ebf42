// Stand-in for Easemob's EMConnectionListener: connection to the chat server made or lost.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
