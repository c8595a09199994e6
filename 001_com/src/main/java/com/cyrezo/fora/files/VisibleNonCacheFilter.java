/*
 * Accepts entries that are neither hidden nor a res_cache directory by combining the two shared
 * filters in FileUtils.
 */
package com.cyrezo.fora.files;

import java.io.File;
import java.io.FileFilter;

class VisibleNonCacheFilter implements FileFilter {
	
	@Override
	public boolean accept(File file) {
		return FileUtils.VISIBLE_FILTER.accept(file) && !FileUtils.RES_CACHE_FILTER.accept(file);
	}
	
}
