/*
 * Parses the wrapped DSL document with a kXML pull parser. Each pass of the loop creates a fresh
 * XdxfTagHandler that shares this instance, the parser, one counter and one output builder. The
 * loop exits when the counter reads 1, and the method returns the built text, or null when nothing
 * was produced or an exception occurred.
 */
package com.cyrezo.fora.format2;

import org.kxml2.io.KXmlParser;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.StringTask;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

class XmlTextExtractor extends StringTask {

  final String dslDoc;
  final FormatHelper helper;
  
  XmlTextExtractor(String dslDoc, FormatHelper helper) {
    this.dslDoc = dslDoc;
    this.helper = helper;
  }
  
  @Override
  public Object execute() {
    try {
      StringBuilder text = new StringBuilder();
      // The counter starts at -1 and only handler work can move it, so the loop exits when it
      // reads 1 or an exception escapes.
      SyncCounter counter = new SyncCounter(-1);
      
      XmlPullParser p = new KXmlParser();
      p.setInput(new StringReader(dslDoc));

      while (true) {
        XdxfTagHandler h = new XdxfTagHandler(this, counter, p, text);
        h.invoke();
       
        if (counter.get() == 1) {
          break;
        }
      }
      
      return text.length() != 0 ? text.toString() : null;
    }
    catch (Exception e) { }
    return null;
  }
  
  /**
   * Per-parse state that handlers can reach through the instance passed to them.
   */
  boolean inTag = false;
  StringBuilder buffer = null;
  
}
