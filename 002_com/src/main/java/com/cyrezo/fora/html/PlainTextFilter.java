package com.cyrezo.fora.html;

final class PlainTextFilter implements TextTransform {
	public String transform(String curr) {
	  // Just return HTML filtered content
	  return HtmlUtil.escapeHtml(curr);
  }
}
