/*
 * Tells the owner on the UI thread that loading has finished; it is queued when the search reports
 * busy state.
 */
package com.cyrezo.fora;

class FinishLoadTask implements Runnable {
	FinishLoadTask(LinkExtractListener outerInstance) {
		this.listener = outerInstance;
	}

	@Override
	public void run() {
		listener.task.callback.owner.finishLoad();
	}

	final LinkExtractListener listener;
}
