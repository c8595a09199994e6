/*
 * Holds static HTML helpers: tag-name sets that drive the SAX handlers, text extraction and
 * filtering through the TagSoup parser with a regex fallback, character escaping, and assembly of
 * a full HTML page from head and body parts. toPlainText wires a TextExtractor, and isAccepted a
 * FilterHandler, into a TagSoup parser via ContentHandlerAdapter. Both handlers read IGNORED_TAGS,
 * and TextExtractor also reads LINE_BREAK_TAGS and BLOCK_TAGS. The sets are filled once in the
 * static initializer and compared against lower-cased local names, so entries must stay lower
 * case.
 */
package com.cyrezo.fora.html;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.sax.ContentHandlerAdapter;
import org.xml.sax.InputSource;

/**
 * HTML utilities
 */
public class HtmlUtil {

	/**
	 * Tag names of tags whose content are ignored
	 */
	static final HashSet IGNORED_TAGS = new HashSet(4);
	
	/**
	 * Tag names of tags that are treated as line breaks
	 */
	static final HashSet LINE_BREAK_TAGS = new HashSet(16);
	
	/**
	 * Tag names of tags that are treated as block elements
	 */
	static final HashSet BLOCK_TAGS = new HashSet(16);

	static {
		// Filled once at class load, before any handler can read them.
		IGNORED_TAGS.add("script");
		IGNORED_TAGS.add("style");

		LINE_BREAK_TAGS.add("br");
		LINE_BREAK_TAGS.add("caption");
		LINE_BREAK_TAGS.add("col");
		LINE_BREAK_TAGS.add("dd");
		LINE_BREAK_TAGS.add("dt");
		LINE_BREAK_TAGS.add("footer");
		LINE_BREAK_TAGS.add("header");
		LINE_BREAK_TAGS.add("hr");
		LINE_BREAK_TAGS.add("li");
		LINE_BREAK_TAGS.add("option");
		LINE_BREAK_TAGS.add("title");
		LINE_BREAK_TAGS.add("tfoot");
		LINE_BREAK_TAGS.add("th");
		LINE_BREAK_TAGS.add("thead");
		LINE_BREAK_TAGS.add("tr");
		
		BLOCK_TAGS.add("article");
		BLOCK_TAGS.add("blockquote");
		BLOCK_TAGS.add("code");
		BLOCK_TAGS.add("colgroup");
		BLOCK_TAGS.add("dl");
		BLOCK_TAGS.add("ol");
		BLOCK_TAGS.add("optgroup");
		BLOCK_TAGS.add("p");
		BLOCK_TAGS.add("pre");
		BLOCK_TAGS.add("q");
		BLOCK_TAGS.add("section");
		BLOCK_TAGS.add("table");
		BLOCK_TAGS.add("tbody");
		BLOCK_TAGS.add("ul");
	}

	/**
	 * Wraps content into a HTML DIV element
	 */
	public static String wrapInDiv(String id, String content) {
		// Both id and content are inserted as given, without escaping; a null argument appends the
		// text "null".
		StringBuilder html = new StringBuilder();
		html.append("<div id=\"");
		html.append(id);
		html.append("\">");
		html.append(content);
		html.append("</div>");
		return html.toString();
	}
	
	/**
	 * Returns the text content of an HTML file
	 */
	public static String toPlainText(String html) {
		try {
			// A fresh parser and extractor per call keep the extractor's buffer from carrying text
			// between calls.
			org.ccil.cowan.tagsoup.Parser parser = new org.ccil.cowan.tagsoup.Parser();
			TextExtractor extractor = new TextExtractor();
			parser.setContentHandler(new ContentHandlerAdapter(extractor));
			parser.parse(new InputSource(new StringReader(html)));
			return extractor.getText();

		} catch (Exception e) {
			// On any parse failure the exception is logged and tags are stripped by regex instead.
			// In that case script and style text is kept and no line breaks are added.
			CommonUtils.logException(e);
			// Regex-based method
			return TAG_PATTERN.matcher(html).replaceAll("");
		}
	}

