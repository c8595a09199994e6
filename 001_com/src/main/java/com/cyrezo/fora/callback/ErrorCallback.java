/*
 * Callback through which code hands an error message string to a receiver.
 */
package com.cyrezo.fora.callback;

public interface ErrorCallback {
	
	void reportError(String msg);
	
}
