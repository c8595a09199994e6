/*
 * Callback that receives each word with its text; ImportCallback stores them.
 */
package com.cyrezo.fora.dictionary3;

public interface EntryListener {
	void onEntry(String word, String text);
}
