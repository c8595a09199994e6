/*
 * Matches only a directory whose name is exactly res_cache, compared case-sensitively.
 */
package com.cyrezo.fora.files;

import java.io.File;
import java.io.FileFilter;

class ResCacheFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory() && "res_cache".equals(file.getName());
	}

}
