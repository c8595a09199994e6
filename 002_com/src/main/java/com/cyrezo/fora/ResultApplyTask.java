/*
 * A null or empty result sets info status and queues a retry through runLater. Any other text
 * becomes the search text and is refreshed.
 */
package com.cyrezo.fora;

class ResultApplyTask implements Runnable {
	ResultApplyTask(TimedStringCallback outerInstance, String result) {
		this.callback = outerInstance;
		this.text = result;
	}

	@Override
	public void run() {
		if (text == null || text.length() == 0) {
			callback.owner.setStatus(MainController.STATUS_INFO);
			callback.owner.runLater(new RetryAfterEmptyTask(this));
		} else {
			callback.owner.searchText = text;
			callback.owner.refreshText();
		}
	}

	final String text;
	final TimedStringCallback callback;
}
