/*
 * Shows the fatal-error dialog with the message formatted into fatal_error_message, and gives it a
 * RefreshListener as its listener.
 */
package com.cyrezo.fora;

class FatalErrorDialogTask implements Runnable {
	FatalErrorDialogTask(MainController outerInstance, String message) {
		this.owner = outerInstance;
		this.message = message;
	}

	@Override
	public void run() {
		owner.showMessageDialog(new RefreshListener(this), owner.getString("fatal_error_title"),
				owner.formatString("fatal_error_message", -1, message));
	}

	final String message;
	final MainController owner;
}
