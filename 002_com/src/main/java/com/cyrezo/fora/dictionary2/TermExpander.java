/*
 * Expands a search word into groups of alternative terms for a language. The groups hold stem
 * forms from each stemmer chosen for the language code, the word's plain key, and, for multi-word
 * input, two-word phrases built from the expansions of its words. getStemmers picks the stemmers,
 * and expandTerms calls it and calls itself for each word of a pair. TermGroup.mergeTerms and
 * containsInGroups combine and deduplicate the results. The result keeps group order, and each
 * term appears only in the first group that produced it.
 */
package com.cyrezo.fora.dictionary2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import com.cyrezo.fora.html.SearchTerms;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.stemming.MultiStemmer;
import com.cyrezo.fora.stemming.Stemmer;
import com.cyrezo.fora.stemming.porter.PorterStemmer;
import com.cyrezo.fora.text2.TextUtils;

import org.tartarus.snowball.analysis.SnowballArmenianStemmer;
import org.tartarus.snowball.analysis.SnowballBasqueStemmer;
import org.tartarus.snowball.analysis.SnowballCatalanStemmer;
import org.tartarus.snowball.analysis.SnowballDanishStemmer;
import org.tartarus.snowball.analysis.SnowballDutchStemmer;
import org.tartarus.snowball.analysis.SnowballEnglishStemmer;
import org.tartarus.snowball.analysis.SnowballFinnishStemmer;
import org.tartarus.snowball.analysis.SnowballFrenchStemmer;
import org.tartarus.snowball.analysis.SnowballGerman2Stemmer;
import org.tartarus.snowball.analysis.SnowballGermanStemmer;
import org.tartarus.snowball.analysis.SnowballHungarianStemmer;
import org.tartarus.snowball.analysis.SnowballIrishStemmer;
import org.tartarus.snowball.analysis.SnowballItalianStemmer;
import org.tartarus.snowball.analysis.SnowballKpStemmer;
import org.tartarus.snowball.analysis.SnowballLovinsStemmer;
import org.tartarus.snowball.analysis.SnowballNorwegianStemmer;
import org.tartarus.snowball.analysis.SnowballPorterStemmer;
import org.tartarus.snowball.analysis.SnowballPortugueseStemmer;
import org.tartarus.snowball.analysis.SnowballRomanianStemmer;
import org.tartarus.snowball.analysis.SnowballRussianStemmer;
import org.tartarus.snowball.analysis.SnowballSpanishStemmer;
import org.tartarus.snowball.analysis.SnowballSwedishStemmer;
import org.tartarus.snowball.analysis.SnowballTurkishStemmer;

public class TermExpander {

