/*
 * Copies source to target, ends the busy state begun at startTime, and then opens the copy in
 * StringUtils.CHARSET, titled with the source name minus its extension. The replace flag is passed
 * through unchanged.
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.StringUtils;

class CopyAndOpenTask implements Runnable {
	CopyAndOpenTask(MainController outerInstance, File source, File tempFile, long startTime, boolean insert) {
		this.owner = outerInstance;
		this.source = source;
		this.target = tempFile;
		this.startTime = startTime;
		this.replace = insert;
	}

	@Override
	public void run() {
		FileUtils.copyFile(source, target);
		owner.endBusy(startTime);
		MainController.openContent(owner, replace, FileUtils.stripExtension(source.getName()), target, StringUtils.CHARSET);
	}

	final File source;
	final File target;
	final long startTime;
	final boolean replace;
	final MainController owner;
}
