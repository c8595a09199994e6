package com.cyrezo.fora;

import java.io.File;
import java.util.ArrayList;

import com.cyrezo.fora.core.util.ForaThread;

class SortFilesTask implements Runnable {
	SortFilesTask(DownloadedFileCallback outerInstance, File result) {
		this.callback = outerInstance;
		this.file = result;
	}

	@Override
	public void run() {
		// The copy is taken and pendingFiles cleared on the UI thread before the worker starts.
		// The sort then owns its list while pendingFiles can gather new names, and
		// ApplySortedFilesTask adds the sorted names back later.
		final ArrayList<String> copy = new ArrayList<String>(callback.task.listener.task.callback.owner.pendingFiles);
		callback.task.listener.task.callback.owner.pendingFiles.clear();
		ForaThread.startNamed(new SortBySizeTask(this, copy), "askAudios");
	}

	final File file;
	final DownloadedFileCallback callback;
}
