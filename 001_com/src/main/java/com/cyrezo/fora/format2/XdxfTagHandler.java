/*
 * Converts one XDXF pull-parser event into HTML on each exec call. It stores the event in the
 * shared eventReader so that its caller can stop at END_DOCUMENT. Known XDXF tags map to spans,
 * braces, hidden multimedia or the helper's keyword markup, and other tags are written only as the
 * DslRenderer lists allow. Text inside url is collected in the shared state's buffer and written
 * as one anchor at the closing tag.
 */
package com.cyrezo.fora.format2;

import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class XdxfTagHandler
	extends NullResultTask
{
	final XmlTextExtractor state;
	final SyncCounter eventReader;
	final XmlPullParser xmlParser;
	final StringBuilder output;

	XdxfTagHandler(
		final XmlTextExtractor state, 
		final SyncCounter eventReader,
		final XmlPullParser xmlParser, 
		final StringBuilder output)
	{
		this.state = state;
		this.eventReader = eventReader;
		this.xmlParser = xmlParser;
		this.output = output;
	}
	
	@Override
	public void exec() throws IOException, XmlPullParserException
	{
		String tag;
		String attr;
		
		// The body runs once, so each exec consumes exactly one parser event.
		for(int i = 0; i < 1; i++){
			eventReader.set(xmlParser.next());
			
			// Events other than start tag, end tag and text, including END_DOCUMENT, are recorded
			// but write nothing.
			if(eventReader.get() == XmlPullParser.START_TAG) {
				tag = xmlParser.getName();

				if("k".equalsIgnoreCase(tag)){
					output.append(state.helper.getOpenMarkup());
				}else if("c".equalsIgnoreCase(tag)){
					// The colour comes from the escaped c attribute and is black when that
					// attribute is absent.
					attr = xmlParser.getAttributeValue(null, "c");
					output.append("<span style=\"color: ").append(attr != null ? XmlUtils.escapeXml(attr) : "black").append(";\">");
				}else if("s".equalsIgnoreCase(tag)){
					output.append('<').append("multimedia").append(" style=\"display: none;\">");
				}else if("ref".equalsIgnoreCase(tag)){
					output.append('{');
				}else if("url".equalsIgnoreCase(tag)){
					// Nothing is written yet; the text up to </url> is buffered and emitted there
					// as a link.
					state.inTag = true;
					state.buffer = new StringBuilder();
				}else if("trn".equalsIgnoreCase(tag)){
					output.append("<span class='article_translation'>");
				}else if("t".equalsIgnoreCase(tag)){
					output.append("<span class='article_transcription'>");
				}else if("ex".equalsIgnoreCase(tag)){
					output.append("<span class='article_example'>");
				}else if("com".equalsIgnoreCase(tag)){
					output.append("<span class='article_comment'>");
				}else if("p".equalsIgnoreCase(tag)){
					output.append("<span style=\"color: blue;\">");
				}else if(DslRenderer.KNOWN_TAGS.contains(tag.toLowerCase()) || !DslRenderer.RENDERED_TAGS.contains(tag.toLowerCase())) {
					// Ignore all other known DslRenderer tags, and tags the page does not render
				}else{
					// Only tags in RENDERED_TAGS and not in KNOWN_TAGS, compared in lower case,
					// reach here; attributes are dropped because only the name is written.
					output.append('<').append(tag).append('>');
				}
			}else if(eventReader.get() == XmlPullParser.END_TAG){
				tag = xmlParser.getName();

				if("k".equalsIgnoreCase(tag)){
					output.append(state.helper.getCloseMarkup());
				}else if("c".equalsIgnoreCase(tag)){
					output.append("</span>");
				}else if("s".equalsIgnoreCase(tag)){
					output.append("</").append("multimedia").append('>');
				}else if("ref".equalsIgnoreCase(tag)){
					output.append('}');
				}else if("url".equalsIgnoreCase(tag)){
					state.inTag = false;
					
					if(state.buffer != null) {
						attr = XmlUtils.escapeXml(state.buffer.toString());
						output.append("<a href=\"").append(attr).append("\">").append(attr)
							.append("</a>");
						
						state.buffer = null;
					}
				}else if("trn".equalsIgnoreCase(tag)){
					output.append("</span>");
				}else if("t".equalsIgnoreCase(tag)){
					output.append("</span>");
				}else if("ex".equalsIgnoreCase(tag)){
					output.append("</span>");
				}else if("com".equalsIgnoreCase(tag)){
					output.append("</span>");
				}else if("p".equalsIgnoreCase(tag)){
					output.append("</span>");
				}else if(DslRenderer.KNOWN_TAGS.contains(tag.toLowerCase()) || !DslRenderer.RENDERED_TAGS.contains(tag.toLowerCase())) {
					// Ignore all other known DslRenderer tags, and tags the page does not render
				}else{
					output.append("</").append(tag).append('>');
				}
			}else if(eventReader.get() == XmlPullParser.TEXT){
				String text = xmlParser.getText();

				// Inside url, raw text is buffered to be escaped at the close; elsewhere, text is
				// escaped and its newlines become <br>.
				if(state.inTag) {
					state.buffer.append(text);
				}else{
					output.append(MarkupFormat.newlinesToBreaks(text));
				}
			}
		}
	}
}
