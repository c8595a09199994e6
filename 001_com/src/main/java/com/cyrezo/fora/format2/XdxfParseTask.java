/*
 * Converts an XDXF string to HTML with a kXML pull parser. It repeatedly invokes a new
 * XmlArticleRenderer on one shared parser, event counter and output until the counter holds
 * END_DOCUMENT. Any failure returns the unconverted XML.
 */
package com.cyrezo.fora.format2;

import org.kxml2.io.KXmlParser;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.StringTask;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

class XdxfParseTask
	extends StringTask
{
	int depth = 0;
	int eventType = 0;
	int listDepth = 0;
	String currentTag = null;
	String currentText = null;
	String currentAttr = null;
	int lineNumber = 0;
	int charCount = 0;

	final String xmlSource;
	final FormatHelper helper;

	XdxfParseTask(final String xmlSource, final FormatHelper helper)
	{
		this.xmlSource = xmlSource;
		this.helper = helper;
	}
	
	@Override
	public Object execute()
	{
		try{
			final StringBuilder output = new StringBuilder();
			// Starts at -1, so it matches no parser event before the first read.
			final SyncCounter eventReader = new SyncCounter(-1);
			XmlPullParser parser = new KXmlParser();
			parser.setInput(new StringReader(xmlSource));
			
			do{
				new XmlArticleRenderer(this, eventReader, parser, output).invoke();
			}while(eventReader.get() != XmlPullParser.END_DOCUMENT);
			
			return output.toString();
		}catch(Exception e) {
			CommonUtils.logException(e);
			return xmlSource;
		}
	}
}
