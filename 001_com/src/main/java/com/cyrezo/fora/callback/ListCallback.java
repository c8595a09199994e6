/*
 * Callback for replacing a list's items, removing one item by id, and running deferred work by id.
 */
package com.cyrezo.fora.callback;

public interface ListCallback {

	void setItems(String[] s);
	void remove(long id);
	void runLater(long id, Runnable r);

}
