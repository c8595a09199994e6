/*
 * Converts XDXF dictionary markup to HTML with a pull parser. Each known XDXF tag maps to a fixed
 * HTML open and close string, and unknown tags are copied through with their attributes. Text
 * nodes are escaped, and the keyword markup comes from the callback. render then passes the result
 * through HtmlUtil.stripScripts. After parsing, blank lines at the start and end of the outer div
 * are trimmed. Any failure, or empty output, returns the input unchanged.
 */
package com.cyrezo.fora.format;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.util.CommonUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XdxfRenderer extends FormatRenderer {
	public String getName() {
		return "XDXF";
	}

	@Override
	public String render(String type, String data, MarkupCallback callback) {
		return HtmlUtil.stripScripts(toHtml(data, callback));
	}

	public static String toHtml(String input, MarkupCallback callback) {		
		try {
			StringBuilder str = new StringBuilder();
			XmlPullParser xpp = new org.kxml2.io.KXmlParser();
			xpp.setInput(new StringReader(input));
			// words counts the word elements seen in the current wordgroup, so commas go only
			// between them.
			int event, words = 0;
			do {
				event = xpp.next();
				if (event == 2) { // start tag
					String tag = xpp.getName();
					// Tag names compare case-insensitively, so AR and ar both open a div.
					if ("ar".equalsIgnoreCase(tag)) {
						str.append("<div>");
					} else if ("k".equalsIgnoreCase(tag)) {
						str.append(callback.keywordOpen());
					} else if ("ex".equalsIgnoreCase(tag)) {
						str.append("<span style=\"color: gray;\">");
					} else if ("pos".equalsIgnoreCase(tag)) {
						str.append("<small><span style=\"color: gray;\">");
					} else if ("c".equalsIgnoreCase(tag)) {
						// Stays black when the c tag carries no c attribute; the first matching
						// attribute wins.
						String color = "black";
						if (xpp.getAttributeCount() > 0) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								if ("c".equalsIgnoreCase(xpp.getAttributeName(i))) {
									color = xpp.getAttributeValue(i);
									break;
								}
							}
						}
						str.append("<span style=\"color: ").append(color).append(";\">");
					} else if ("dtrn".equalsIgnoreCase(tag)) {
						// rendered without markup
					} else if ("co".equalsIgnoreCase(tag)) {
						str.append("<span style=\"color: gray;\">");
					} else if ("abr".equalsIgnoreCase(tag)) {
						// rendered without markup
					} else if ("kref".equalsIgnoreCase(tag)) {
						// A kref's text becomes a {word} reference, closed by the brace at its end
						// tag.
						str.append("{");
					} else if ("rref".equalsIgnoreCase(tag)) {
						str.append("<multimedia>");
					} else if ("blockquote".equalsIgnoreCase(tag)) {
						// rendered without markup
					} else if ("wordgroup".equalsIgnoreCase(tag)) {
						// A group renders as " ({a}, {b}) " and resets the count so each group
						// starts without a comma.
						str.append(" (");
						words = 0;
					} else if ("word".equalsIgnoreCase(tag)) {
						// The post-increment lets the first word see 0 and skip the comma, e.g.
						// three words give {a}, {b}, {c}.
						if (words++ != 0)
							str.append(", ");
						str.append("{");
					} else if ("type".equalsIgnoreCase(tag)) {
						str.append("<span style=\"color: blue;\">");
					} else if ("gloss".equalsIgnoreCase(tag)) {
						// rendered without markup
					} else {
						// Unknown tags pass through as HTML, with every attribute copied in parser
						// order.
						StringBuilder attrStr = new StringBuilder();
						if (xpp.getAttributeCount() > 0) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								attrStr.append(" ");
								attrStr.append(xpp.getAttributeName(i)).append("=\"").append(xpp.getAttributeValue(i)).append("\"");
							}
						}
						str.append("<").append(tag).append(attrStr).append(">");
					}
				} else if (event == 3) { // end tag
					String tag = xpp.getName();
					if ("ar".equalsIgnoreCase(tag)) {
						str.append("</div>");
					} else if ("k".equalsIgnoreCase(tag)) {
						str.append(callback.keywordClose());
					} else if ("ex".equalsIgnoreCase(tag)) {
						str.append("</span>");
					} else if ("pos".equalsIgnoreCase(tag)) {
						str.append("</span></small>");
					} else if ("c".equalsIgnoreCase(tag)) {
						str.append("</span>");
					} else if ("dtrn".equalsIgnoreCase(tag)) {
						// rendered without markup
					} else if ("co".equalsIgnoreCase(tag)) {
						str.append("</span>");
					} else if ("abr".equalsIgnoreCase(tag)) {
						// rendered without markup
					} else if ("kref".equalsIgnoreCase(tag)) {
						str.append("}");
					} else if ("rref".equalsIgnoreCase(tag)) {
						str.append("</multimedia>");
					} else if ("blockquote".equalsIgnoreCase(tag)) {
						// rendered without markup
					} else if ("wordgroup".equalsIgnoreCase(tag)) {
						str.append(") ");
					} else if ("word".equalsIgnoreCase(tag)) {
						str.append("}");
					} else if ("type".equalsIgnoreCase(tag)) {
						// A type shows as blue text followed by ": ".
						str.append("</span>: ");
					} else if ("gloss".equalsIgnoreCase(tag)) {
						// rendered without markup
					} else {
						str.append("</").append(tag).append(">");
					}
				} else if (event == 4) { // text
					// Only text events add content; other event codes fall through and add
					// nothing.
					str.append(escapeHtml(xpp.getText(), 1));
				}
			} while (event != 1); // end of document

			String html = str.toString();
			// Removes each <br> right after the opening div, e.g. "<div><br><br>x" becomes
			// "<div>x".
			final String DIV_BR = "<div><br>";
			while (html.startsWith(DIV_BR)) {
				html = "<div>" + html.substring(DIV_BR.length());
			}
			final String BR_DIV = "<br></div>";
			// The same trim at the end, e.g. "x<br><br></div>" becomes "x</div>".
			while (html.endsWith(BR_DIV)) {
				html = html.substring(0, html.length() - BR_DIV.length()) + "</div>";
			}
			// Returns the raw input instead of an empty string when nothing was produced.
			return html.length() == 0 ? input : html;
		} catch (Exception e) {
			// On any error the input is printed and the exception logged. The input comes back
			// as-is so the entry still displays.
			System.out.println(input);
			CommonUtils.logException(e);
			return input;
		}
	}
}
