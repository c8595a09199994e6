/*
 * Saves the profile list, then runs the callback unless it is null.
 */
package com.cyrezo.fora.dictionary;

class RefreshTask implements Runnable {
	RefreshTask(LookupServer owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	final LookupServer owner;
	final Runnable callback;

	@Override
	public void run() {
		owner.saveProfiles();
		if (callback != null) callback.run();
	}
}