	/**
	 * Maps a language code, compared in lower case, to a fixed list of stemmers in a set order; an
	 * unknown code gives an empty array, never null. The order matters to expandTerms, where a
	 * term produced by several stemmers is kept only in the earliest group.
	 */
	public static Stemmer[] getStemmers(String languageCode) {
		Stemmer[] result;
		String lc = StringUtils.toLower(languageCode);
		if ("ar".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.a.a_2() };
		} else if ("hy".equals(lc)) {
			result = new Stemmer[] { new SnowballArmenianStemmer() };
		} else if ("eu".equals(lc)) {
			result = new Stemmer[] { new SnowballBasqueStemmer() };
		} else if ("br".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.c.a_2() };
		} else if ("bg".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.b.a_2() };
		} else if ("ca".equals(lc)) {
			result = new Stemmer[] { new SnowballCatalanStemmer() };
		} else if ("cz".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.e.a_2() };
		} else if ("da".equals(lc)) {
			result = new Stemmer[] { new SnowballDanishStemmer() };
		} else if ("nl".equals(lc)) {
			result = new Stemmer[] { new SnowballKpStemmer(), new SnowballDutchStemmer() };
		} else if ("en".equals(lc)) {
			result = new Stemmer[] { new PorterStemmer(), new org.apache.lucene.a.h.k(), new org.apache.lucene.a.h.i(), new SnowballLovinsStemmer(), new SnowballPorterStemmer(), new SnowballEnglishStemmer() };
		} else if ("fi".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.j.a_2(), new SnowballFinnishStemmer() };
		} else if ("fr".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.k.a_2(), new org.apache.lucene.a.k.b_2(), new SnowballFrenchStemmer() };
		} else if ("gl".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.l.b_2(), new org.apache.lucene.a.l.a_2() };
		} else if ("de".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.f.a_2(), new org.apache.lucene.a.f.b_2(), new org.apache.lucene.a.f.c_2(), new SnowballGermanStemmer(), new SnowballGerman2Stemmer() };
		} else if ("el".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.g.a_2() };
		} else if ("hi".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.m.a_2() };
		} else if ("hu".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.n.a_2(), new SnowballHungarianStemmer() };
		} else if ("id".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.o.a_2() };
		} else if ("ga".equals(lc)) {
			result = new Stemmer[] { new SnowballIrishStemmer() };
		} else if ("it".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.p.a_2(), new SnowballItalianStemmer() };
		} else if ("ku".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.d.a_2() };
		} else if ("lv".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.q.a_2() };
		} else if ("no".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.r.a_2(), new org.apache.lucene.a.r.b_2(), new SnowballNorwegianStemmer() };
		} else if ("pt".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.s.a_2(), new org.apache.lucene.a.s.b_2(), new org.apache.lucene.a.s.c_2(), new SnowballPortugueseStemmer() };
		} else if ("ro".equals(lc)) {
			result = new Stemmer[] { new SnowballRomanianStemmer() };
		} else if ("ru".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.t.a_2(), new SnowballRussianStemmer() };
		} else if ("es".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.i.a_2(), new SnowballSpanishStemmer() };
		} else if ("sv".equals(lc)) {
			result = new Stemmer[] { new org.apache.lucene.a.v.a_2(), new SnowballSwedishStemmer() };
		} else if ("tr".equals(lc)) {
			result = new Stemmer[] { new SnowballTurkishStemmer() };
		} else {
			result = new Stemmer[0];
		}
		return result;
	}

	public static TermGroup[] expandTerms(String languageCode, String word) {
		String lc = StringUtils.toLower(languageCode);
		ArrayList termsList = new ArrayList(8);
		Stemmer[] stemmers = getStemmers(lc);
		// With no stemmers, only the plain key and any phrase groups are produced.
		if (stemmers != null && stemmers.length != 0) {
			for (int j = 0; j < stemmers.length; j++) {
				Stemmer stemmer = stemmers[j];
				// A MultiStemmer's stemAll output becomes one group marked as a phrase; if it is
				// empty, the final filter drops it.
				if (stemmer instanceof MultiStemmer) {
					String[] stems = ((MultiStemmer) stemmer).stemAll(word);
					termsList.add(new TermGroup(stems, true));
				} else {
					HashSet stemsSet = new HashSet(8);
					try {
						// stem repeatedly until the result no longer changes
						String lastWord;
						String currentWord = word;
						do {
							lastWord = currentWord;
							currentWord = stemmer.stem(lastWord);
							// Only forms that differ from their input are collected: if runnings
							// stems to running, then to run, then to run again, the set holds
							// running and run.
							if (!currentWord.equals(lastWord)) {
								stemsSet.add(currentWord);
							}
						} while (!lastWord.equals(currentWord));
					} catch (Exception e) {
						CommonUtils.logException(e);
						CommonUtils.logError(new Object[] { e, stemmer.toString() });
					}
					// A stemmer that changes nothing adds no group.
					if (stemsSet.size() != 0) {
						String[] stems = (String[]) stemsSet.toArray(new String[stemsSet.size()]);
						termsList.add(new TermGroup(stems, false));
					}
				}
			}
		}
		// The plain key is added after all stemmer groups; the final filter removes it if an
		// earlier group already holds the same string.
		termsList.add(new TermGroup(new String[] { TextUtils.toPlainKey(word) }, false));
		if (SearchTerms.hasInnerSeparator(word)) {
			// combine the expansions of word pairs into phrases
			ArrayList subTerms = SearchTerms.splitWords(word);
			ArrayList paired = new ArrayList(3);
			// The first and last words always form a pair; with exactly three words the adjacent
			// pairs are added too, so "a b c" gives (a, c), (a, b), (b, c). With two words, or
			// more than three, only the first-last pair is built.
			paired.add(new String[] { subTerms.get(0).toString(), subTerms.get(subTerms.size() - 1).toString() });
			if (subTerms.size() == 3) {
				paired.add(new String[] { subTerms.get(0).toString(), subTerms.get(1).toString() });
				paired.add(new String[] { subTerms.get(1).toString(), subTerms.get(2).toString() });
			}
			Iterator iter = paired.iterator();
			while (iter.hasNext()) {
				String[] terms = (String[]) iter.next();
				ArrayList groups = new ArrayList();
				String[] stringArray = terms;
				int length = stringArray.length;
				for (int i = 0; i < length; i++) {
					String term = stringArray[i];
					// Each word becomes itself followed by every term of its own expansion,
					// without duplicates, through a recursive call with the same language.
					String[] mergedTerms = TermGroup.mergeTerms(new String[] { term }, expandTerms(lc, term));
					groups.add(mergedTerms);
				}
				// This forms the cross product of both lists: two forms of the first word and
				// three of the second give six phrase groups of one term each, joined by a space.
				for (int i = 0; i < ((String[]) groups.get(0)).length; i++) {
					for (int k = 0; k < ((String[]) groups.get(1)).length; k++) {
						String expanded = ((String[]) groups.get(0))[i] + " " + ((String[]) groups.get(1))[k];
						termsList.add(new TermGroup(new String[] { expanded }, false));
					}
				}
			}
		}
		// Keeps each term only in the first group that holds it. The check looks only at groups
		// already kept, so repeats inside one group remain. Groups left empty are dropped, and the
		// phrase flag is carried over.
		ArrayList filteredList = new ArrayList(termsList.size());
		for (int i = 0; i < termsList.size(); i++) {
			TermGroup tg = (TermGroup) termsList.get(i);
			ArrayList termsList2 = new ArrayList(tg.terms.length);
			for (int k = 0; k < tg.terms.length; k++) {
				String term = tg.terms[k];
				if (!TermGroup.containsInGroups(filteredList, term)) {
					termsList2.add(term);
				}
			}
			if (termsList2.size() != 0) {
				TermGroup tg2 = new TermGroup((String[]) termsList2.toArray(new String[termsList2.size()]), tg.phrase);
				filteredList.add(tg2);
			}
		}
		TermGroup[] result = (TermGroup[]) filteredList.toArray(new TermGroup[filteredList.size()]);
		return result;
	}
}
