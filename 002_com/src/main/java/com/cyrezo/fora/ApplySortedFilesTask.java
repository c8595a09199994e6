/*
 * Runs on the UI thread after SortBySizeTask has ordered the names. It adds them back to
 * pendingFiles, then calls applyPending and then finishApply, in that order.
 */
package com.cyrezo.fora;

class ApplySortedFilesTask implements Runnable {
	ApplySortedFilesTask(SortBySizeTask outerInstance) {
		this.task = outerInstance;
	}

	@Override
	public void run() {
		task.task.callback.task.listener.task.callback.owner.pendingFiles.addAll(task.items);
		task.task.callback.task.listener.task.callback.owner.applyPending();
		task.task.callback.task.listener.task.callback.owner.finishApply();
	}

	final SortBySizeTask task;
}