	/**
	 * Emits head parts in a fixed order: title, an optional base tag that opens links in a new
	 * window, generator, charset and viewport meta tags, the common script, indexed scripts,
	 * indexed styles, then the four shared styles. scriptIds and styleIds list indices to leave
	 * out, and null elements are skipped too. For example, scripts {a, null, c} with scriptIds {2}
	 * emits only a. No value is escaped.
	 */
	public static String buildHtmlDocument(String title,
									String pageUrl,
									String scriptForAll,
									String[] scripts,
									int[] scriptIds,
									String[] styles,
									int[] styleIds,
									String sharedStyle1,
									String sharedStyle2,
									String sharedStyle3,
									String sharedStyle4,
									String bodyId,
									String bodyStyle,
									String bodyContent
									) {
		// Cloned because the later sort works in place and would otherwise reorder the caller's
		// arrays.
		if (scriptIds != null) {
			scriptIds = (int[]) scriptIds.clone();
		}
		if (styleIds != null) {
			styleIds = (int[]) styleIds.clone();
		}
		StringBuilder doc = new StringBuilder(1024);
		doc.append("<html>").append("\n");
		doc.append("<head>").append("\n");
		// A null title appends "null" inside the title element, since StringBuilder appends a null
		// String that way; the same holds for bodyContent.
		doc.append("<title>").append(title).append("</title>").append("\n");
		if (pageUrl != null) {
			doc.append("<base href=\"").append(pageUrl).append("\" target=\"_blank\">").append("\n");
		}
		doc.append("<meta name=\"Generator\" content=\"")
			.append("Alpus").append("\">").append("\n");
		doc.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">").append("\n");
		doc.append("<meta name=\"viewport\" content=\"width=device-width, height=device-height, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no, shrink-to-fit=no\"/>").append("\n");
		if (scriptForAll != null) {
			doc.append("<script type=\"text/javascript\">").append(scriptForAll).append("</script>").append("\n");
		}
		if (scripts != null) {
			if (scriptIds != null) {
				// Sorting is required because binarySearch gives no defined result on an unsorted
				// array.
				Arrays.sort(scriptIds);
			}
			for (int i = 0; i < scripts.length; i++) {
				String js = scripts[i];
				if (js == null) {
					continue;
				}
				// Skip excluded indices
				if (scriptIds != null && Arrays.binarySearch(scriptIds, i) >= 0) {
					continue;
				}
				doc.append("<script type=\"text/javascript\">").append(js).append("</script>").append("\n");
			}
		}
		if (styles != null) {
			if (styleIds != null) {
				Arrays.sort(styleIds);
			}
			for (int i = 0; i < styles.length; i++) {
				String css = styles[i];
				if (css == null) {
					continue;
				}
				// Skip excluded indices
				if (styleIds != null && Arrays.binarySearch(styleIds, i) >= 0) {
					continue;
				}
				doc.append("<style type=\"text/css\">").append(css).append("</style>").append("\n");
			}
		}
		// Shared styles follow the indexed ones, so on equal specificity their rules win in the
		// CSS cascade.
		if (sharedStyle1 != null) {
			doc.append("<style type=\"text/css\">").append(sharedStyle1).append("</style>").append("\n");
		}
		if (sharedStyle2 != null) {
			doc.append("<style type=\"text/css\">").append(sharedStyle2).append("</style>").append("\n");
		}
		if (sharedStyle3 != null) {
			doc.append("<style type=\"text/css\">").append(sharedStyle3).append("</style>").append("\n");
		}
		if (sharedStyle4 != null) {
			doc.append("<style type=\"text/css\">").append(sharedStyle4).append("</style>").append("\n");
		}
		doc.append("</head>").append("\n");
		doc.append("<body");
		if (bodyId != null) {
			doc.append(" id=\"").append(bodyId).append("\"");
		}
		if (bodyStyle != null) {
			doc.append(" style=\"").append(bodyStyle).append("\"");
		}
		doc.append(">").append("\n");
		doc.append(bodyContent).append("\n");
		doc.append("</body>").append("\n");
		doc.append("</html>");
		return doc.toString();
	}
	
	/**
	 * Return a safely escaped HTML
	 */
	public static String escapeHtml(String text) {
		// A null text throws. The doubled capacity is only a starting size. Letters, digits,
		// braces and space pass through unchanged. A tab becomes two &nbsp; and a newline becomes
		// <br>. Any other character becomes a numeric reference, e.g. '-' becomes "&#45;" and '\r'
		// becomes "&#13;".
		StringBuilder html = new StringBuilder(text.length() * 2);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '{' || Character.isLetterOrDigit(c) || c == '}') {
				html.append(c);
				continue;
			}
			if (Character.isWhitespace(c)) {
				switch (c) {
				case ' ':
					html.append(' ');
					break;
					
				case '\t':
					html.append("&nbsp;&nbsp;");
					break;
					
				case '\n':
					html.append("<br>");
					break;
								
				default:
					html.append("&#").append((int) c).append(";");
					break;
				}
				continue;
			}
			switch (c) {
			case '<':
				html.append("&lt;");
				break;
			case '>':
				html.append("&gt;");
				break;
			case '&':
				html.append("&amp;");
				break;
			case '"':
				html.append("&quot;");
				break;
			case '\'':
				html.append("&#039;");
				break;
			case '\\':
				html.append("&#092;");
				break;
			default:
				html.append("&#").append((int) c).append(";");
				break;
			}
		}
		return html.toString();
	}
	
	/**
	 * Strips <code>SCRIPT</code> elements
	 */
	public static String stripScripts(String html) {
		// Removes each script element in any letter case and across line breaks; an opening tag
		// with no closing tag is left in place.
		return SCRIPT_PATTERN.matcher(html).replaceAll("");
	}

	/**
	 * Checks whether all text (outside SCRIPT and STYLE)
	 * is accepted by the filter object.
	 */
	public static boolean isAccepted(String html, TextFilter filter) {
		// Any exception gives false, whether it is the one FilterHandler throws on a rejected text
		// or a parse or I/O error. Only a full parse with every text accepted gives true.
		try {
			org.ccil.cowan.tagsoup.Parser parser = new org.ccil.cowan.tagsoup.Parser();
			parser.setContentHandler(new ContentHandlerAdapter(new FilterHandler(filter)));
			parser.parse(new InputSource(new StringReader(html)));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Matches an opening, closing or self-closing tag whose name starts with a letter: "<b
	 * class=x>" and "</b>" match, but in "a < b" the space after < prevents a match.
	 */
	private static final Pattern TAG_PATTERN =
		Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*[^<>]*/?>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
	
	/**
	 * The lazy .*? stops at the nearest closing tag rather than the last one, so text between two
	 * script elements survives.
	 */
	private static final Pattern SCRIPT_PATTERN =
		Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);

}
