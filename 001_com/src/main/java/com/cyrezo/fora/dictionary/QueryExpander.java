/*
 * Turns a search query into groups of alternative terms for lookup. expandQuery collects, in
 * order, Hunspell word forms, stems from each stemmer configured for the language, and an
 * accent-folded form. For multi-word queries it adds two-word combinations built by expanding each
 * word recursively. It then drops any term already held by an earlier group, so earlier sources
 * win. stemmersFor maps a lowercased language code to a fixed list of Lucene, Snowball and local
 * stemmers, or to an empty array for codes it does not list.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.stemming.BrazilianStemmerAdapter;
import com.cyrezo.fora.stemming.CharArrayStemmer;
import com.cyrezo.fora.stemming.MultiStemmer;
import com.cyrezo.fora.stemming.Stemmer;
import com.cyrezo.fora.stemming.porter.PorterStemmer;
import com.cyrezo.fora.text.TextSearch;
import com.cyrezo.fora.util.Codecs;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.lucene.analysis.ar.ArabicStemmer;
import org.apache.lucene.analysis.bg.BulgarianStemmer;
import org.apache.lucene.analysis.ckb.SoraniStemmer;
import org.apache.lucene.analysis.cz.CzechStemmer;
import org.apache.lucene.analysis.de.CaumannsGermanStemmer;
import org.apache.lucene.analysis.de.GermanLightStemmer;
import org.apache.lucene.analysis.de.GermanMinimalStemmer;
import org.apache.lucene.analysis.el.GreekStemmer;
import org.apache.lucene.analysis.en.TartarusPorterStemmer;
import org.apache.lucene.analysis.es.SpanishLightStemmer;
import org.apache.lucene.analysis.fi.FinnishLightStemmer;
import org.apache.lucene.analysis.fr.FrenchLightStemmer;
import org.apache.lucene.analysis.fr.FrenchMinimalStemmer;
import org.apache.lucene.analysis.hi.HindiStemmer;
import org.apache.lucene.analysis.hu.HungarianLightStemmer;
import org.apache.lucene.analysis.id.IndonesianStemmer;
import org.apache.lucene.analysis.it.ItalianLightStemmer;
import org.apache.lucene.analysis.lv.LatvianStemmer;
import org.apache.lucene.analysis.no.NorwegianLightStemmer;
import org.apache.lucene.analysis.no.NorwegianMinimalStemmer;
import org.apache.lucene.analysis.pt.PortugueseLightStemmer;
import org.apache.lucene.analysis.ru.RussianLightStemmer;
import org.apache.lucene.analysis.sv.SwedishLightStemmer;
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

/** Expands queries with dictionary forms, stems and sub-phrases. */
public class QueryExpander {
	
