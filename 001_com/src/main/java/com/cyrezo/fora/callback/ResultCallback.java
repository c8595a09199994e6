/*
 * Callback through which one dictionary entry at a time is delivered to a receiver.
 */
package com.cyrezo.fora.callback;

import com.cyrezo.fora.dictionary.DictionaryEntry;

public interface ResultCallback {
	
	void deliver(DictionaryEntry entry);
	
}
