package com.cyrezo.fora;

import com.cyrezo.fora.dictionary2.WordEntry;

class DeferredResultTask implements Runnable {
	DeferredResultTask(DeferredResultCallback outerInstance, WordEntry result) {
		this.task = outerInstance;
		this.result = result;
	}

	@Override
	public void run() {
		// Queued on the searcher, so it runs after the work already queued there.
		task.owner.searcher.enqueue(new DeferredSecondTask(this));
	}

	final WordEntry result;
	final DeferredResultCallback task;
}
