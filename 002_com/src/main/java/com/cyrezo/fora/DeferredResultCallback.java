/*
 * Hands each delivered DictionaryEntry to a DeferredResultTask on the UI thread, which moves the
 * work to the lookup server and back.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.DictionaryEntry;
import com.cyrezo.fora.callback.ResultCallback;

class DeferredResultCallback implements ResultCallback {
	DeferredResultCallback(MainController outerInstance) {
		this.actions = outerInstance;
	}

	@Override
	public void deliver(DictionaryEntry result) {
		actions.runOnUi(new DeferredResultTask(this, result));
	}

	final MainController actions;
}
