/*
 * Writes the text into the temp file in StringUtils.CHARSET and opens it under the source name. If
 * writing fails, a warning naming the source is shown instead. Either way the busy state begun at
 * startTime is ended afterwards, and the path field holds that text rather than a file path.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.StringUtils;

class OpenContentTask implements Runnable {
	OpenContentTask(MainController outerInstance, String result, File tempFile, boolean insert, String sourceName, long startTime) {
		this.owner = outerInstance;
		this.path = result;
		this.file = tempFile;
		this.replace = insert;
		this.name = sourceName;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		if (FileUtils.writeText(path, file, StringUtils.CHARSET)) {
			MainController.openContent(owner, replace, name, file, StringUtils.CHARSET);
		} else {
			owner.showWarning(owner.formatString("viewer_error_opening_content", -1, name));
		}
		owner.endBusy(startTime);
	}

	final File file;
	final boolean replace;
	final String name;
	final String path;
	final long startTime;
	final MainController owner;
}
