package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.MessageListener;

class ContentResultCallback implements MessageListener {
	ContentResultCallback(Actions outerInstance, long start) {
		this.owner = outerInstance;
		this.startTime = start;
	}

	@Override
	public void onMessage(String text) {
		// Non-null text continues on a posted task, which stops the timer later; null retries and
		// stops the timer now.
		if (text != null) {
			owner.post(new ContentRequestTask(this, text));
		} else {
			owner.retrySearch();
			Actions.finishTimer(owner, startTime);
		}
	}

	final Actions owner;
	final long startTime;
}
