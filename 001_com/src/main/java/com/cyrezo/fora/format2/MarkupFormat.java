/*
 * Base type for every article renderer here, plus shared helpers. createFormat maps a stored
 * format name to a renderer. Group renderers call formatGroup, which splits a packed text into
 * entries and hands each body to a per-entry renderer. The static patterns and the escape, newline
 * and link helpers are reused by StarDictFormat and XdxfTagHandler.
 */
package com.cyrezo.fora.format2;

import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.EncodingConstants;
import com.cyrezo.fora.dictionary.StoredEntry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MarkupFormat
	implements EncodingConstants
{
	public abstract String format(String word, String txt, FormatHelper helper);

	/**
	 * Matches any opening or closing tag whose name starts with a letter; escapeText uses it to
	 * decide whether text is already HTML.
	 */
	public static final Pattern htmlTagPattern = Pattern.compile("</?[a-z][a-z0-9]*[^<>]*>", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	/**
	 * The \r\n alternative is tried first, so a Windows line ending gives one <br>, not two.
	 */
	public static final Pattern newlinePattern = Pattern.compile("(\r\n|\r|\n)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
	/**
	 * Group 2 is the quoted src value of an img, snd, vdo or att tag.
	 */
	public static final Pattern mediaTagPattern =
		Pattern.compile("<(img|snd|vdo|att)[^>]*?src=[\"'](.+?)[\"'][^>]*?>", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
	public static final Pattern cdataPattern = Pattern.compile("<!\\[CDATA\\[(.+?)\\]\\]>", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
	public static final Pattern linkPattern = Pattern.compile("(<a[^>]*>)(.*?)(</a>)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);

	/**
	 * The output is always wrapped in one div. Entries are separated by two <br>, with none after
	 * the last, and an empty entry array yields <div></div>. With showKeys, each body is preceded
	 * by its formatted key and a <br>.
	 */
	public static String formatGroup(
		final String text, 
		final FormatHelper helper, 
		final MarkupFormat format,
		final boolean showKeys)
	{
		final StringBuilder builder = new StringBuilder();
		final StoredEntry[] entries = StoredEntry.parse(text);
		
		builder.append("<div>");
		
		for(int i = 0; i < entries.length; i++){
			final StoredEntry entry = entries[i];
			
			if(showKeys){
				builder.append(helper.formatText(entry.key)).append("<br>");
			}
			builder.append(format.format(entry.key, entry.value, helper));
			
			if(i != entries.length - 1){
				builder.append("<br>");
				builder.append("<br>");
			}
		}
		builder.append("</div>");
		
		return builder.toString();
	}
	
	/**
	 * StarDictGroup is tested before StarDict because every StarDictGroup name also starts with
	 * StarDict; for example, "StarDict-h" gives a StarDictFormat of type 'h'. The other renderers
	 * are built only to compare their getName, and an unmatched name falls back to TextFormat.
	 */
	public static MarkupFormat createFormat(final String formatName)
	{
		if(formatName.startsWith("StarDictGroup")) {
			return new StarDictGroupFormat(formatName);
		}
		
		if(formatName.startsWith("StarDict")) {
			return new StarDictFormat(formatName);
		}
		
		TextGroupFormat textGroupFormat = new TextGroupFormat();
		if(formatName.equals(textGroupFormat.getName())){
			return textGroupFormat;
		}
		
		TextFormat textFormat = new TextFormat();
		if(formatName.equals(textFormat.getName())) {
			return textFormat;
		}

		DictdGroupRenderer dictdGroupRenderer = new DictdGroupRenderer();
		if(formatName.equals(dictdGroupRenderer.getName())) {
			return dictdGroupRenderer;
		}

		DictdRenderer dictdRenderer = new DictdRenderer();
		if(formatName.equals(dictdRenderer.getName())) {
			return dictdRenderer;
		}

		XdxfGroupConverter xdxfGroupConverter = new XdxfGroupConverter();
		if(formatName.equals(xdxfGroupConverter.getName())) {
			return xdxfGroupConverter;
		}

		XdxfFormat xdxfFormat = new XdxfFormat();
		if(formatName.equals(xdxfFormat.getName())) {
			return xdxfFormat;
		}

		DslGroupFormat dslGroupFormat = new DslGroupFormat();
		if(formatName.equals(dslGroupFormat.getName())) {
			return dslGroupFormat;
		}

		DslRenderer dslRenderer = new DslRenderer();
		if(formatName.equals(dslRenderer.getName())) {
			return dslRenderer;
		}

		MediaWikiGroupFormat mediaWikiGroupFormat = new MediaWikiGroupFormat();
		if(formatName.equals(mediaWikiGroupFormat.getName())) {
			return mediaWikiGroupFormat;
		}

		MediaWikiFormat mediaWikiFormat = new MediaWikiFormat();
		if(formatName.equals(mediaWikiFormat.getName())) {
			return mediaWikiFormat;
		}

		ZimGroupConverter zimGroupConverter = new ZimGroupConverter();
		if(formatName.equals(zimGroupConverter.getName())) {
			return zimGroupConverter;
		}

		ZimConverter zimConverter = new ZimConverter();
		if(formatName.equals(zimConverter.getName())) {
			return zimConverter;
		}
		
		return textFormat;
	}
	
	/**
	 * Text with any tag-like match is returned unescaped. "a<b>" stays as it is, while "a < b" has
	 * no letter after '<' and is escaped.
	 */
	public static String escapeText(final String text)
	{
		if(htmlTagPattern.matcher(text).find()) return text;
		return HtmlUtil.escapeHtml(text);
	}
	
	/**
	 * Escaping comes first so that the inserted <br> tags are not escaped themselves.
	 */
	public static String newlinesToBreaks(final String text){
		return newlinePattern.matcher(
			XmlUtils.escapeXml(text))
				.replaceAll("<br>");
	}
	
	/**
	 * Moves link tags outwards so that each link covers the whole word
	 * (letters, digits and apostrophes) around it.
	 * */
	public static String wrapLinkWords(final String txt)
	{
		try{
			final StringBuilder builder = new StringBuilder();
			final Matcher matcher = linkPattern.matcher(txt);
			int a, b, beforeAnchor, afterAnchor;
			int pos = 0;
			
			// For example, "un<a href='x'>do</a>ne" becomes "<a href='x'>undone</a>": two word
			// chars are found before the anchor and two after, and pos moves past the trailing
			// "ne".
			while(matcher.find(pos)){
				a = matcher.start();
				b = matcher.end();

				for(beforeAnchor = 1; 
					0 <= a - beforeAnchor
					&& (Character.isLetterOrDigit(txt.charAt(a - beforeAnchor))
						|| txt.charAt(a - beforeAnchor) == '\'');
					beforeAnchor++)
				{}
				
				// The loop stops one step past the last word char, so this leaves the count of
				// word chars before the anchor.
				beforeAnchor--;
				
				for(afterAnchor = 0;
					(b + afterAnchor) < txt.length()
					&& (Character.isLetterOrDigit(txt.charAt(b + afterAnchor))
						|| txt.charAt(b + afterAnchor) == '\'');
					afterAnchor++)
				{}
				
				builder.append(txt, pos, a - beforeAnchor);
				builder.append(matcher.group(1));
				builder.append(txt, a - beforeAnchor, a);
				builder.append(matcher.group(2));
				builder.append(txt, b, b + afterAnchor);
				builder.append(matcher.group(3));
				pos = b + afterAnchor;
			}
			
			builder.append(txt.substring(pos));
			
			return builder.toString();
		}catch(Exception e){
			CommonUtils.logException(e);
			return txt;
		}
	}
}
