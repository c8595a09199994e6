/*
 * Callback for posting named tasks by id, setting a name with a maximum, and adding word arrays.
 */
package com.cyrezo.fora.callback;

public interface IndexCallback {

	void postNamed(long id, Runnable task, String name);
	void setName(int max, String name);
	void addWords(long id, String[] w);
	
}
