/*
 * Turns XDXF-style markup into HTML, one pull-parser event per exec call, appending to a shared
 * StringBuilder. The event type is stored in the SyncCounter, where the caller can read it.
 * Counters and attributes that must last between a start tag and its end tag live in the
 * XdxfParseTask state, which also numbers nested def blocks. Start tags open HTML, matching end
 * tags close it, text is escaped, and other events are ignored.
 */
package com.cyrezo.fora.format2;


import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class XmlArticleRenderer extends NullResultTask {
    /**
     * Holds the type of the event read most recently.
     */
    final SyncCounter     reader;
    final XmlPullParser   parser;
    final StringBuilder   output;
    /**
     * Mutable state shared across calls; its counters assume events arrive in document order.
     */
    final XdxfParseTask   state;

    XmlArticleRenderer(XdxfParseTask state, SyncCounter reader, XmlPullParser parser, StringBuilder output) {
        this.state = state;
        this.reader = reader;
        this.parser = parser;
        this.output = output;
    }

    @Override
    public void exec() throws IOException, XmlPullParserException {
        // The loop body runs once, so each exec consumes exactly one event.
        for (int a = 0; a < 1; ++a) {
            reader.set( parser.next() );
            if (reader.get() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();

                // eventType numbers the depth-2 definitions; a start tag outside any def restarts
                // that numbering. listDepth letters the depth-3 definitions and restarts on any
                // start tag at depth 1.
                if (state.depth == 0)
                    state.eventType = 0;

                if (state.depth == 1)
                    state.listDepth = 0;

                // Counts consecutive br start tags, and any other start tag resets it. For br, br,
                // br the count runs 1, 2, 3, and only the second emits the extra <br> below.
                if ("br".equalsIgnoreCase(tagName))
                    ++state.lineNumber;
                else
                    state.lineNumber = 0;

                // Every tag mapped here has a matching close in the END_TAG branch, so both lists
                // must change together.
                if ("ar".equalsIgnoreCase(tagName))
                    output.append("<div>");
                else if ("k".equalsIgnoreCase(tagName)) {
                    output.append("<div>");
                    // The key's content is wrapped in the helper's open markup, and the matching
                    // close markup is appended when the key ends.
                    output.append(state.helper.getOpenMarkup());
                }
                else if ("opt".equalsIgnoreCase(tagName))
                    output.append("<span style=\"color: gray;\">");
                else if ("def".equalsIgnoreCase(tagName)) {
                    // Depth rises before numbering: a top-level def is depth 1 and unnumbered, a
                    // def inside it gets "1.", "2.", and one level deeper gets letters.
                    ++state.depth;

                    output.append("<div class='article_translation' style=\"margin: 3px;\">");

                    if (state.depth == 2) {
                        ++state.eventType;

                        output.append("<span style=\"font-weight: bold; color: red;\">");
                        output.append(state.eventType);
                        output.append(". </span>");
                    }
                    if (state.depth == 3) {
                        ++state.listDepth;

                        output.append("&nbsp;&nbsp;<span style=\"font-weight: bold; color: brown;\">");
                        // Example: the third depth-3 def under one numbered def has listDepth 3,
                        // and 'a'+3-1 gives 'c'.
                        output.append((char)('a' + state.listDepth - 1));
                        output.append(". </span>");
                    }

                    // The optional cmt and freq attributes are escaped and shown in gray
                    // parentheses after the opening div.
                    String comment = parser.getAttributeValue(null, "cmt");
                    if (comment != null)
                        output.append(" <span style=\"color: gray;\">(").append(XmlUtils.escapeXml(comment)).append(")</span> ");

                    String frequency = parser.getAttributeValue(null, "freq");
                    if (frequency != null)
                        output.append(" <span style=\"color: gray;\">(Freq. ").append(XmlUtils.escapeXml(frequency)).append(")</span> ");
                }
                else if ("deftext".equalsIgnoreCase(tagName))
                    output.append("<span>");
                else if ("gr".equalsIgnoreCase(tagName))
                    output.append("<span style=\"color: blue;\">");
                else if ("tr".equalsIgnoreCase(tagName))
                    output.append("<span class='article_transcription'>");
                else if ("ex".equalsIgnoreCase(tagName)) {
                    output.append("<div class='article_example'>");

                    // author and source are kept in state because they are written only when the
                    // example closes.
                    state.currentTag  = parser.getAttributeValue(null, "author");
                    state.currentText = parser.getAttributeValue(null, "source");
                }
                else if ("ex_orig".equalsIgnoreCase(tagName))
                    output.append("&nbsp;&nbsp;\u2022 <span class='article_example_original'>");
                else if ("ex_tran".equalsIgnoreCase(tagName))
                    output.append(" <span class='article_example_translation'>");
                else if ("mrkd".equalsIgnoreCase(tagName))
                    output.append("<span style=\"background-color: lightgray;\">");
                else if ("pos".equalsIgnoreCase(tagName))
                    output.append("<span style=\"color: blue;\">");
                else if ("c".equalsIgnoreCase(tagName)) {
                    String color = parser.getAttributeValue(null, "c");
                    // A missing c attribute falls back to black.
                    if (color == null)
                        color = "black";
                    output.append("<span style=\"color: ").append(escapeAttribute(color)).append(";\">");
                }
                else if ("dtrn".equalsIgnoreCase(tagName))
                    output.append("<span class='article_translation_direct'>");
                else if ("co".equalsIgnoreCase(tagName))
                    output.append("<span class='article_comment'>");
                else if ("abr".equalsIgnoreCase(tagName))
                    output.append("<span>");
                else if ("kref".equalsIgnoreCase(tagName))
                    output.append("{");
                else if ("iref".equalsIgnoreCase(tagName))
                    output.append(" <a href=\"").append( escapeAttribute(parser.getAttributeValue(null, "href")) ).append("\">");
                else if ("rref".equalsIgnoreCase(tagName)) {
                    // With an lctn attribute the location is written at the end tag as a hidden
                    // multimedia element after the text. Without one, the hidden element wraps the
                    // inner text instead.
                    state.currentAttr = parser.getAttributeValue(null, "lctn");
                    if (state.currentAttr != null)
                        output.append("<span>");
                    else
                        output.append("<multimedia style=\"display: none;\">");
                }
                else if ("img".equalsIgnoreCase(tagName)) {
                    output.append("<multimedia style=\"display: none;\">");
                    // The escaped src becomes the hidden element's content, and the img end tag
                    // closes it.
                    output.append( escapeAttribute(parser.getAttributeValue(null, "src")) );
                }
                else if ("blockquote".equalsIgnoreCase(tagName))
                    output.append("<span>");
                else if ("categ".equalsIgnoreCase(tagName))
                    output.append("<div>");
                else if ("br".equalsIgnoreCase(tagName)) {
                    output.append("<div>");
                    if (state.lineNumber == 2)
                        output.append("<br>");
                }
                else if ("wordgroup".equalsIgnoreCase(tagName)) {
                    output.append(" (");
                    // Resets the word counter so the first word of each group gets no leading
                    // comma; two words render as " ({a}, {b}) ".
                    state.charCount = 0;
                }
                else if ("word".equalsIgnoreCase(tagName)) {
                    // The post-increment makes only the first word see 0.
                    if (state.charCount++ != 0)
                        output.append(", ");
                    output.append("{");
                }
                else if ("type".equalsIgnoreCase(tagName))
                    output.append("<span style=\"color: blue;\">");
                else if ("gloss".equalsIgnoreCase(tagName))
                    output.append("<span>");
                else {
                    // Unknown tags are copied through with their attributes, and the last END_TAG
                    // branch closes them by name.
                    output.append("<").append(tagName).append(XmlUtils.attributes(parser)).append(">");
                }
            }
            else if (reader.get() == XmlPullParser.END_TAG) {
                String tagName = parser.getName();

                if ("ar".equalsIgnoreCase(tagName))
                    output.append("</div>");
                else if ("k".equalsIgnoreCase(tagName)) {
                    output.append(state.helper.getCloseMarkup());
                    output.append("</div>");
                }
                else if ("opt".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("def".equalsIgnoreCase(tagName)) {
                    output.append("</div>");
                    // Depth falls only after the div closes, mirroring the increment at the start
                    // tag.
                    --state.depth;
                }
                else if ("deftext".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("gr".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("tr".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("ex".equalsIgnoreCase(tagName)) {
                    // Appends "[author, source]" in green when both are present, or just the one
                    // that exists.
                    if (state.currentTag != null || state.currentText != null) {
                        output.append(" [<span style=\"color: green;\">");

                        if (state.currentTag != null)
                            output.append(escapeAttribute(state.currentTag));

                        if (state.currentTag != null && state.currentText != null)
                            output.append(", ");

                        if (state.currentText != null)
                            output.append(escapeAttribute(state.currentText));

                        output.append("</span>]");
                    }

                    output.append("</div>");
                }
                else if ("ex_orig".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("ex_tran".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("mrkd".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("pos".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("c".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("dtrn".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("co".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("abr".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("kref".equalsIgnoreCase(tagName))
                    output.append("}");
                else if ("iref".equalsIgnoreCase(tagName))
                    output.append("</a> ");
                else if ("rref".equalsIgnoreCase(tagName)) {
                    if (state.currentAttr != null) {
                        output.append("&nbsp;");
                        output.append("<multimedia style=\"display: none;\">");
                        output.append(escapeAttribute(state.currentAttr));
                        output.append("</multimedia>");
                        output.append("</span>");
                    }
                    else {
                        output.append("</multimedia>");
                    }
                    // Cleared so a later rref without lctn is not mistaken for one with it.
                    state.currentAttr = null;
                }
                else if ("img".equalsIgnoreCase(tagName))
                    output.append("</multimedia>");
                else if ("blockquote".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else if ("categ".equalsIgnoreCase(tagName))
                    output.append("</div>");
                else if ("br".equalsIgnoreCase(tagName))
                    output.append("</div>");
                else if ("wordgroup".equalsIgnoreCase(tagName))
                    output.append(") ");
                else if ("word".equalsIgnoreCase(tagName))
                    output.append("}");
                else if ("type".equalsIgnoreCase(tagName))
                    output.append("</span>: ");
                else if ("gloss".equalsIgnoreCase(tagName))
                    output.append("</span>");
                else
                    output.append("</").append(tagName).append(">");
            }
            else if (reader.get() == XmlPullParser.TEXT) {
                // Text is escaped; comments, processing instructions and document events produce
                // no output.
                output.append( XmlUtils.escapeXml(parser.getText()) );
            }
        }
    }

    /**
     * Escapes the five markup characters so values are fit for double- or single-quoted attributes
     * and text; null is returned as null. Example: a"b becomes a&quot;b.
     */
    private static String escapeAttribute(String value) {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); ++i) {
            char ch = value.charAt(i);
            switch (ch) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(ch);
            }
        }
        return sb.toString();
    }
}
