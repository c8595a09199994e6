package com.cyrezo.fora;

class GoToPageCallback implements TextListener {
	GoToPageCallback(GoToPageTask outerInstance) {
		this.task = outerInstance;
	}

	@Override
	public void onText(String result) {
		if (result != null && result.length() != 0) {
			int page = 0;
			try {
				page = Integer.parseInt(result);
			} catch (Exception e) {
			}
			// Text that does not parse leaves page at 0. The target is totalPages + page −
			// currentPage − 1: with 10 pages, currentPage 3 and input "5", it is 11.
			MainController.goToPage(task.owner, task.owner.viewerStats.totalPages + page
					- task.owner.viewerStats.currentPage - 1);
		}
	}

	final GoToPageTask task;
}
