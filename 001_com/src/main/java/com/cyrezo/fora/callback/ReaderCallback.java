/*
 * Callback for posting tasks by id, setting a min–max range, delivering content entries, and
 * switching an id's active flag.
 */
package com.cyrezo.fora.callback;

import com.cyrezo.fora.dictionary.ContentEntry;

public interface ReaderCallback {

	void post(long id, Runnable task);
	void setRange(int min, int max);
	void onResult(ContentEntry entry);
	void setActive(long id, boolean ok);
	
}
