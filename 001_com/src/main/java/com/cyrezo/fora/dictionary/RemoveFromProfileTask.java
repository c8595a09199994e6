/*
 * When run on the lookup server, removes one dictionary from the profiles, calling
 * removeFromProfiles with the flag false. It stores the id of the profile that was current when it
 * was queued and compares it when it runs.
 */
package com.cyrezo.fora.dictionary;

class RemoveFromProfileTask implements Runnable {
	RemoveFromProfileTask(LookupServer owner, long currentDictionary, long dictionary, Runnable callback) {
		this.owner = owner;
		this.current = currentDictionary;
		this.dictId = dictionary;
		this.callback = callback;
	}

	final LookupServer owner;
	final long current;
	final long dictId;
	final Runnable callback;

	@Override
	public void run() {
		// Ignored if the profile changed after the task was queued.
		if (owner.getCurrentProfile().profileId == current) {
			Dictionary dict = Dictionary.findById(owner.loadDictionaries(), dictId);
			if (dict != null) {
				owner.removeFromProfiles(dict.getId(), false);
				// The callback runs only when the dictionary was found and removed.
				if (callback != null) callback.run();
			} else {
				// Only logged; nothing is thrown.
				owner.logMessage("Dictionary not found.");
			}
		}
	}
}
