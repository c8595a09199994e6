/*
 * Stores the first returned entry as the owner's selectedLine and passes its text to the callback.
 * With null or no entries, it clears selectedLine and passes null.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.Entry;

class RandomPickApplyTask implements Runnable {
	RandomPickApplyTask(RandomPickResultCallback outerInstance, Entry[] result) {
		this.callback = outerInstance;
		this.results = result;
	}

	@Override
	public void run() {
		if (results == null || results.length == 0) {
			callback.task.callback.owner.selectedLine = null;
			callback.task.callback.callback.accept(null);
		} else {
			callback.task.callback.owner.selectedLine = results[0];
			callback.task.callback.callback.accept(callback.task.callback.owner.selectedLine.text);
		}
	}

	final Entry[] results;
	final RandomPickResultCallback callback;
}
