// Stand-in for Bugtags' HttpInstrumentation: measures nothing and returns the connection as given.
package com.bugtags.library.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
	public static URLConnection openConnection(URLConnection connection) {
		return connection;
	}
}
