package com.cyrezo.fora.core.util;

import java.util.Arrays;

/**
 * Inherits the StringUtils helpers.
 */
public class ArrayUtils extends StringUtils {
	
	/**
	 * These shared instances are zero-length, so they hold nothing that can be changed.
	 */
	public static final boolean[] EMPTY_BOOLEANS = new boolean[0];
	public static final String[] EMPTY_STRINGS = new String[0];
	public static final int[] EMPTY_INTS = new int[0];
	public static final long[] EMPTY_LONGS = new long[0];
	public static final byte[] EMPTY_BYTES = new byte[0];
	
	/**
	 * Returns {@code true} if the specified array contains the specified value.
	 * 
	 * @param d				the array to search
	 * @param key			the value to search for
	 * @return				{@code true} if the array contains the value
	 */
	public static boolean contains(Object[] d, Object key) {
		// Scans the array in place, so each lookup costs O(n).
		return Arrays.asList(d).contains(key);
	}
	
	/**
	 * Sorts a copy of the array and searches it for the specified key. The
	 * result is an index into the sorted copy, or a negative value if the key
	 * is not found.
	 * 
	 * @param d				the haystack
	 * @param key			the needle
	 * @return				the index of the needle in the sorted copy
	 */
	public static int indexOf2(Object[] d, Object key) {
		// Copying leaves the caller's array in its original order.
		Object[] temp = new Object[d.length];
		System.arraycopy(d, 0, temp, 0, d.length);
		Arrays.sort(temp);
		return Arrays.binarySearch(temp, key);
	}

}
