/*
 * Base class for turning stored dictionary entries into HTML, plus helpers the subclasses share.
 * createRenderer maps a format name to a renderer. Group renderers use renderGroup to split a
 * stored value into entries and render each one with a single-entry renderer. ensureHtml and
 * escapeHtml do the escaping, and the patterns pick out tags, media sources and CDATA sections.
 */
package com.cyrezo.fora.format;

import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.core.util.EncodingConstants;
import java.util.regex.Pattern;

public abstract class FormatRenderer implements EncodingConstants {
	public abstract String render(String key, String value, MarkupCallback callback);

	/**
	 * Builds one <div> holding every entry from StoredEntry.parse, each optionally preceded by its
	 * key run through renderText. Entries are separated by two <br>, with none after the last, and
	 * an empty array yields "<div></div>".
	 */
	public static String renderGroup(String value, MarkupCallback callback, FormatRenderer renderer, boolean printKeys) {
		StringBuilder sb = new StringBuilder();
		StoredEntry[] terms = StoredEntry.parse(value);
		sb.append("<div>");
		for (int i=0; i<terms.length; ++i) {
			StoredEntry term = terms[i];
			if (printKeys)
				sb.append(callback.renderText(term.key)).append("<br>");
			sb.append(renderer.render(term.key, term.value, callback));
			if (i != terms.length-1) {
				sb.append("<br>");
				sb.append("<br>");
			}
		}
		sb.append("</div>");
		return sb.toString();
	}

	/**
	 * StarDict names are matched by prefix, with the group prefix checked first because
	 * "StarDictGroup-x" also starts with "StarDict". Other names must match getName exactly, and
	 * an unmatched name falls back to a TextRenderer. Fresh instances are built on every call.
	 */
	public static FormatRenderer createRenderer(String format) {
		if (format.startsWith("StarDictGroup"))
			return new StarDictGroupRenderer(format);

		if (format.startsWith("StarDict"))
			return new StarDictRenderer(format);

		TextGroupRenderer textGroupRenderer = new TextGroupRenderer();
		if (format.equals(textGroupRenderer.getName())) return textGroupRenderer;

		TextRenderer textRenderer = new TextRenderer();
		if (format.equals(textRenderer.getName())) return textRenderer;

		DictdGroupRenderer dictdGroupRenderer = new DictdGroupRenderer();
		if (format.equals(dictdGroupRenderer.getName())) return dictdGroupRenderer;

		DictdRenderer dictdRenderer = new DictdRenderer();
		if (format.equals(dictdRenderer.getName())) return dictdRenderer;

		XdxfGroupFormat xdxfGroupFormat = new XdxfGroupFormat();
		if (format.equals(xdxfGroupFormat.getName())) return xdxfGroupFormat;

		XdxfRenderer xdxfRenderer = new XdxfRenderer();
		if (format.equals(xdxfRenderer.getName())) return xdxfRenderer;

		DslGroupRenderer dslGroupRenderer = new DslGroupRenderer();
		if (format.equals(dslGroupRenderer.getName())) return dslGroupRenderer;

		DslRenderer dslRenderer = new DslRenderer();
		if (format.equals(dslRenderer.getName())) return dslRenderer;

		MediaWikiGroupRenderer mediaWikiGroupRenderer = new MediaWikiGroupRenderer();
		if (format.equals(mediaWikiGroupRenderer.getName())) return mediaWikiGroupRenderer;

		MediaWikiRenderer mediaWikiRenderer = new MediaWikiRenderer();
		if (format.equals(mediaWikiRenderer.getName())) return mediaWikiRenderer;

		ZimGroupFormat zimGroupFormat = new ZimGroupFormat();
		if (format.equals(zimGroupFormat.getName())) return zimGroupFormat;

		ZimRenderer zimRenderer = new ZimRenderer();
		if (format.equals(zimRenderer.getName())) return zimRenderer;

		return textRenderer;
	}

	/**
	 * Anything tag-like, such as "<b>" or "</p>", makes ensureHtml return the value untouched as
	 * HTML; otherwise HtmlUtil escapes it.
	 */
	public static final Pattern TAG_PATTERN = Pattern.compile("</?[a-z][a-z0-9]*[^<>]*>", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	/**
	 * Group 2 captures the src value of img, snd, vdo or att tags, quoted with either quote
	 * character.
	 */
	public static final Pattern MEDIA_PATTERN = Pattern.compile("<(img|snd|vdo|att)[^>]*?src=[\"'](.+?)[\"'][^>]*?>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	public static final Pattern CDATA_PATTERN = Pattern.compile("<!\\[CDATA\\[(.+?)\\]\\]>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

	public static String ensureHtml(String value) {
		return TAG_PATTERN.matcher(value).find() ? value : HtmlUtil.escapeHtml(value);
	}

	// flags: 1 = line breaks to <br>, 2 = collapse repeated spaces, 4 = keep "<<" and ">>", 8 = keep apostrophes
	public static String escapeHtml(CharSequence cs, int flags) {
		boolean preserveLineBreaks   = (flags & 1) != 0;
		boolean collapseSpaces       = (flags & 2) != 0;
		boolean preserveDoubleAngles = (flags & 4) != 0;
		boolean preserveApostrophes  = (flags & 8) != 0;

		StringBuilder sb = new StringBuilder();
		for (int i=0; i<cs.length(); ++i) {
			// With flags 3, "a  b\n" becomes "a b<br>", because a space is kept only when the
			// previous input character is not a space. With flag 4, "<<<" keeps the first pair and
			// escapes the third character.
			char c = cs.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<':
				if (preserveDoubleAngles && i+1 < cs.length() && cs.charAt(i+1) == '<') {
					sb.append("<<");
					i++;
				} else {
					sb.append("&lt;");
				}
				break;
			case '>':
				if (preserveDoubleAngles && i+1 < cs.length() && cs.charAt(i+1) == '>') {
					sb.append(">>");
					i++;
				} else {
					sb.append("&gt;");
				}
				break;
			case '"': sb.append("&quot;"); break;
			case '\'': if (preserveApostrophes) sb.append('\''); else sb.append("&#39;"); break;
			case '\n': if (preserveLineBreaks) sb.append("<br>"); else sb.append(c); break;
			case ' ':
				if (collapseSpaces) {
					if (i == 0 || cs.charAt(i-1) != ' ') sb.append(" ");
				} else {
					sb.append(c);
				}
				break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
