package com.cyrezo.fora;

class GoToPageTask implements Runnable {
	GoToPageTask(MainController outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void run() {
		if (owner.viewerStatistics != null) {
			// Suggests the current page counted from 1; nothing happens while no index is loaded.
			owner.promptInput(new GoToPageCallback(this), MainController.GOTO_TITLE, MainController.GOTO_LABEL, String.valueOf(owner.viewerStatistics.currentPage + 1));
		}
	}

	final MainController owner;
}
