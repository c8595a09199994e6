/*
 * Only when viewer statistics exist, asks for a page number, prefilled with the current page
 * counted from 1.
 */
package com.cyrezo.fora;

class GoToPageTask implements Runnable {
	GoToPageTask(MainController outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void run() {
		if (owner.viewerStats != null) {
			owner.promptInput(new GoToPageCallback(this), MainController.jumpTitle, MainController.jumpPromptTitle, String.valueOf(owner.viewerStats.currentPage + 1));
		}
	}

	final MainController owner;
}
