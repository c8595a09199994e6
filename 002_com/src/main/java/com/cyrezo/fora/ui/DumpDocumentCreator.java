/*
 * Pairs one dump article with optional header and footer strings and renders its wikitext through
 * DumpWikiModel into a caller's builder.
 */
package com.cyrezo.fora.ui;

import info.bliki.wiki.dump.WikiArticle;

import java.io.IOException;

/**
 * Renders one article of a dump to HTML, between a header and a footer.
 */
class DumpDocumentCreator
{
    final DumpWikiModel model;
    final WikiArticle article;
    /**
     * Empty by default, so render works without either setter being called.
     */
    private String header = "";
    private String footer = "";

    DumpDocumentCreator(DumpWikiModel model, WikiArticle article)
    {
        this.model = model;
        this.article = article;
    }

    void setHeader(String header)
    {
        this.header = header;
    }

    void setFooter(String footer)
    {
        this.footer = footer;
    }

    void render(StringBuilder target) throws IOException
    {
        // The header is appended before model.render runs, so if render throws, the target already
        // holds the header.
        target.append(this.header).append(this.model.render(this.article.getText())).append(this.footer);
    }
}
