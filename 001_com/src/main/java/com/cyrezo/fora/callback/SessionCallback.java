/*
 * Callback for posting tasks by id, setting a range, passing file details with three string
 * arrays, and finishing by id.
 */
package com.cyrezo.fora.callback;

public interface SessionCallback {

	void post(long id, Runnable task);
	void setRange(int min, int max);
	void setDetails(String filename, String content, String[] first, String[] last, String[] range);
	void finish(long id);

}
