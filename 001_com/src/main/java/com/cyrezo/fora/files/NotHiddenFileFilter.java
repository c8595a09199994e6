/*
 * Accepts exactly the entries HIDDEN_FILTER rejects, so the two filters always agree.
 */
package com.cyrezo.fora.files;

import java.io.File;
import java.io.FileFilter;

class NotHiddenFileFilter implements FileFilter {
	
	@Override
	public boolean accept(File file) {
		return !FileUtils.HIDDEN_FILTER.accept(file);
	}
	
}
