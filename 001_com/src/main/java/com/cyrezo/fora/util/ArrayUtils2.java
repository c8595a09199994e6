package com.cyrezo.fora.util;

import java.util.Arrays;

public class ArrayUtils2 extends Codecs {

	public static final boolean[] EMPTY_BOOLEANS = new boolean[0];
	public static final String[] EMPTY_STRINGS = new String[0];
	public static final int[] EMPTY_INTS = new int[0]; 
	public static final long[] EMPTY_LONGS = new long[0]; 
    public static final byte[] EMPTY_BYTES = new byte[0];
	
    /** Returns {@code true} if {@code value} is one of {@code array}'s element.
     */
    public static boolean contains(Object[] array, Object value) {
        // The value counts as present when the sorted copy holds an equal element.
        return indexOf2(array, value) >= 0;
    }

    /** Scans a sorted copy of the {@code array} for the {@code value}. The returned result
     *  would be the value's index in that sorted copy if the value could be found, and a negative integral value otherwise.
     */
    public static int indexOf2(Object[] array, Object value) {
        // The sort and search run on a copy, so the caller's array keeps its order. The index
        // returned refers to the sorted copy, not to {@code array}.
        Object[] tmpArray = new Object[array.length];
        System.arraycopy(array, 0, tmpArray, 0, array.length);
        // The elements must be mutually comparable for the sort and the binary search.
        Arrays.sort(tmpArray);
        return Arrays.binarySearch(tmpArray, value);
	}
	
}
