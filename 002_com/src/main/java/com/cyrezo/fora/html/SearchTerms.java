package com.cyrezo.fora.html;

import java.util.ArrayList;
import java.util.regex.Pattern;

import com.cyrezo.fora.stemming.StringPair;
import com.cyrezo.fora.stemming.TermTokenizer;

/**
 * Converts a search expression into search terms
 */

public class SearchTerms {

	public static final char[] SPECIAL_CHARS =
		"?*+.[|]\\^$".toCharArray();
	
	/**
	 * Converts a query text into a list of terms
	 */
	public static ArrayList tokenize(String query) {
		// If the tokenizer fails for any reason, the query is split at every non-letter, non-digit
		// character instead.
		try {
			TermTokenizer tokenizer = new TermTokenizer();
			StringPair[] tokens = tokenizer.tokenize(query);
			ArrayList list = new ArrayList(tokens.length);
			for (StringPair token : tokens) {
				list.add(token.first);
			}
			return list;
		}
		catch (Exception e) {
			return splitWords(query);
		}
	}
	
	/**
	 * Splits the text into words, returned as strings
	 */
	public static ArrayList splitWords(String text) {
		ArrayList terms = tokenizeToStrings(text);
		ArrayList strs = new ArrayList(terms.size());
		for (CharSequence term : (ArrayList<CharSequence>) terms) {
			strs.add(term.toString());
		}
		return strs;
	}
	
	/**
	 * Splits the text into words (delimited by non-alphanumeric characters)
	 */
	public static ArrayList tokenizeToStrings(String text) {
		// For example, "a, bc" gives ["a", "bc"]. The elements are CharSequence values from
		// subSequence, not Strings.
		ArrayList tokens = new ArrayList(4);
		int start;
		int end;
		int i = 0;
		int n = text.length();
		while (i < n) {
			// Skip separators
			while (n > i && isSeparator(text.charAt(i))) {
				i++;
			}
			// Scan to token delimiter
			start = i++;
			while (n > i && !isSeparator(text.charAt(i))) {
				i++;
			}
			end = i;
			// Trailing separators leave start == n and end == n + 1, e.g. "ab " gives start 3 and
			// end 4. This check skips that empty tail.
			if (start < 0 || end > n) {
				continue;
			}
			CharSequence token = text.subSequence(start, end);
			if (token.length() >= 1) {
				// add to collection
				tokens.add(token);
			}
		}
		return tokens;
	}

	/**
	 * True for text with at least one letter or digit and a separator anywhere, leading and
	 * trailing ones included: " a" gives true, "" gives false.
	 */
	public static boolean hasInnerSeparator(String text) {
		if (!hasWordChar(text)) return false;
		for (int i = 0; i < text.length(); i++) {
			if (isSeparator(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean hasWordChar(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (!isSeparator(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isSeparator(char c) {
		return !Character.isLetterOrDigit(c);
	}
	
	/**
	 * Checks if the given text has any of the following special characters:
	 * <p>
	 * <code>?*+.[|]\^$</code>
	 */
	public static boolean containsRegexMeta(String text) {
		for (char c : SPECIAL_CHARS) {
			if (text.contains(String.valueOf(c))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Non-wildcard text is compiled as a raw regex. Matching is case-insensitive whatever
	 * ignoreLetterCase is. That argument only adds MULTILINE, which lets ^ and $ match at each
	 * line break.
	 */
	public static Pattern compilePattern(
			String text, boolean wildcard, boolean ignoreLetterCase) {
		String regex = wildcard ? wildcardToRegex(text) : text;
		int flags =
			Pattern.CASE_INSENSITIVE |
			Pattern.UNICODE_CASE;
		if (ignoreLetterCase) {
			flags |= Pattern.MULTILINE;
		}
		// Surround with ^$ to avoid partial matches
		return Pattern.compile("^" + regex + "$", flags);
	}
	
	/**
	 * Converts a simple wildcard string to the corresponding regular expression.
	 * <p>
	 * * corresponds to .*?<br>
	 * And ? corresponds to .{1}
	 */
	public static String wildcardToRegex(String patternString) {
		// Literal runs are quoted with Pattern.quote, e.g. "a*b?" gives "\Qa\E.*?\Qb\E.{1}". A
		// literal * or ? cannot be written.
		char[] text = patternString.toCharArray();
		StringBuilder regex = new StringBuilder(text.length * 4);
		StringBuilder backup = new StringBuilder(text.length);
		for (int i = 0; i < text.length; i++) {
			final char c = text[i];
			switch(c) {
			case '*':
				// append special character to match any number of characters
				if (backup.length() != 0) {
					regex.append(Pattern.quote(backup.toString()));
					backup = new StringBuilder(text.length);
				}
				regex.append(".*?");
				break;
			case '?':
				// append special character to match any one character
				if (backup.length() != 0) {
					regex.append(Pattern.quote(backup.toString()));
					backup = new StringBuilder(text.length);
				}
				regex.append(".{1}");
				break;
			default:
				// append character to the clause
				backup.append(c);
			}
		}
		if (backup.length() != 0) {
			regex.append(Pattern.quote(backup.toString()));
		}
		return regex.toString();
	}

}
