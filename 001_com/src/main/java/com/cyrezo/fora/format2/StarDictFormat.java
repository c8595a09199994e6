/*
 * Renders one StarDict entry body according to a single type char. Plain and phonetic types are
 * escaped, and hypertext types have their media tags hidden and link words widened. XDXF and
 * WordNet bodies go through XdxfFormat.convert. Type '0' splits a packed body into typed records
 * and renders each record with a new StarDictFormat.
 */
package com.cyrezo.fora.format2;

import com.cyrezo.fora.html.HtmlUtil;
import com.cyrezo.fora.html.WikiParser;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class StarDictFormat
	extends MarkupFormat
{
	public StarDictFormat(int type){
		this.type = type;
	}	
	
	/**
	 * Skips "StarDict" and one separator char, so "StarDict-h" gives type 'h'; a name with nothing
	 * after the separator throws.
	 */
	public StarDictFormat(String formatName)
	{
		final String suffix = formatName.substring("StarDict".length() + 1);
		type = suffix.charAt(0);
	}

	@Override
	public String format(final String headWord, String text, final FormatHelper helper){
		int i, start;
		char charAttr;
		
		switch(type) {
		case 'g':
		case 'h':
			//'g' for Pango Text
			//'h' for Hypertext
			{
				final StringBuilder replaceBuilder = new StringBuilder();
				final Matcher matcher = mediaTagPattern.matcher(text);
				int matchPos = 0;
				
				// Each media tag becomes a hidden multimedia element holding its trimmed src, so
				// <img src="a.png"> becomes <multimedia style="display: none;">a.png</multimedia>.
				while(matcher.find()) {
					replaceBuilder.append(text, matchPos, matcher.start());
					replaceBuilder
						.append("<multimedia style=\"display: none;\">")
						.append(matcher.group(2).trim())
						.append("</multimedia>");
					matchPos = matcher.end();
				}
				
				replaceBuilder.append(text.substring(matchPos));
				return wrapLinkWords(replaceBuilder.toString());
			}
		case 'm':
		case 'l':
			//'m' for plain text
			//'l' for off listing text
			int separatorPos = text.indexOf('\n');
			// A first line equal to the headword, ignoring case, is dropped: for "cat",
			// "Cat\nsmall animal" renders only "small animal".
			if(separatorPos != -1 && headWord.equalsIgnoreCase(text.substring(0, separatorPos))){
				return escapeText(text.substring(separatorPos + 1));
			}
			
			return escapeText(text);
		case 'w':
			return WikiParser.toHtml(headWord, text, false, helper);
		case 't':
		case 'y':
			//'t' for phonetic notation
			//'y' for Chinese reading
			return HtmlUtil.escapeHtml(text);
		case 'x':
		case 'n':
			//'x' for XDXF
			//'n' for WordNet data
			return XdxfFormat.convert("<ar>"+ text +"</ar>", helper);
		case 'r':
			{
				StringBuilder builder = new StringBuilder();
				
				builder.append("<div>");
				final String[] lines = text.split("\\n");
				for(i = 0; i < lines.length; i++){
					final String line = lines[i];
					builder.append('<').append("multimedia").append('>');
					// Keeps the text after the first colon. A line with no colon is kept whole,
					// since indexOf gives -1 and the substring starts at 0.
					builder.append(line.substring(line.indexOf(":") + 1));
					builder.append("</").append("multimedia").append('>');
					if(i != lines.length - 1) builder.append("<br>");
				}
				builder.append("</div>");
				return builder.toString();
			}
		case 'k':
			{
				StringBuilder builder = new StringBuilder();
				ArrayList<String> lines = new ArrayList<String>(4);
				final Matcher match = MarkupFormat.cdataPattern.matcher(text);
				String line;
				
				while(match.find()){
					line = match.group(1);
					// CDATA bodies exactly equal to the headword are skipped; the rest are escaped
					// and joined with <br>.
					if(headWord.equals(line))continue;
					lines.add(line);
				}
				
				int size;
				
				for(i = 0, size = lines.size(); i < size; i++){
					builder.append(HtmlUtil.escapeHtml(lines.get(i).toString()));
					if(i != size - 1)
						builder.append("<br>");
				}
				
				return builder.toString();
			}
		case '0':
			{
				StringBuilder builder = new StringBuilder();
				builder.append("<div>");
				i = 0;
				
				// Each record is one type char followed by text ending in a zero char. For
				// example, 'm' "hi" 0 't' "hai" 0 gives two rendered parts joined by <br>. A
				// record with no zero char runs the scan past the end and throws.
				do{
					charAttr = text.charAt(i++);
					start = i;
					
					while(true){
						if(text.charAt(i) == 0){
							break;
						}
						i++;
					}
					
					builder.append(new StarDictFormat(charAttr).format(headWord,
							text.substring(start, i++), helper));
					if(i < text.length()){
						builder.append("<br>");
					}
					
				}while(i < text.length());
				builder.append("</div>");
				return builder.toString();
			}
		// Unknown types return the body unchanged.
		default:
			return text;
		}
	}

	public int type;
}