	/** Returns derivative terms for a given query. */
	public static TermGroup[] expandQuery(String langCode, String query) {
		// Lowercasing first lets both the Hunspell lookup and stemmersFor match codes written as
		// "EN".
		langCode = Codecs.toLower(langCode);
		ArrayList<TermGroup> terms = new ArrayList<TermGroup>(8);
		
		// Look up related word forms
		String[] verbs = LookupServer.runHunspellLookup(langCode, query);
		// A null or empty Hunspell result adds no group; word forms are marked not derived.
		if (verbs != null && verbs.length != 0) {
			terms.add(new TermGroup(verbs, false));
		}
		
		// Look up possible stems
		Stemmer[] stemmers = stemmersFor(langCode);
		if (stemmers.length != 0) {
			for (Stemmer stemmer : stemmers) {
				// A MultiStemmer returns all of its stems at once, and only its group is marked
				// derived; if that group is empty, the final merge drops it.
				if (stemmer instanceof MultiStemmer) {
					terms.add(new TermGroup(
						((MultiStemmer)stemmer).stemAll(query),
						true));
				} else {
					HashSet<String> stems = new HashSet<String>(8);
					try {
						String oldString = query;
						String newString = null;
						// Re-stems its own output until the result stops changing, recording each
						// changed form; if a stemmer maps "runnings" to "running", "running" to
						// "run" and "run" to itself, the set becomes {running, run}.
						do {
							oldString = newString != null ? newString : query;
							newString = stemmer.stem(oldString);
							// A null stem ends the chain, keeping the stems found before it.
							if (newString == null) break;
							if (!newString.equals(oldString)) {
								stems.add(newString);
							}
						} while(oldString.equals(newString) == false);
					} catch(Exception exc) {
						// A failing stemmer is logged and keeps whatever stems it produced before
						// the exception; the remaining stemmers still run.
						CommonUtils.logError(exc, stemmer.toString());
						exc.printStackTrace();
						CommonUtils.logException(exc);
					}
					// Stems come from a HashSet, so the order of terms within this group is not
					// defined.
					if (stems.size() != 0) {
						terms.add(new TermGroup(
							(String[])stems.toArray(new String[0]), false));
					}
				}
			}
		}
		
		// Strip accents if there are any
		terms.add(new TermGroup(
			new String[]{ TextSearch.foldAccents(query) },
			false));
		
		// Handle multi-word terms
		if (TextSearch.containsDelimiter(query)) {
			// Split into words
			ArrayList<String> phrases = TextSearch.tokenize(query);
			// Each entry is a pair of words whose expanded forms are later combined.
			ArrayList<String[]> swords = new ArrayList<String[]>(3);
			
			// Pair first and last word, plus adjacent pairs for three-word phrases
			swords.add(new String[]{phrases.get(0), phrases.get(phrases.size() - 1)});
			// Adjacent pairs are added only for exactly three words; two words give the single
			// pair of both words, and four or more give only first with last, e.g. "a b c d" gives
			// (a, d) alone.
			if (phrases.size() == 3) {
				swords.add(new String[]{phrases.get(0), phrases.get(1)});
				swords.add(new String[]{phrases.get(1), phrases.get(2)});
			}
			
			// Iterate over subphrases
			for (String[] subphrase : swords) {
				// Iterate over component words
				ArrayList<String[]> swordSubterms = new ArrayList<String[]>();
				// Each word is expanded by a recursive expandQuery call and merged after the word
				// itself, so index 0 always holds the original word.
				for (String sword : subphrase) {
					String[] subterms = TermGroup.mergeTerms(new String[]{sword},
						QueryExpander.expandQuery(langCode, sword));
					// Once both words are stored, their forms are combined as a cross product,
					// each combination in its own group: 3 forms of the first word and 4 of the
					// second give 12 two-word terms.
					swordSubterms.add(subterms);
				}
				// Combine subterms for each word
				for (int i = 0; i < swordSubterms.get(0).length; i++)
					for (int j = 0; j < swordSubterms.get(1).length; j++)
						terms.add(new TermGroup(
							new String[]{ swordSubterms.get(0)[i] + " " + swordSubterms.get(1)[j] },
							false));
			}
		}
		
		// Merge all term groups
		ArrayList<TermGroup> mergedTerms = new ArrayList<TermGroup>(terms.size());
		// Groups are merged in insertion order, and a term survives only if no earlier kept group
		// holds it. Repeats inside the same group are not checked against each other, and groups
		// left with no terms are dropped.
		for (TermGroup group : terms) {
			ArrayList<String> dupFreeTerms = new ArrayList<String>(group.terms.length);
			for (String term : group.terms) {
				if (!TermGroup.containsTerm(mergedTerms, term))
					dupFreeTerms.add(term);
			}
			if (dupFreeTerms.size() != 0) {
				mergedTerms.add(new TermGroup(
					(String[])dupFreeTerms.toArray(new String[0]),
					group.derived));
			}
		}
		return (TermGroup[])mergedTerms.toArray(new TermGroup[0]);
	}
	
