/*
 * An empty temp file gets a warning and is deleted. Otherwise a progress monitor is created and
 * DictionaryBuildTask runs on a thread named "Viewer/Open".
 */
package com.cyrezo.fora;

import java.io.File;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.ForaThread;

class ViewerOpenTask implements Runnable {
	ViewerOpenTask(MainController outerInstance, File tempFile, boolean insert, String sourceName, String text) {
		this.owner = outerInstance;
		this.file = tempFile;
		this.replace = insert;
		this.name = sourceName;
		this.content = text;
	}

	@Override
	public void run() {
		// An open file chooser is closed before any other step.
		owner.closeFileChooser(null);
		if (file.length() != 0) {
			if (!replace) {
				// Without replace, the old viewerStats is cleared before the build writes a new
				// statistics file.
				owner.viewerStats = null;
			}
			final ProgressMonitor task = owner.createProgress();
			ForaThread.startNamed(new DictionaryBuildTask(this, task), "Viewer/Open");
		} else {
			owner.showWarning(owner.getString("viewer_empty_file"));
			FileUtils.deleteRecursively(file);
		}
	}

	final File file;
	final boolean replace;
	final String name;
	final String content;
	final MainController owner;
}
