package com.cyrezo.fora.format;

import com.cyrezo.fora.dict.DslImporter;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.text2.TextUtils;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;

public class DslRenderer extends FormatRenderer {
	/**
	 * Eight spaces are appended after the text so the scanning loops can look up to five
	 * characters past the last real one without running off the array. Those loops stop at the
	 * length minus this padding.
	 */
	public static final String PADDING = TextUtils.repeat(8, ' ');

	public String getName() {
		return "DSL";
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		String html = convertMarkup(value, callback);
		return html != null ? html : fallback.render(key, value, callback);
	}

	/**
	 * This shared regex renderer is used whenever convertMarkup returns null.
	 */
	static final DslRegexRenderer fallback = new DslRegexRenderer();
	/**
	 * Tags in PASS_THROUGH_TAGS, and any tag missing from RENDERED_TAGS, produce no HTML of their
	 * own, although their text still comes through. Only RENDERED_TAGS are copied out as HTML
	 * elements.
	 */
	static final HashSet PASS_THROUGH_TAGS = new HashSet(8);
	static final HashSet RENDERED_TAGS = new HashSet(8);
	static {
		RENDERED_TAGS.add("div");
		RENDERED_TAGS.add("b");
		RENDERED_TAGS.add("i");
		RENDERED_TAGS.add("u");
		RENDERED_TAGS.add("sub");
		RENDERED_TAGS.add("sup");
	}
	static {
		PASS_THROUGH_TAGS.add("t");
		PASS_THROUGH_TAGS.add("lang");
		PASS_THROUGH_TAGS.add("trs");
		PASS_THROUGH_TAGS.add("xtrs");
		PASS_THROUGH_TAGS.add("trn");
	}

