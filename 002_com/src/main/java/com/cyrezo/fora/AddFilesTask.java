/*
 * Collects the names that FileUtils.isAudioName accepts into the owner's pendingFiles, then either
 * asks the searcher to fetch the pending files or applies what is pending. The owner is reached
 * through the chain listener.task.callback.owner, so this task shares pendingFiles and retryCount
 * with the other tasks in that chain.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;

class AddFilesTask implements Runnable {
	AddFilesTask(LinkExtractListener outerInstance, ArrayList<String> result2) {
		this.listener = outerInstance;
		this.names = result2;
	}

	@Override
	public void run() {
		for (String s : names) {
			if (FileUtils.isAudioName(s)) {
				listener.task.callback.owner.pendingFiles.add(s);
			}
		}

		// The block runs only when something is pending or retryCount is zero or below. With
		// retryCount 2 and no accepted names, nothing happens and retryCount keeps its value.
		if (listener.task.callback.owner.pendingFiles.size() != 0 || listener.task.callback.owner.retryCount <= 0) {
			listener.task.callback.owner.retryCount = 0;
			if (listener.task.callback.owner.pendingFiles.size() != 0) {
				try {
					// The fetched file arrives at DownloadedFileCallback. An exception here is
					// only logged, and pendingFiles is left as it was.
					listener.task.callback.owner.searcher.searchFiles(new DownloadedFileCallback(AddFilesTask.this),
							listener.task.callback.owner.dictionaryId,
							listener.task.callback.owner.pendingFiles.toArray(new String[listener.task.callback.owner.pendingFiles.size()]), listener.task.callback.owner.importFlags);
				} catch (final Exception e) {
					CommonUtils.logException(e);
				}
			} else {
				listener.task.callback.owner.applyPending();
			}
		}
	}

	final ArrayList<String> names;

	final LinkExtractListener listener;
}
