/*
 * SAX handler that collects character data into a buffer read by getText. It skips script and
 * style content and adds newlines around line-break and block tags.
 */
package com.cyrezo.fora.html;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extracts text from HTML
 */
class TextExtractor extends DefaultHandler {

	private StringBuilder buffer = new StringBuilder();

	public String getText() {
		return buffer.toString();
	}
	
	private boolean textEnabled = true;

	@Override
	public void characters(char[] ch, int start, int length) {
		if (textEnabled) {
			buffer.append(ch, start, length);
		}
	}

	@Override
	public void startElement(
		String uri, 
		String localName, 
		String qName, 
		Attributes atts)
		{
		String tagName = localName.toLowerCase();
		if (HtmlUtil.IGNORED_TAGS.contains(tagName)) {
			textEnabled = false;
		}
		if (HtmlUtil.BLOCK_TAGS.contains(tagName)) {
			// Block tags get a blank line on both sides, so "<p>a</p>" yields "\n\na\n\n".
			buffer.append("\n\n");
		}
	}

	@Override
	public void endElement(
		String uri, 
		String localName, 
		String qName)
		{
		// Any end tag turns text back on, not only the end of the ignored element.
		textEnabled = true;
		String tagName = localName.toLowerCase();
		if (HtmlUtil.LINE_BREAK_TAGS.contains(tagName)) {
			buffer.append("\n");
		}
		if (HtmlUtil.BLOCK_TAGS.contains(tagName)) {
			buffer.append("\n\n");
		}
	}

}
