/*
 * Runs on the lookup server and posts a HomePageBuilder back to the UI thread.
 */
package com.cyrezo.fora;

class DeferredSecondTask implements Runnable {
	DeferredSecondTask(DeferredResultTask d) {
		this.task = d;
	}

	@Override
	public void run() {
		task.owner.actions.runOnUi(new HomePageBuilder(this));
	}

	final DeferredResultTask task;
}
