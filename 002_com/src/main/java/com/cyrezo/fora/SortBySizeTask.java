/*
 * On a worker thread, sorts the copied names by the size of the files in the fetched file's parent
 * folder, largest first. It then hands the list to ApplySortedFilesTask on the UI thread.
 */
package com.cyrezo.fora;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class SortBySizeTask implements Runnable {
	SortBySizeTask(SortFilesTask outerInstance, ArrayList<String> copy) {
		this.task = outerInstance;
		this.items = copy;
	}

	@Override
	public void run() {
		final File source = task.file.getParentFile();
		Collections.sort(items, new FileSizeComparator(this, source));
		task.callback.task.listener.task.callback.owner.runOnUi(new ApplySortedFilesTask(this));
	}

	final ArrayList<String> items;
	final SortFilesTask task;
}
