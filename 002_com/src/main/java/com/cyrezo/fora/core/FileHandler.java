/*
 * Callback that receives one file to act on.
 */
package com.cyrezo.fora.core;

import java.io.File;

public interface FileHandler {
	void handle(File file);
}
