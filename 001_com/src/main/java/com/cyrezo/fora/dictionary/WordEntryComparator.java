/*
 * Orders WordEntry items by ascending distance, then by word; addLimited relies on this to keep
 * the largest-distance entry last for eviction.
 */
package com.cyrezo.fora.dictionary;

import java.util.Comparator;

/** Comparator for word entries. */
class WordEntryComparator implements Comparator
{
	/** The comparator algorithm. */
	public int compareByDistance(final WordEntry item1, final WordEntry item2)
	{
		final int distance1 = item1.distance;
		final int distance2 = item2.distance;
		if (distance1 != distance2)
		{
			return Integer.compare(distance1, distance2);
		}
		else
		{
			// A null word here throws NullPointerException.
			return item1.word.compareTo(item2.word);
		}
	}

	@Override
	public int compare(final Object o1, final Object o2)
	{
		WordEntry item1 = (WordEntry) o1;
		WordEntry item2 = (WordEntry) o2;
		return compareByDistance(item1, item2);
	}
}
