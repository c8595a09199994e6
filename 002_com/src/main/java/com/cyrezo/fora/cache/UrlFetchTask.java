/*
 * Opens a URL and wraps its input stream in a SocketResult; NetUtils.fetchUrl runs it under a
 * timeout.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.VoidTask;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * An asynchronous URL fetch operation.
 */
final class UrlFetchTask extends VoidTask {
	
	//the URL to fetch
	final String url;
	
	//create a new instance
	UrlFetchTask(String url) {
		this.url = url;
	}
	
	//compute the result
	@Override
	public Object compute() throws IOException {
		URL url = new URL(this.url);
		URLConnection conn = url.openConnection();
		// getInputStream makes the connection and request; a MalformedURLException or other
		// IOException propagates to the caller.
		SocketResult result = new SocketResult(conn.getInputStream());
		return(result);
	}
}
