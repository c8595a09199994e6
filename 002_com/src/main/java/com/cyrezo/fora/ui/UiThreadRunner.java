package com.cyrezo.fora.ui;

/**
 * Hands the task over to the host to run on the UI thread.
 */
class UiThreadRunner implements Runnable {

	final FXAppHost host;
    final Runnable task;

	UiThreadRunner(FXAppHost host, Runnable task) {
		this.host = host;
		this.task = task;
	}

	@Override
	public void run() {
		// Lets a caller that accepts only a Runnable forward a task to the UI thread.
		host.postLater(task);
	}
}
