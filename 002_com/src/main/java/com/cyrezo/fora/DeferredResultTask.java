package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.DictionaryEntry;

class DeferredResultTask implements Runnable {
	DeferredResultTask(DeferredResultCallback outerInstance, DictionaryEntry result) {
		this.owner = outerInstance;
		this.stats = result;
	}

	@Override
	public void run() {
		// Queued on the lookup server, so it runs after the work already queued there.
		owner.actions.lookupServer.postAsync(new DeferredSecondTask(this));
	}

	final DictionaryEntry stats;
	final DeferredResultCallback owner;
}
