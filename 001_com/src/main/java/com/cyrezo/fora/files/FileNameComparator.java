/*
 * Orders File objects by their last name component alone, ignoring case; non-File arguments fail
 * with ClassCastException in the cast.
 */
package com.cyrezo.fora.files;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
	
	public int compareNames(File first, File second) {
		return first.getName().compareToIgnoreCase(second.getName());
	}
	
	@Override
	public int compare(Object first, Object second) {
		return this.compareNames((File)first, (File)second);
	}
	
}
