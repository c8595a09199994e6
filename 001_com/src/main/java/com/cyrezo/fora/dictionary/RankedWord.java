package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

/** 
 * Ranked word for spelling suggestion.
 */
public class RankedWord
{
    /** Word entry orderer. */
	public static final Comparator entryOrder = new WordEntryComparator();

    /** A comparator which instructs on ordering ranked words by edit-distance. */
	public static Comparator rankOrder = new RankedWordComparator();

	/** The word. */
	public String word;

	/** Final distance/score after ranking. */
	public int distance;
   
	/**
	 * rankWords overwrites this distance.
	 */
	public RankedWord(final String word, final int distance)
	{
		this.word = word;
		this.distance = distance;
	}

    /**
	 * Converts a list of <code>RankedWord</code> to an array of string.
	 * @param ranks a list of <code>RankedWord</code>
	 * @return words of the list
	 */
	public static String[] toWords(final ArrayList ranks)
	{
		final String[] wordArray = new String[ranks.size()];
		for (int i = 0; i < ranks.size(); i++)
		{
			final RankedWord r = (RankedWord) ranks.get(i);
			wordArray[i] = r.word;
		}
		return wordArray;
	}

    /**
	 * Ranks a list of <code>RankedWord</code> according to distance.
	 * @param ranks list of items to be ranked
	 * @param query search key
	 * @return ranked words
	 */
	static String[] rankWords(final ArrayList ranks, final String query)
	{
		for (int i = 0; i < ranks.size(); i++)
		{
			final RankedWord item = (RankedWord) ranks.get(i);
			// Every distance is recomputed against the query, replacing any earlier value in
			// place.
			item.distance = TextUtils.levenshteinDistance((CharSequence) query, (CharSequence) item.word);
		}

		// The ranks list itself is left sorted, by ascending distance and then by word.
		Collections.sort(ranks, rankOrder);
		return toWords(ranks);
	}

    /** {@inheritDoc} */
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final RankedWord that = (RankedWord) o;
        // Equality and hashing use the word only.
        return Objects.equals(word, that.word);
    }

    /** {@inheritDoc} */
    public int hashCode()
    {
        return word != null ? word.hashCode() : 0;
    }

}
