package com.cyrezo.fora.cache;

import java.util.Comparator;

class SizeComparator implements Comparator {
	
	final boolean ascending;
	final TempFolder tempFolder;
	
	SizeComparator(TempFolder tempFolder, boolean ascending) {
		this.tempFolder = tempFolder;
		this.ascending = ascending;
	}
	
	/**
	 * Orders by in-memory size. The sign flips for descending order, which evict uses to spill the
	 * largest buffers first.
	 */
	public int compareSize(CacheFile lhs, CacheFile rhs) {
		return (int) (lhs.getSize() - rhs.getSize()) * (ascending ? 1 : -1);
	}

	/**
	* The method is used by the Collections.sort() to implement {@link Comparator} interface.
	* @param obj1 first, of the objects being compared.
	* @param obj2 second, of the objects being compared.
	*/
	public int compare(Object obj1, Object obj2) {
		return compareSize((CacheFile) obj1, (CacheFile) obj2);
	}

}