	/** Returns an array of stemmers for the given language. **/
	public static Stemmer[] stemmersFor(String langCode) {
		// Codes must match exactly after lowercasing, so a regional form such as "en_us" gets no
		// stemmers.
		langCode = Codecs.toLower(langCode);
		if ("ar".equals(langCode)) {
			// CharArrayStemmer adapts stemmers that work on a char buffer and a length so they can
			// be used through the Stemmer interface.
			return new Stemmer[]{ new CharArrayStemmer(new ArabicStemmer()::stem) };
		} else if ("hy".equals(langCode)) {
			return new Stemmer[]{ new SnowballArmenianStemmer() };
		} else if ("eu".equals(langCode)) {
			return new Stemmer[]{ new SnowballBasqueStemmer() };
		} else if ("br".equals(langCode)) {
			return new Stemmer[]{ new BrazilianStemmerAdapter() };
		} else if ("bg".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new BulgarianStemmer()::stem) };
		} else if ("ca".equals(langCode)) {
			return new Stemmer[]{ new SnowballCatalanStemmer() };
		} else if ("cz".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new CzechStemmer()::stem) };
		} else if ("da".equals(langCode)) {
			return new Stemmer[]{ new SnowballDanishStemmer() };
		} else if ("nl".equals(langCode)) {
			return new Stemmer[]{ new SnowballKpStemmer(), new SnowballDutchStemmer() };
		} else if ("en".equals(langCode)) {
			// Each of the five English stemmers yields its own group in expandQuery, and
			// overlapping stems are removed during the merge.
			return new Stemmer[]{
				new PorterStemmer(),
				new org.apache.lucene.analysis.en.TartarusPorterStemmer(),
				new SnowballLovinsStemmer(),
				new SnowballPorterStemmer(),
				new SnowballEnglishStemmer(),
			};
		} else if ("fi".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new FinnishLightStemmer()::stem), new SnowballFinnishStemmer() };
		} else if ("fr".equals(langCode)) {
			return new Stemmer[]{
				new CharArrayStemmer(new FrenchLightStemmer()::stem),
				new CharArrayStemmer(new FrenchMinimalStemmer()::stem),
				new SnowballFrenchStemmer(),
			};
		} else if ("de".equals(langCode)) {
			return new Stemmer[]{
				new CaumannsGermanStemmer(),
				new CharArrayStemmer(new GermanLightStemmer()::stem),
				new CharArrayStemmer(new GermanMinimalStemmer()::stem),
				new SnowballGermanStemmer(),
				new SnowballGerman2Stemmer(),
			};
		} else if ("el".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new GreekStemmer()::stem) };
		} else if ("hi".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new HindiStemmer()::stem) };
		} else if ("hu".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new HungarianLightStemmer()::stem), new SnowballHungarianStemmer() };
		} else if ("id".equals(langCode)) {
			// A new IndonesianStemmer is built on every call, and true enables Lucene's
			// derivational stemming step.
			return new Stemmer[]{ new CharArrayStemmer((buffer, length) -> new IndonesianStemmer().stem(buffer, length, true)) };
		} else if ("ga".equals(langCode)) {
			return new Stemmer[]{ new SnowballIrishStemmer() };
		} else if ("it".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new ItalianLightStemmer()::stem), new SnowballItalianStemmer() };
		} else if ("ku".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new SoraniStemmer()::stem) };
		} else if ("lv".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new LatvianStemmer()::stem) };
		} else if ("no".equals(langCode)) {
			// The light and minimal Norwegian stemmers are both given the BOKMAAL flag.
			return new Stemmer[]{
				new CharArrayStemmer(new NorwegianLightStemmer(NorwegianLightStemmer.BOKMAAL)::stem),
				new CharArrayStemmer(new NorwegianMinimalStemmer(NorwegianLightStemmer.BOKMAAL)::stem),
				new SnowballNorwegianStemmer(),
			};
		} else if ("pt".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new PortugueseLightStemmer()::stem), new SnowballPortugueseStemmer() };
		} else if ("ro".equals(langCode)) {
			return new Stemmer[]{ new SnowballRomanianStemmer() };
		} else if ("ru".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new RussianLightStemmer()::stem), new SnowballRussianStemmer() };
		} else if ("es".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new SpanishLightStemmer()::stem), new SnowballSpanishStemmer() };
		} else if ("sv".equals(langCode)) {
			return new Stemmer[]{ new CharArrayStemmer(new SwedishLightStemmer()::stem), new SnowballSwedishStemmer() };
		} else if ("tr".equals(langCode)) {
			return new Stemmer[]{ new SnowballTurkishStemmer() };
		}
		// Unknown codes get an empty array, so expandQuery adds no stem groups for them.
		return new Stemmer[0];
	}
}
