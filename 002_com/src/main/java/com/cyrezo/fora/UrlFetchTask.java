/*
 * Downloads a URL into the temp file with progress reporting, and on success opens it under a
 * title taken from the last path segment. On failure it shows either the aborted-by-user message
 * or a failure message naming the URL. Both branches hide the progress and end the busy state
 * before anything else is shown.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary2.HtmlPatterns;
import com.cyrezo.fora.cache.NetUtils;
import com.cyrezo.fora.core.util.StringUtils;

class UrlFetchTask implements Runnable {
	UrlFetchTask(MainController outerInstance, String temp2, File tempFile, ProgressMonitor urlFetcher, boolean insert) {
		this.owner = outerInstance;
		this.url = temp2;
		this.file = tempFile;
		this.target = urlFetcher;
		this.replace = insert;
	}

	@Override
	public void run() {
		String url2 = url.trim();
		if (!HtmlPatterns.URL.matcher(url2).matches()) {
			url2 = "http://" + url2;
		}
		if (NetUtils.downloadToFile(url2, file, target)) {
			String name = url2;
			try {
				// A trailing slash is dropped first, so ".../docs/" yields "docs"; the name is
				// URL-decoded when opened.
				if (name.endsWith("/")) {
					name = name.substring(0, name.length() - 1);
				}
				name = name.substring(name.lastIndexOf("/") + 1);
			} catch (Exception e) {
			}
			owner.hideProgress();
			owner.endBusy(target.getLimit());
			MainController.openContent(owner, replace, StringUtils.urlDecode(name), file, StringUtils.CHARSET);
		} else {
			owner.hideProgress();
			owner.endBusy(target.getLimit());
			owner.showMessageDialog(null, MainController.operationFailureTitle, target.isAborted() ? owner.getString("aborted_by_user")
					: owner.formatString("url_fetcher_failure", -1, url2));
		}
	}

	final File file;
	final boolean replace;
	final String url;
	final ProgressMonitor target;
	final MainController owner;
}
