/*
 * Stores the text as the owner's search text and starts a search limited to the current
 * dictionary, with the owner's flags and mode.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.model.SearchParams;

class ContentRequestTask implements Runnable {
	ContentRequestTask(ContentResultCallback outerInstance, String text) {
		this.callback = outerInstance;
		this.text = text;
	}

	@Override
	public void run() {
		callback.owner.searchText = text;
		final SearchParams params = new SearchParams(text, callback.owner.getSearchFlags(), callback.owner.getSearchMode(), callback.owner.dictionary);
		// Turns off cache use for this search, and the next line sets ids to dictionaryId alone,
		// so only that one dictionary is searched.
		params.useCache = false;
		params.ids = new long[] { callback.owner.dictionaryId };
		callback.owner.searcher.search(new LinkExtractListener(this), params);
	}

	final ContentResultCallback callback;
	final String text;
}
