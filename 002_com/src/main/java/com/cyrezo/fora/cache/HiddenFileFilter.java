/*
 * An entry counts as hidden when File.isHidden says so or when its name starts with a dot.
 */
package com.cyrezo.fora.cache;

import java.io.File;
import java.io.FileFilter;

final class HiddenFileFilter implements FileFilter {

	//test whether the specified file is hidden (or starts with '.')
	@Override
	public boolean accept(File file) {
		return(file.isHidden() || file.getName().startsWith("."));
	}
}
