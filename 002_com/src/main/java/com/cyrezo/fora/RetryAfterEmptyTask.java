/*
 * Retries the owner's search after an empty result.
 */
package com.cyrezo.fora;

class RetryAfterEmptyTask implements Runnable {
	RetryAfterEmptyTask(ResultApplyTask d) {
		this.task = d;
	}

	@Override
	public void run() {
		task.callback.owner.retrySearch();
	}

	final ResultApplyTask task;
}
