/*
 * For each search result, collects the first group of every MULTIMEDIA match in its content and
 * hands the list to AddFilesTask on the UI thread. setBusy closes the timer and queues
 * FinishLoadTask whatever its arguments are, and setRange and schedule do nothing.
 */
package com.cyrezo.fora;

import java.util.ArrayList;
import java.util.regex.Matcher;

import com.cyrezo.fora.dictionary2.HtmlPatterns;
import com.cyrezo.fora.dictionary.ContentEntry;
import com.cyrezo.fora.search.callback.SearchController;

class LinkExtractListener implements SearchController {
	LinkExtractListener(ContentRequestTask outerInstance) {
		this.task = outerInstance;
	}

	@Override
	public void onResult(ContentEntry result) {
		// The list is passed even when empty, so AddFilesTask still handles the retry-count case.
		final ArrayList<String> result2 = new ArrayList<String>(8);
		Matcher m = HtmlPatterns.MULTIMEDIA.matcher(result.content);
		while (m.find()) {
			result2.add(m.group(1));
		}
		task.callback.owner.runOnUi(new AddFilesTask(this, result2));
	}

	@Override
	public void setBusy(long index, boolean stop) {
		MainController.finishTimer(task.callback.owner, task.callback.startTime);
		task.callback.owner.runOnUi(new FinishLoadTask(this));
	}

	@Override
	public void setRange(int position, int id) {
	}

	@Override
	public void schedule(long delay, Runnable task) {
	}

	final ContentRequestTask task;
}
