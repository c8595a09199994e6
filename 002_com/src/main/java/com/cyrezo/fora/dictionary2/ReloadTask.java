/*
 * A Runnable that asks the manager to refresh its profiles when run.
 */
package com.cyrezo.fora.dictionary2;

class ReloadTask implements Runnable {
	final DictionaryManager manager;

	ReloadTask(final DictionaryManager manager) {
		this.manager = manager;
	}
	@Override
	public void run() {
		manager.refreshProfiles();
	}
}
