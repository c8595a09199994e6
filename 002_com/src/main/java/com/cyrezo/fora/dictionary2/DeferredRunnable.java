/*
 * Clears the owner's cache for the stored timestamp, then saves profiles, then runs the optional
 * callback, so the callback sees both steps done.
 */
package com.cyrezo.fora.dictionary2;

class DeferredRunnable implements Runnable {
	final DictionaryManager owner;
	final long timestamp;
	final Runnable callback;

	DeferredRunnable(DictionaryManager owner, long timestamp, Runnable callback) {
		this.owner = owner;
		this.timestamp = timestamp;
		this.callback = callback;
	}

	@Override
	public void run() {
		DictionaryManager.clearCache(this.owner, this.timestamp);
		this.owner.saveProfiles();
		if (this.callback != null) {
			this.callback.run();
		}
	}
}
