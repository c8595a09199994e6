package com.cyrezo.fora.format2;

import com.cyrezo.fora.html.XmlUtils;
import com.cyrezo.fora.util.task.StringTask;

import java.util.HashMap;

class WordLinker extends StringTask {

  final HashMap map;
  final HashMap alt;
  
  WordLinker(HashMap map, HashMap alt) {
    this.map = map;
    this.alt = alt;
  }

  @Override
  public Object execute() {
  
  String text = (String) getArgs(0);
  String alias = (String) getArgs(1);
  
    StringBuilder s2 = new StringBuilder();
    
    int i = 0;
    for (int q; (q=text.indexOf(alias, i)) != -1;) {
      s2.append(text, i, q);
      
      String name = (String) map.get(alias);
      String link = (String) alt.get(alias);
      
      // skip whitespace after the link
      int extra = 0, len = q + alias.length();
      // Whitespace after the alias is counted so that a following period or comma can be pulled up
      // against the link; "X , y" becomes the anchor, a comma, then " y".
      while (len + extra < text.length() &&
          Character.isWhitespace(text.charAt(len + extra))) {
        ++extra;
      }

      s2.append("<a href=\"word://").append(XmlUtils.escapeXml(link)).append("\">");
      s2.append(XmlUtils.escapeXml(name)).append("</a>");
      
      if (extra != 0 && len + extra < text.length() && 
          (text.charAt(len + extra) == '.' || text.charAt(len + extra) == ',')) {
        s2.append(text.charAt(len + extra));
        i = q + alias.length() + extra + 1;
      }
      else {
        // When no punctuation follows, or it comes right after the alias with no whitespace, the
        // text resumes right after the alias and keeps its spacing.
        i = q + alias.length();
      }
      
    }
    s2.append(text.substring(i));
    return s2.toString();
  }
}
