/*
 * Moves the owner to the given entry and highlight, but only while the current profile id still
 * equals the one captured when the task was created.
 */
package com.cyrezo.fora.dictionary;

class ReloadTask implements Runnable {
	ReloadTask(LookupServer owner, long currentDictionary, long entry, int highlight) {
		this.owner = owner;
		this.current = currentDictionary;
		this.entry = entry;
		this.highlight = highlight;
	}

	final LookupServer owner;
	final long current;
	final long entry;
	final int highlight;

	@Override
	public void run() {
		if (owner.getCurrentProfile().profileId == current) {
			owner.moveProfileTo(entry, highlight);
		}
	}
}
