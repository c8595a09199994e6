package com.cyrezo.fora;

class TimedStringCallback implements StringCallback {
	TimedStringCallback(Actions outerInstance, long start) {
		this.owner = outerInstance;
		this.startTime = start;
	}

	@Override
	public void accept(String result) {
		// The timer stops before the result is handed on through post.
		Actions.finishTimer(owner, startTime);
		owner.post(new ResultApplyTask(this, result));
	}

	final Actions owner;
	final long startTime;
}