	/**
	 * Matches a <<target>> link together with any word characters glued to either side. For
	 * re<<do>>ne, group 1 is "re", group 2 is "do" and group 3 is "ne", so the link text is
	 * "redone" and the target is "do".
	 */
	public static final Pattern WORD_LINK_PATTERN = Pattern.compile("([\\w]*)<<([^<>]+?)>>([\\w]*)", Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

	static String convertMarkup(String value, MarkupCallback callback) {
		HashMap links = new HashMap(32);
		HashMap targets = new HashMap(32);
		Matcher matcher = WORD_LINK_PATTERN.matcher(value);
		StringBuilder sb = new StringBuilder();
		int lastEnd = 0;
		// Each link is cut out and replaced by a random letter identifier, so later escaping and
		// tag rewriting cannot change it. links maps the identifier to the full visible text, and
		// targets maps it to the lookup word.
		while (matcher.find()) {
			String identifier = CommonUtils.randomLetters();
			sb.append(value.substring(lastEnd, matcher.start()));
			sb.append(identifier);
			lastEnd = matcher.end();
			links.put(identifier, matcher.group(1)+matcher.group(2)+matcher.group(3));
			targets.put(identifier, matcher.group(2));
		}
		sb.append(value.substring(lastEnd));
		value = sb.toString();

		sb = new StringBuilder();
		// Blank lines are dropped. Non-indented lines are headword lines and get wrapped in
		// [k]...[/k], which later render through keywordOpen and keywordClose.
		for (String line : value.split("\n")) {
			if (line == null || line.length() == 0)
				continue;

			if (DslImporter.isIndented(line)) {
				sb.append(line);
			} else {
				sb.append("[k]").append(line).append("[/k]");
			}
			sb.append("\n");
		}
		sb.append(PADDING);
		value = sb.toString();

		// keep "<<", ">>" and apostrophes unescaped
		value = escapeHtml(value, 12);

		// Square brackets survived escaping, so DSL tags are intact here. This pass rewrites [c
		// color]...[/c] into [c c='color']...[/c] so the parser can read the color as an
		// attribute. It also wraps everything in [div] so the parser gets a single root.
		char[] chars = value.toCharArray();
		int limit = chars.length-PADDING.length();
		sb = new StringBuilder();
		sb.append("[div]");
		for (int i=0; i<limit; ++i) {
			// For "[c red]hot[/c]", openTagEnd stops at 6 on ']', and the color is the three
			// characters from i+3, "red". closeTagStart stops at 10 on "[/c]", so the body is
			// chars 7 to 9. i then lands on the final ']', and the loop increment steps past the
			// closing tag.
			if (chars[i] == '[' && chars[i+1] == 'c' && chars[i+2] == ' ') {
				int openTagEnd = 0;
				while (i+(openTagEnd) < limit && chars[i+(openTagEnd)] != ']')
					openTagEnd++;

				int closeTagStart = openTagEnd+1;
				while (i+closeTagStart < limit && !(chars[i+closeTagStart] == '[' && chars[i+closeTagStart+1] == '/' && chars[i+closeTagStart+2] == 'c' && chars[i+closeTagStart+3] == ']'))
					closeTagStart++;

				sb.append("[c c='");
				sb.append(new String(chars, i+3, openTagEnd-3));
				sb.append("']");
				sb.append(new String(chars, i+openTagEnd+1, closeTagStart-openTagEnd-1));
				sb.append("[/c]");
				i += closeTagStart + 3;
			} else {
				sb.append(chars[i]);
			}
		}
		sb.append("[/div]");
		sb.append(PADDING);

		// This second pass turns DSL brackets into angle brackets in place. It edits the char
		// array without changing its length, so every index stays valid.
		chars = sb.toString().toCharArray();
		limit = chars.length-PADDING.length();
		for (int i=0; i<limit; ++i) {
			if (chars[i] == '[') {
				chars[i] = '<';
				// A tag starting with '!' has that character replaced by 'x', so [!trs] becomes
				// <xtrs>, which is a pass-through tag.
				if (chars[i+1] == '!') chars[i+1] = 'x';
				if (chars[i+1] == '/' && chars[i+2] == '!') chars[i+2] = 'x';
				// Attributes after "ref " and "lang " are overwritten with spaces up to the
				// closing bracket, which leaves bare <ref> and <lang> tags.
				if (chars[i+1] == 'r' && chars[i+2] == 'e' && chars[i+3] == 'f' && chars[i+4] == ' ') {
					int index = 4;
					while (i+index < limit && chars[i+index] != ']')
						chars[i+(index++)] = ' ';
				}
				if (chars[i+1] == 'l' && chars[i+2] == 'a' && chars[i+3] == 'n' && chars[i+4] == 'g' && chars[i+5] == ' ') {
					int index = 5;
					while (i+index < limit && chars[i+index] != ']')
						chars[i+(index++)] = ' ';
				}
				// [*] and ['], and their closing tags, become t tags, which are pass-through.
				if ((chars[i+1] == '*' || chars[i+1] == '\'') && chars[i+2] == ']') {
					chars[i+1] = 't';
				}
				if (chars[i+1] == '/' && (chars[i+2] == '*' || chars[i+2] == '\'') && chars[i+3] == ']') {
					chars[i+2] = 't';
				}
				// [m] (three characters) and [m0] through [m9] (four characters) are blanked to
				// spaces, as is [/m] below.
				if (chars[i+1] == 'm') {
					int j = 3;
					if ('0' <= chars[i+2] && chars[i+2] <= '9') j++;
					for (int k=i; k<i+j; ++k)
						chars[k] = ' ';
				}
				if (chars[i+1] == '/' && chars[i+2] == 'm') {
					for (int j=i; j<i+4; ++j)
						chars[j] = ' ';
				}
			}
			// A backslash before a parenthesis or bracket is blanked together with the escaped
			// character.
			if (chars[i] == '\\' && (chars[i+1] == '(' || chars[i+1] == ')' || chars[i+1] == '[' || chars[i+1] == ']')) {
				chars[i] = ' ';
				chars[i+1] = ' ';
			}
			// A {{...}} span is filled with zero-width spaces, which fit without resizing the
			// array, and those are stripped by replaceAll after the pass. An unclosed {{ is left
			// alone.
			if (chars[i] == '{' && chars[i+1] == '{') {
				int j = -1;
				boolean match;
				do {
					j++;
					match = chars[i+j] == '}' && chars[i+j+1] == '}';
				} while (i+j+1 < limit && !match);
				if (match) {
					for (int k=i; k<i+j+2; ++k)
						chars[k] = '\u200B';
				}
			}
			// Any << or >> still present after link extraction becomes a brace plus a space, so
			// the length does not change.
			if (chars[i] == '<' && chars[i+1] == '<') {
				chars[i] = ' ';
				chars[i+1] = '{';
			}
			if (chars[i] == '>' && chars[i+1] == '>') {
				chars[i] = '}';
				chars[i+1] = ' ';
			}
			if (chars[i] == ']') {
				chars[i] = '>';
			}
		}
		value = new String(chars);
		value = value.replaceAll("\u200B+", "");

		try {
			sb = new StringBuilder();
			boolean isUrl = false;
			StringBuilder urlText = null;

			XmlPullParser xpp = new org.kxml2.io.KXmlParser();
			xpp.setInput(new StringReader(value));

			// Each parser event maps a DSL tag to HTML. Text inside url is buffered in urlText
			// between the start and end tags and emitted as a link when the tag closes.
			loop:for (int event=xpp.next(); event!=XmlPullParser.END_DOCUMENT; event=xpp.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					if ("k".equalsIgnoreCase(tag)) {
						sb.append(callback.keywordOpen());
						break;
					}
					if ("c".equalsIgnoreCase(tag)) {
						// A [c] with no c attribute gets its color from
						// CommonUtils.randomHexColor().
						String color = CommonUtils.randomHexColor();
						if (xpp.getAttributeCount() > 0) {
							for (int j=0; j<xpp.getAttributeCount(); ++j) {
								if ("c".equalsIgnoreCase(xpp.getAttributeName(j))) {
									color = xpp.getAttributeValue(j);
									break;
								}
							}
						}
						sb.append("<span style=\"color: ").append(escapeHtml(color, 0)).append(";\">");
						break;
					}
					if ("s".equalsIgnoreCase(tag)) {
						sb.append("<").append("multimedia").append(">");
						break;
					}
					if ("ref".equalsIgnoreCase(tag)) {
						sb.append("{");
						break;
					}
					if ("url".equalsIgnoreCase(tag)) {
						isUrl = true;
						urlText = new StringBuilder();
						break;
					}
					if ("p".equalsIgnoreCase(tag) || "com".equalsIgnoreCase(tag)) {
						sb.append("<span style=\"color: blue;\">");
						break;
					}
					if ("ex".equalsIgnoreCase(tag)) {
						sb.append("<span style=\"color: gray;\">");
						break;
					}
					if (PASS_THROUGH_TAGS.contains(tag.toLowerCase()) || !RENDERED_TAGS.contains(tag.toLowerCase())) {
						break;
					}
					// Attributes whose names begin with "on" are left out; the other attributes
					// are copied with escaped values.
					StringBuilder attrs = new StringBuilder();
					if (xpp.getAttributeCount() > 0) {
						for (int j=0; j<xpp.getAttributeCount(); ++j) {
							if (xpp.getAttributeName(j).toLowerCase().startsWith("on"))
								continue;
							attrs.append(" ");
							attrs.append(xpp.getAttributeName(j)).append("=\"").append(escapeHtml(xpp.getAttributeValue(j), 0)).append("\"");
						}
					}
					sb.append("<").append(tag).append(attrs).append(">");
					break;
				case XmlPullParser.END_TAG:
					tag = xpp.getName();
					if ("k".equalsIgnoreCase(tag)) {
						sb.append(callback.keywordClose());
						break;
					}
					if ("c".equalsIgnoreCase(tag)) {
						sb.append("</span>");
						break;
					}
					if ("s".equalsIgnoreCase(tag)) {
						sb.append("</").append("multimedia").append(">");
						break;
					}
					if ("ref".equalsIgnoreCase(tag)) {
						sb.append("}");
						break;
					}
					if ("url".equalsIgnoreCase(tag)) {
						isUrl = false;
						if (urlText != null) {
							String url = escapeHtml(urlText.toString(), 0);
							sb.append("<a href=\"").append(url).append("\">").append(url).append("</a>");
							urlText = null;
						}
						break;
					}
					if ("p".equalsIgnoreCase(tag) || "com".equalsIgnoreCase(tag)) {
						sb.append("</span>");
						break;
					}
					if ("ex".equalsIgnoreCase(tag)) {
						sb.append("</span>");
						break;
					}
					if (PASS_THROUGH_TAGS.contains(tag.toLowerCase()) || !RENDERED_TAGS.contains(tag.toLowerCase())) {
						break;
					}
					sb.append("</").append(tag).append(">");
					break;
				case XmlPullParser.TEXT:
					String text = xpp.getText();
					if (isUrl)
						urlText.append(text);
					else
						// line breaks to <br>, collapse repeated spaces
						sb.append(escapeHtml(text, 3));
					break;
				case XmlPullParser.END_DOCUMENT:
					break loop;
				}
			}

			// Empty output leaves parts null, which makes render fall back to the regex renderer.
			String parts = null;
			if (sb.length() != 0) {
				parts = sb.toString();
			}
			if (parts != null) {
				parts = parts.replaceAll("\\\\", "");

				for (String link : (Set<String>)links.keySet())
					parts = parts.replaceAll(link+"[\\s]+?\\.", link+".");
				for (String link : (Set<String>)links.keySet())
					parts = parts.replaceAll(link+"[\\s]+?,", link+",");
				for (String link : (Set<String>)links.keySet())
					parts = parts.replaceAll(link, Matcher.quoteReplacement("<a href=\"word://"+escapeHtml((String)targets.get(link), 0)+"\">"+escapeHtml((String)links.get(link), 0)+"</a>"));
			}
			return parts;
		} catch (Exception e) {
			// Any parse or runtime failure is logged and turned into null, which sends the entry
			// to the fallback renderer.
			CommonUtils.logException(e);
		}
		return null;
	}
}
