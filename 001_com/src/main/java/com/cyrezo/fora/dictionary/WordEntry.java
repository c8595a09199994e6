package com.cyrezo.fora.dictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/** Internal storage for a word. */
public class WordEntry
{
	/** The word. */
	public String word;

    /** Default distance/score. */
    public int distance;
	
	/** Match flags. */
	public int flags;

	/**
	 * The score parameter is stored as distance.
	 */
	public WordEntry(final String word, final int score, final int flag)
	{
		this.word = word;
		this.distance = score;
		this.flags = flag;
	}

    /**
	 * Adds a new item to the array list, preserving list size limit and order.
	 * @param words a list of <code>WordEntry</code>
	 * @param countLimit list size limit
	 * @param word word to be inserted
	 * @param distance distance between query and word
	 * @param flags match flags
	 */
	public static void addLimited(final ArrayList words, final int countLimit,
			final String word, final int distance, final int flags)
	{
		// Compacts the result in real time
		if (words.size() >= countLimit)
		{
			// The list is kept sorted by entryOrder, so this last entry has the largest distance.
			final WordEntry smallest = (WordEntry) words.get(
					words.size() - 1);

			// Only a strictly smaller distance gets in; a tie with the last entry is dropped.
			if (distance < smallest.distance)
			{
				final WordEntry newItem = new WordEntry(word, distance, flags);
				// Equality is by word only, so a repeated word with a different distance or flags
				// is ignored.
				if (!words.contains(newItem))
				{
					words.add(newItem);
					Collections.sort(words, RankedWord.entryOrder);
					// Adding, sorting and then dropping the last entry keeps the size at
					// countLimit. With limit 3, distances [1,2,5] plus 3 give [1,2,3].
					words.remove(words.size() - 1);
				}
			}
		}
		else
		{
			final WordEntry newItem = new WordEntry(word, distance, flags);
			if (!words.contains(newItem))
			{
				words.add(newItem);
				Collections.sort(words, RankedWord.entryOrder);
			}
		}
	}

    /**
	 * Merges several matched words lists into one, combining the flags
	 * of duplicate words.
	 * @param allResults a list of <code>ArrayList</code>
	 * @return merged results
	 */
	public static ArrayList merge(final ArrayList allResults)
	{
		int totalCount = 0;
		for (int i = 0; i < allResults.size(); i++)
		{
			final ArrayList words = (ArrayList) allResults.get(i);
			totalCount += words.size();
		}
		
		// The sum of all list sizes is an upper bound, since duplicates shrink the result.
		final ArrayList results = new ArrayList(totalCount);
		for (int h = 0; h < allResults.size(); h++)
		{
			final ArrayList words = (ArrayList) allResults.get(h);
			for (int i = 0; i < words.size(); i++)
			{
				final WordEntry item = (WordEntry) words.get(i);
				// Duplicates are matched by word, and the first entry seen keeps its distance. The
				// entry objects are shared, so the OR below also changes that entry in its input
				// list. contains and indexOf are linear, making the merge quadratic.
				if (results.contains(item))
				{
					final WordEntry dupItem = (WordEntry) results.get(results.indexOf(item));
					dupItem.flags |= item.flags;
				}
				else
				{
					results.add(item);
				}
			}	
		}
		
		return results;
	}
	
    /**
	 * Joins a set of items with a line-breaker. 
	 * @param words list of items
	 * @return joined string
	 */
	public static String joinWords(final ArrayList words)
	{
		// Sixteen characters per word is only an initial capacity guess.
		final StringBuilder buf = new StringBuilder(words.size() * 16);
		for (int i = 0; i < words.size(); i++)
		{
			final WordEntry w = (WordEntry) words.get(i);
			buf.append(w.word);
			// There is no trailing line break, and an empty list gives an empty string.
			if (i != words.size() - 1)
			{
				buf.append("\n");
			}
		}
		return buf.toString();
	}

	/** {@inheritDoc} */
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final WordEntry wordEntry = (WordEntry) o;
        // Distance and flags play no part in equality or hashing.
        return Objects.equals(word, wordEntry.word);
    }

    /** {@inheritDoc} */
    public int hashCode()
    {
        return word != null ? word.hashCode() : 0;
    }

	/**
	 * Converts an array of <code>WordEntry</code> to array of string.
	 * @param words list of items
	 * @return words
	 */
	public static String[] toWordArray(final WordEntry[] words)
	{
		// Elements must be non-null; a null element throws when its word is read.
		final String[] wordArray = new String[words.length];
		for (int i = 0; i < wordArray.length; i++)
		{
			wordArray[i] = words[i].word;
		}
		return wordArray;
	}

}
