/*
 * Wraps text in a span with the article_title class, so formatText returns the open markup, then
 * the text, then the close markup.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.format2.FormatHelper;

public class ArticleTitleFormatter implements FormatHelper {

    @Override
    public String formatText(String text) {
        return getOpenMarkup() + text + getCloseMarkup();
    }

    @Override
    public String getOpenMarkup() {
        return "<span class=\"article_title\">";
    }

    @Override
    public String getCloseMarkup() {
        return "</span>";
    }

}
