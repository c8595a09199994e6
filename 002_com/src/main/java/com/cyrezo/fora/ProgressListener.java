/*
 * Search controller that turns search events into UI updates. Each event is posted to the UI
 * thread as a ProgressStart, ProgressMessage or ProgressEnd runnable, and progress is started and
 * ended around it. The popupId and messageCount fields are shared with those runnables.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.ContentEntry;
import com.cyrezo.fora.search.callback.SearchController;

class ProgressListener implements SearchController {

	final CommandDispatcher owner;
	final long id;
	final String name;

	String popupId;
	/**
	 * Counts the results shown so far; zero means the popup panel has not been set up for this
	 * search yet.
	 */
	int messageCount;

	ProgressListener(CommandDispatcher owner, long id, String name) {
		this.owner = owner;
		this.id = id;
		this.name = name;
		popupId = null;
		messageCount = 0;
	}

	@Override
	public void schedule(long id, Runnable task) {
		MainController.startProgress(owner.owner, id);
		owner.owner.runOnUi(
				new ProgressStart(this, id)
		);
	}

	/**
	 * Range updates are ignored; progress is driven only by schedule and setBusy.
	 */
	@Override
	public void setRange(int index, int count) {
	}

	@Override
	public void onResult(ContentEntry result) {
		owner.owner.runOnUi(
				new ProgressMessage(this, result)
		);
	}

	/**
	 * Posts ProgressEnd with the busy flag and then ends progress for that id.
	 */
	@Override
	public void setBusy(long id, boolean busy) {
		owner.owner.runOnUi(
				new ProgressEnd(this, busy, id)
		);
		MainController.endProgress(owner.owner, id);
	}

}
