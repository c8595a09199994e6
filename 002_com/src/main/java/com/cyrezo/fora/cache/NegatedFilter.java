/*
 * Accepts exactly the entries FileUtils.FILE_FILTER rejects, and rejects the ones it accepts.
 */
package com.cyrezo.fora.cache;

import java.io.File;
import java.io.FileFilter;

final class NegatedFilter implements FileFilter {

	//test whether the specified file should be included
	@Override
	public boolean accept(File file) {
		return(!FileUtils.FILE_FILTER.accept(file));
	}
}
