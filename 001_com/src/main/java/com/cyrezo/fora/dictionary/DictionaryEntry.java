/*
 * Snapshot of the current profile for the statistics page. Index i of dictionaries, names,
 * descriptions, both language arrays, fullTextSearchDisabled, volumes, articles and sizes all
 * describe the same dictionary, so these arrays must be built together with equal lengths. The
 * three hunspell arrays are indexed the same way among themselves. The fields are final, but the
 * arrays are stored as given, so their contents can still change.
 */
package com.cyrezo.fora.dictionary;

import java.util.Locale;

/**
 * The state of the current profile for the statistics page: one slot per dictionary in the
 * parallel arrays, and one per Hunspell dictionary in the hunspell arrays.
 */
public class DictionaryEntry {

    public final String profileName;
    /**
     * Both totals are passed in rather than computed from the arrays, so they match the arrays
     * only if the caller made them match.
     */
    public final int totalArticles;
    public final int totalDictionaries;
    public final long[] dictionaries;
    public final String[] names;
    public final String[] descriptions;
    public final Locale[] sourceLanguages;
    public final Locale[] targetLanguages;
    /**
     * True at index i when full-text search is off for dictionary i.
     */
    public final boolean[] fullTextSearchDisabled;
    public final int[] volumes;
    public final int[] articles;
    public final long[] sizes;
    public final String[] hunspellNames;
    public final String[] hunspellLanguages;
    public final long[] hunspellSizes;

    public DictionaryEntry(String profileName, int totalArticles, int totalDictionaries, long[] dictionaries,
            String[] names, String[] descriptions, Locale[] sourceLanguages, Locale[] targetLanguages,
            boolean[] fullTextSearchDisabled, int[] volumes, int[] articles, long[] sizes,
            String[] hunspellNames, String[] hunspellLanguages, long[] hunspellSizes) {
        this.profileName = profileName;
        this.totalArticles = totalArticles;
        this.totalDictionaries = totalDictionaries;
        this.dictionaries = dictionaries;
        this.names = names;
        this.descriptions = descriptions;
        this.sourceLanguages = sourceLanguages;
        this.targetLanguages = targetLanguages;
        this.fullTextSearchDisabled = fullTextSearchDisabled;
        this.volumes = volumes;
        this.articles = articles;
        this.sizes = sizes;
        this.hunspellNames = hunspellNames;
        this.hunspellLanguages = hunspellLanguages;
        this.hunspellSizes = hunspellSizes;
    }
}
