package com.cyrezo.fora.format2;

import com.cyrezo.fora.core.ErrorReporter;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.StringTask;
import com.cyrezo.fora.format3.XmlParsers;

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
			final SyncCounter eventReader = new SyncCounter(-1);
			XmlPullParser parser = XmlParsers.newParser();
			parser.setInput(new StringReader(xmlSource));
			
			do{
				new XmlArticleRenderer(this, eventReader, parser, output).invoke();
			}while(eventReader.get() != XmlPullParser.END_DOCUMENT);
			
			return output.toString();
		}catch(Exception e) {
			ErrorReporter.report(e);
			return xmlSource;
		}
	}
}
