/*
 * Callback that receives a batch of files as parallel arrays of ids and paths.
 */
package com.cyrezo.fora.callback;

import java.io.File;

public interface BatchCallback {
	
	void processFiles(long[] id, File[] path);
	
}
