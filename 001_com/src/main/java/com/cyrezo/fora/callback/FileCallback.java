/*
 * Callback that receives files one at a time through a single accept method.
 */
package com.cyrezo.fora.callback;

import java.io.File;

public interface FileCallback {

	void accept(File f);
	
}
