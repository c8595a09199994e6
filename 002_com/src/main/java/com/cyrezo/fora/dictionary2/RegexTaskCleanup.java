/*
 * Removes the owning regex search's job id under the request lock, so it stops before its next
 * chunk.
 */
package com.cyrezo.fora.dictionary2;

class RegexTaskCleanup implements Runnable {
	final RegexSearchTask owner;

	RegexTaskCleanup(final RegexSearchTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.manager.requestLock) {
			owner.manager.savedRequestIds.remove(owner.jobId);
		}
	}
}
