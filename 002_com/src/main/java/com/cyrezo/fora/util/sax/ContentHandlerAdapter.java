/*
 * An XMLFilterImpl that forwards content events to the given handler; the other SAX handlers stay
 * unset.
 */
package com.cyrezo.fora.util.sax;

import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Hands the events of an HTML SAX parser on to a content handler.
 */
public class ContentHandlerAdapter extends XMLFilterImpl {

	public ContentHandlerAdapter(ContentHandler handler) {
		setContentHandler(handler);
	}
}
