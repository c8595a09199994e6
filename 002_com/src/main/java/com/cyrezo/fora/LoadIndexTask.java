package com.cyrezo.fora;

class LoadIndexTask implements Runnable {
	LoadIndexTask(MainController outerInstance) {
		this.owner = outerInstance;
	}

	@Override
	public void run() {
		// A null load sets a failure status; otherwise the viewer opens page 0.
		owner.viewerStatistics = ViewerStatistics.load(MainController.indexFile(owner, false));
		if (owner.viewerStatistics != null) {
			MainController.goToPage(owner, 0);
		} else {
			owner.setStatus(owner.getString("viewer_open_failure"));
		}
	}

	final MainController owner;
}
