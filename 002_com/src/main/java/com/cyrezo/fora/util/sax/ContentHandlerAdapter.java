package com.cyrezo.fora.util.sax;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Feeds the JDK's HTML parser events to a SAX handler: tags as start and end elements (an empty
 * tag such as BR gives both), text as characters. Attributes are not passed on. An exception
 * thrown by the handler ends the parse.
 */
public class ContentHandlerAdapter extends HTMLEditorKit.ParserCallback {

	private final DefaultHandler handler;

	public ContentHandlerAdapter(DefaultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void handleText(char[] data, int pos) {
		try {
			handler.characters(data, 0, data.length);
		} catch (SAXException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
		try {
			handler.startElement("", tag.toString(), tag.toString(), new AttributesImpl());
		} catch (SAXException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handleEndTag(HTML.Tag tag, int pos) {
		try {
			handler.endElement("", tag.toString(), tag.toString());
		} catch (SAXException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
		handleStartTag(tag, attributes, pos);
		handleEndTag(tag, pos);
	}
}
