/*
 * Loads the statistics file for the non-replace case into viewerStats and opens page 0, or shows a
 * failure warning when loading returns null.
 */
package com.cyrezo.fora;

class LoadIndexTask implements Runnable {
	LoadIndexTask(MainController outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void run() {
		owner.viewerStats = ViewerStatistics.load(MainController.statsFile(owner, false));
		if (owner.viewerStats != null) {
			MainController.openPage(owner, 0);
		} else {
			owner.showWarning(owner.getString("viewer_open_failure"));
		}
	}

	final MainController owner;
}
