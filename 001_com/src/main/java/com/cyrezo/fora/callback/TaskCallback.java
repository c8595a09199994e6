/*
 * Callback for setting a priority, scheduling named tasks by id, and attaching titles and tags to
 * an id.
 */
package com.cyrezo.fora.callback;

public interface TaskCallback {
	
	void setPriority(int max);
	void schedule(long id, Runnable task, String name);
	void setTitle(long id, String msg);
	void setTags(long id, String[] tags);
	
}
