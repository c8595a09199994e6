/*
 * Orders ranked words by ascending distance, breaking ties by the natural String order of the
 * word.
 */
package com.cyrezo.fora.dictionary;

import java.util.Comparator;

/** Comparator for ranked words. */
class RankedWordComparator implements Comparator
{
	/** The comparator algorithm. */
	public int compareByDistance(final RankedWord item1, final RankedWord item2)
	{
		final int distance1 = item1.distance;
		final int distance2 = item2.distance;
		// For example, distances 1 and 3 give a negative result, so the word at distance 1 sorts
		// first.
		if (distance1 != distance2)
		{
			return Integer.compare(distance1, distance2);
		}
		else
		{
			/** Secondary order is by word. */
			return item1.word.compareTo(item2.word);
		}
	}

	@Override
	public int compare(final Object o1, final Object o2)
	{
		RankedWord item1 = (RankedWord) o1;
		RankedWord item2 = (RankedWord) o2;
		return compareByDistance(item1, item2);
	}
}
