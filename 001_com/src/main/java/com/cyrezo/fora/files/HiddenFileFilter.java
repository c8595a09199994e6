/*
 * Treats an entry as hidden when the platform marks it hidden or its name starts with a dot, on
 * every system.
 */
package com.cyrezo.fora.files;

import java.io.File;
import java.io.FileFilter;

class HiddenFileFilter implements FileFilter {
	
	@Override
	public boolean accept(File file) {
		return file.isHidden() || file.getName().startsWith(".");
	}
	
}
