package com.cyrezo.fora.dictionary;

import java.util.Comparator;

/** Comparator for dictionaries. */
class DictionaryComparator implements Comparator
{
	/** Whether grouping by language. */
	final boolean byLanguage;

	/** Whether the primary order is reversed. */
	final boolean reversed;

	DictionaryComparator(final boolean byLanguage, final boolean reversed)
	{
		this.byLanguage = byLanguage;
		this.reversed = reversed;
	}

	/** The comparator algorithm. */
	public int compareDictionaries(final Dictionary dict1, final Dictionary dict2)
	{
		if (byLanguage)
		{
			// If grouping by language, primary order is by language, secondary order by name
			int comparison = compareLanguages(dict1, dict2);
			// The result is clamped to -1, 0 or 1 before any negation.
			comparison = Integer.compare(comparison, 0);
			if (comparison != 0)
			{
				// Reversal applies to the primary key only. The secondary key always stays
				// ascending.
				if (reversed)
				{
					comparison = -comparison;
				}
				return comparison;
			}
			else
			{
				// Ties on language fall back to name. A null name throws.
				return dict1.getName2().compareTo(dict2.getName2());
			}
		}
		else
		{
			// Default order is by name
			int comparison = dict1.getName2().compareTo(dict2.getName2());
			comparison = Integer.compare(comparison, 0);
			if (comparison != 0)
			{
				if (reversed)
				{
					comparison = -comparison;
				}
				return comparison;
			}
			else
			{
				// Languages break name ties and are never reversed.
				return compareLanguages(dict1, dict2);
			}
		}
	}

	/**
	 * Compares source languages.
	 * @param dict1 dictionary
	 * @param dict2 dictionary
	 * @return <b>-1</b> if <i>dict1</i> is before, <b>1</b> if <i>dict2</i> is before, 
	 *   <b>0</b> otherwise
	 */
	private int compareLanguages(final Dictionary dict1, final Dictionary dict2)
	{
		// Only source languages are compared, so pairs like en > de and en > fr tie here.
		final int langCompare = dict1.sourceLocale.getLanguage().compareTo(
				dict2.sourceLocale.getLanguage());
		return Integer.compare(langCompare, 0);
	}

	@Override
	public int compare(final Object o1, final Object o2)
	{
		Dictionary dictionary1 = (Dictionary) o1;
		Dictionary dictionary2 = (Dictionary) o2;
		return compareDictionaries(dictionary1, dictionary2);
	}
}
