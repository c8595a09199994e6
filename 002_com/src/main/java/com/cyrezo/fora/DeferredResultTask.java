package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.WordEntry;

class DeferredResultTask implements Runnable {
	DeferredResultTask(DeferredResultCallback outerInstance, WordEntry result) {
		this.owner = outerInstance;
		this.stats = result;
	}

	@Override
	public void run() {
		// Queued on the lookup server, so it runs after the work already queued there.
		owner.actions.lookupServer.postAsync(new DeferredSecondTask(this));
	}

	final WordEntry stats;
	final DeferredResultCallback owner;
}
