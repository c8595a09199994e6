package com.cyrezo.fora;

import com.cyrezo.fora.format.MarkupCallback;

/**
 * Wraps article titles in a span of the <code>article_title</code> class.
 */
public class ArticleTitleFormatter implements MarkupCallback {

    @Override
    public String renderText(String content) {
        // Content is inserted without escaping, so it must already be valid HTML.
        return keywordOpen() + content + keywordClose();
    }

    @Override
    public String keywordOpen() {
        return "<span class=\"article_title\">";
    }

    @Override
    public String keywordClose() {
        return "</span>";
    }
}
