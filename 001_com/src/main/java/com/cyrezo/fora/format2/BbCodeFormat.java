/*
 * Converts DSL-style dictionary markup to HTML in two passes. format splits the text on newlines
 * and passes indented lines through trimmed. Every other line goes through the per-line dslRules
 * and then helper.formatText, and each kept line ends with <br>. The joined result then goes
 * through every bbCodeRules pattern in array order, so a tag pair may match across lines. Both
 * rule tables are compiled once, in static blocks, into parallel Pattern arrays whose indexes must
 * stay aligned with the tables.
 */
package com.cyrezo.fora.format2;

import com.cyrezo.fora.dict.DslImporter;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Renders BBCode style markup into HTML.
 * */
class BbCodeFormat
	extends MarkupFormat
{
  /**
   * Regex and replacement pairs, applied in this order. For example, "[c red]x[/c]" misses the
   * plain [c] rule and becomes <span style="color:red;">x</span>. Backslash-bracket pairs are
   * deleted only after all tag rules have run.
   */
  private static final String[][] bbCodeRules = {
		{"\\[b\\]", "<b>"},
		{"\\[/b\\]", "</b>"},
		{"\\[i\\]", "<i>"},
		{"\\[/i\\]", "</i>"},
		{"\\[u\\]", "<u>"},
		{"\\[/u\\]", "</u>"},
		{"\\[sub\\]", " <sub>"},
		{"\\[/sub\\]", "</sub>"},
		{"\\[sup\\]", " <sup>"},
		{"\\[/sup\\]", "</sup>"},
		{"\\[/?\\*\\]", ""},
		{"\\[/?!trs\\]", ""},
		{"\\[/?trn\\]", ""},
		{"\\[s\\](.*?)\\[/s\\]", "<multimedia style=\"display: none;\">$1</multimedia>"},
		{"\\[m[0-9]\\]", ""},
		{"\\[/m\\]", ""},
		{"\\[c\\](.*?)\\[/c\\]", "$1"},
		{"\\[c (\\w+?)\\](.*?)\\[/c\\]", "<span style=\"color:$1;\">$2</span>"},
		{"\\[lang.+?\\](.*?)\\[/lang\\]", "$1"},
		{"\\[url\\](.*?)\\[/url\\]", "<a href=\"$1\">$1</a>"},
		{"\\[ref.*?\\](.*?)\\[/ref\\]", referenceReplacement()},
		{"\\[p\\](.*?)\\[/p\\]", "<span style=\"color:blue;\">$1</span>"},
		{"\\[com\\](.*?)\\[/com\\]", "<span style=\"color:blue;\">$1</span>"},
		{"\\[ex\\](.*?)\\[/ex\\]", "<span style=\"color:gray;\">$1</span>"},
		{"<<(.*?)>>", referenceReplacement()},
		{"\\['\\](.*?)\\[/'\\]", "<span style=\"color:blue;\">$1</span>"},
		{"\\\\\\[", ""},
		{"\\\\\\]", ""},
		{"\\[t\\](.*?)\\[/t\\]", "$1"},
		{"\\{\\{(.*?)\\}\\}", ""},
	};

	// Compiled regex rules
	private static Pattern bbCodePatterns[] = new Pattern[bbCodeRules.length];

	static {
		for (int i = 0; i < bbCodeRules.length; i++) {
			final String rule[] = bbCodeRules[i];
			bbCodePatterns[i] = Pattern.compile(rule[0], Pattern.CASE_INSENSITIVE
					| Pattern.UNICODE_CASE | Pattern.DOTALL);
		}
	}

	/**
	 * Wraps the captured reference text in braces, so "[ref]cat[/ref]" and "<<cat>>" both become
	 * "{cat}", the same form XdxfTagHandler writes for ref tags.
	 */
	private static String referenceReplacement()
	{
		return "{$1}";
	}

	private static final String[][] dslRules = {
		{"\\['\\](.*?)\\[/'\\]", "<span style=\"color:blue;\">$1</span>"},
		{"\\\\\\((.*?)\\\\\\)[ ]*", "<span style=\"color:gray;\">$1</span> "},
	};

	private static Pattern dslPatterns[] = new Pattern[dslRules.length];

	static {
		for (int i = 0; i < dslRules.length; i++) {
			final String rule[] = dslRules[i];
			dslPatterns[i] = Pattern.compile(rule[0], Pattern.CASE_INSENSITIVE
					| Pattern.UNICODE_CASE | Pattern.DOTALL);
		}
	}

	@Override
	public String format(final String word, final String txt, final FormatHelper helper)
	{
		final StringBuilder convert = new StringBuilder(txt.length() * 2);
		// StringTokenizer never returns empty tokens, so blank lines add no <br>.
		final StringTokenizer stringTokenizer = new StringTokenizer(txt, "\n", false);
		
		while (stringTokenizer.hasMoreTokens()) {
			final String strToConvert = stringTokenizer.nextToken();

			if (strToConvert != null && strToConvert.length() != 0) {
				// Indented lines skip both the DSL rules and helper.formatText.
				if(DslImporter.isIndented(strToConvert)) {
					convert.append(strToConvert.trim()).append("<br>");
					continue;
				}
				String r = strToConvert;
				for (int i = 0; i < dslRules.length; i++) {
					r = dslPatterns[i].matcher(r).replaceAll(dslRules[i][1]);
				}
				
				convert.append(helper.formatText(r)).append("<br>");
			}
		}

		String r = convert.toString();
		for (int i = 0; i < bbCodeRules.length; i++) {
			r = bbCodePatterns[i].matcher(r).replaceAll(bbCodeRules[i][1]);
		}
		return r;
	}
}
