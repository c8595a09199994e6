/*
 * Ends the timer begun at startTime as soon as a result arrives, then applies the result on the UI
 * thread through ResultApplyTask.
 */
package com.cyrezo.fora;

class TimedStringCallback implements StringCallback {
	TimedStringCallback(MainController outerInstance, long start) {
		this.owner = outerInstance;
		this.startTime = start;
	}

	@Override
	public void accept(String result) {
		MainController.finishTimer(owner, startTime);
		owner.runOnUi(new ResultApplyTask(this, result));
	}

	final MainController owner;
	final long startTime;
}
