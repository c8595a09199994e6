package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.WordEntry;
import com.cyrezo.fora.search.callback.EntryListener;

class DeferredResultCallback implements EntryListener {
	DeferredResultCallback(MainController outerInstance) {
		this.actions = outerInstance;
	}

	@Override
	public void onEntry(WordEntry result) {
		// The entry is handed to the owner through post before it goes on to the searcher queue.
		actions.runOnUi(new DeferredResultTask(this, result));
	}

	final MainController actions;
}
