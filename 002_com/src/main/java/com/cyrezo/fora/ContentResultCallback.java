/*
 * A non-null message queues a ContentRequestTask on the UI thread. A null message makes the owner
 * retry the search and closes the timer begun at startTime.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.MessageListener;

class ContentResultCallback implements MessageListener {
	ContentResultCallback(MainController outerInstance, long start) {
		this.owner = outerInstance;
		this.startTime = start;
	}

	@Override
	public void onMessage(String text) {
		if (text != null) {
			owner.runOnUi(new ContentRequestTask(this, text));
		} else {
			owner.retrySearch();
			MainController.finishTimer(owner, startTime);
		}
	}

	final MainController owner;
	final long startTime;
}
