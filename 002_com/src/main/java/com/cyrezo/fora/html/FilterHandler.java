/*
 * SAX handler that passes each run of character data to a TextFilter and stops the parse with an
 * exception at the first rejected run; text inside script or style elements is skipped.
 */
package com.cyrezo.fora.html;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Uses a TextFilter to process only the text
 * (not in SCRIPT or STYLE tags)
 */
class FilterHandler extends DefaultHandler {

	private final TextFilter filter;

	public FilterHandler(TextFilter filter) {
		this.filter = filter;
	}

	private boolean textAllowed = true;

	@Override
	public void characters(char[] ch, int start, int length) {
		if (textAllowed) {
			if (!filter.accept(new String(ch, start, length))) {
				// The unchecked exception escapes parse, and isAccepted catches it and reports
				// false.
				throw new IllegalStateException();
			}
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
			textAllowed = false;
		}
	}

	@Override
	public void endElement(
		String uri, 
		String localName, 
		String qName)
		{
		textAllowed = true;
	}

}
