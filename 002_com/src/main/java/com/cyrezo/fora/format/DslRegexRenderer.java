/*
 * Renders DSL markup to HTML with regular expressions and serves as the fallback when the
 * parser-based path gives up. Each non-blank line is handled on its own. Indented lines are
 * trimmed and added as they are. Other lines get COLOR_RULES and then pass through the callback's
 * renderText. Every line ends in <br>, and REPLACEMENTS then run over the joined text in array
 * order.
 */
package com.cyrezo.fora.format;

import com.cyrezo.fora.dict.DslImporter;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

class DslRegexRenderer extends FormatRenderer {
	/**
	 * These are regex and replacement pairs applied in order; for example "[b]x[/b]" gives
	 * "<b>x</b>" and "[ref]cat[/ref]" gives "{cat}". The plain [c] rule comes before the colored
	 * [c name] rule.
	 */
	private static final String[][] REPLACEMENTS = {
		{ "\\[b\\]", "<b>" },
		{ "\\[/b\\]", "</b>" },
		{ "\\[i\\]", "<i>" },
		{ "\\[/i\\]", "</i>" },
		{ "\\[u\\]", "<u>" },
		{ "\\[/u\\]", "</u>" },
		{ "\\[sub\\]", " <sub>" },
		{ "\\[/sub\\]", "</sub>" },
		{ "\\[sup\\]", " <sup>" },
		{ "\\[/sup\\]", "</sup>" },
		{ "\\[/?\\*\\]", "" },
		{ "\\[/?!trs\\]", "" },
		{ "\\[/?trn\\]", "" },
		{ "\\[s\\](.*?)\\[/s\\]", "<multimedia>$1</multimedia>" },
		{ "\\[m[0-9]\\]", "" },
		{ "\\[/m\\]", "" },
		{ "\\[c\\](.*?)\\[/c\\]", "$1" },
	    { "\\[c (\\w+?)\\](.*?)\\[/c\\]", "<span style=\"color:$1;\">$2</span>" },
	    { "\\[lang.+?\\](.*?)\\[/lang\\]", "$1" },
		{ "\\[url\\](.*?)\\[/url\\]", "<a href=\"$1\">$1</a>" },
		{ "\\[ref.*?\\](.*?)\\[/ref\\]", "{$1}" },
		{ "\\[p\\](.*?)\\[/p\\]", "<span style=\"color:blue;\">$1</span>" },
		{ "\\[com\\](.*?)\\[/com\\]", "<span style=\"color:blue;\">$1</span>" },
		{ "\\[ex\\](.*?)\\[/ex\\]", "<span style=\"color:gray;\">$1</span>" },
		{ "<<(.*?)>>", "{$1}" },
		{ "\\['\\](.*?)\\[/'\\]", "<span style=\"color:blue;\">$1</span>" },
		{ "\\\\\\[", "" },
		{ "\\\\\\]", "" },
		{ "\\[t\\](.*?)\\[/t\\]", "$1" },
		{ "\\{\\{(.*?)\\}\\}", "" },
	};

	private static Pattern[] replacementPatterns;

	/**
	 * These run only on non-indented lines, before renderText. For the text \(note\) followed by
	 * spaces and x, the second rule gives a gray span for "note" and then a single space.
	 */
	private static final String[][] COLOR_RULES = {
		{ "\\['\\](.*?)\\[/'\\]", "<span style=\"color:blue;\">$1</span>" },
		{ "\\\\\\((.*?)\\\\\\)[ ]*", "<span style=\"color:gray;\">$1</span> " },
	};

	private static Pattern[] colorPatterns;

	static {
		// Patterns are compiled once with the DOTALL, case-insensitive and Unicode case flags, and
		// each stays at the same index as its rule.
		replacementPatterns = new Pattern[REPLACEMENTS.length];
		for (int i=0; i<REPLACEMENTS.length; ++i) {
			String[] rule = REPLACEMENTS[i];
			replacementPatterns[i] = Pattern.compile(rule[0], Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}
		colorPatterns = new Pattern[COLOR_RULES.length];
		for (int i=0; i<COLOR_RULES.length; ++i) {
			String[] rule = COLOR_RULES[i];
			colorPatterns[i] = Pattern.compile(rule[0], Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		StringBuilder sb = new StringBuilder(value.length() * 2);
		for (StringTokenizer tokenizer = new StringTokenizer(value, "\n", false); tokenizer.hasMoreTokens();) {
			String line = tokenizer.nextToken();
			if (line == null || line.length() == 0)
				continue;

			if (DslImporter.isIndented(line)) {
				sb.append(line.trim()).append("<br>");
				continue;
			}

			for (int i=0; i<COLOR_RULES.length; ++i)
				line = colorPatterns[i].matcher(line).replaceAll(COLOR_RULES[i][1]);

			sb.append(callback.renderText(line)).append("<br>");
		}
		value = sb.toString();

		for (int i=0; i<REPLACEMENTS.length; ++i)
			value = replacementPatterns[i].matcher(value).replaceAll(REPLACEMENTS[i][1]);

		return value;
	}
}
