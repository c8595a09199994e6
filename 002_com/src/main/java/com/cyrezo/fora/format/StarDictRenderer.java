/*
 * Renders one StarDict entry according to its type letter, which is read from the character after
 * "StarDict" and one separator.
 */
package com.cyrezo.fora.format;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.html.WikiParser;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class StarDictRenderer extends FormatRenderer {
	public int type;

	public StarDictRenderer(int type) {
		this.type = type;
	}

	public StarDictRenderer(String format) {
		type = format.substring("StarDict".length() + 1).charAt(0);
	}

	@Override
	public String render(String key, String value, MarkupCallback callback) {
		// 'n' and 'x' go through XdxfRenderer inside an <ar> wrapper. 'g' and 'h' keep the HTML
		// but replace media tags, so <img src="a.png"> becomes <multimedia>a.png</multimedia>. 'k'
		// lists escaped CDATA sections other than the key, joined by <br>. 'w' uses WikiParser.
		// 'l' and 'm' drop a first line that equals the key, ignoring case. 't' and 'y' are
		// escaped, and any other letter returns the value unchanged.
		switch (type) {
		case 'n':
		case 'x':
			return XdxfRenderer.toHtml("<ar>"+value+"</ar>", callback);
		case 'g':
		case 'h': {
			StringBuilder sb = new StringBuilder();
			Matcher matcher = MEDIA_PATTERN.matcher(value);
			StringBuilder parts = new StringBuilder();
			int lastEnd = 0;
			while (matcher.find()) {
				parts.append(value.substring(lastEnd, matcher.start()));
				parts.append("<multimedia>");
				parts.append(matcher.group(2).trim());
				parts.append("</multimedia>");
				lastEnd = matcher.end();
			}
			parts.append(value.substring(lastEnd));
			sb.append(parts.toString());
			return sb.toString();
		}
		case 'k': {
			StringBuilder sb = new StringBuilder();
			ArrayList list = new ArrayList(4);
			for (Matcher matcher = CDATA_PATTERN.matcher(value); matcher.find();) {
				String s = matcher.group(1);
				if (!key.equals(s))
					list.add(s);
			}
			int size = list.size();
			for (int i=0; i<size; ++i) {
				sb.append(HtmlUtil.escapeHtml((String)list.get(i)));
				if (i != size-1)
					sb.append("<br>");
			}
			return sb.toString();
		}
		case 'w':
			return WikiParser.toHtml(key, value, false, callback);
		case 'l':
		case 'm': {
			int newlineIndex = value.indexOf('\n');
			if (newlineIndex != -1 && key.equalsIgnoreCase(value.substring(0, newlineIndex)))
				return ensureHtml(value.substring(newlineIndex+1));
			else
				return ensureHtml(value);
		}
		case 't':
		case 'y':
			return HtmlUtil.escapeHtml(value);
		}
		return value;
	}
}
