package com.cyrezo.fora.ui;

/**
 * Focus the main input field for type in.
 */
class FocusInputTask implements Runnable {

	final FXAppHost host;

    FocusInputTask(FXAppHost host) {
    	this.host = host;
    }

	@Override
    public void run() {
		// Wrapping this as a task lets the focus request be scheduled instead of run inline.
		host.inputField.requestFocus();
    }
}
