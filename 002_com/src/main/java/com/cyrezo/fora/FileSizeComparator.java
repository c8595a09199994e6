/*
 * Orders file names by the size of the files they name inside one folder, largest first. A name
 * that is not a regular file counts as size 0, and any exception is logged and treated as equal.
 */
package com.cyrezo.fora;

import java.io.File;
import java.util.Comparator;

import com.cyrezo.fora.util.CommonUtils;

class FileSizeComparator implements Comparator {
	FileSizeComparator(SortBySizeTask outerInstance, File source) {
		this.task = outerInstance;
		this.compareFileSizes = source;
	}

	public int compareSizes(String first, String second) {
		try {
			final File file = new File(compareFileSizes, first), file2 = new File(compareFileSizes, second);
			long s1 = file.isFile() ? file.length() : 0L;
			long s2 = file2.isFile() ? file2.length() : 0L;
			// Descending order: sizes 10 and 20 return 1, so the 20-byte file sorts first.
			return (s1 > s2 ? -1 : (s1 < s2 ? 1 : 0));
		} catch (Exception e) {
			CommonUtils.logException(e);
			return 0;
		}
	}

	@Override
	public int compare(Object one, Object two) {
		return compareSizes((String) one, (String) two);
	}

	final File compareFileSizes;
	final SortBySizeTask task;
}
