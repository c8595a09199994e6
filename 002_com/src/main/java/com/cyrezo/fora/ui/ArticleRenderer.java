/*
 * Turns each main, category or project page of a wiki dump into HTML and passes it to the entry
 * listener under the page title. Other namespaces are ignored. Each page gets its own model,
 * backed by the shared database, plus a document creator that wraps the output in a content div.
 * Rendering failures are swallowed, so one bad article does not stop the rest of the dump.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.dictionary3.EntryListener;

import info.bliki.wiki.dump.IArticleFilter;
import info.bliki.wiki.dump.Siteinfo;
import info.bliki.wiki.dump.WikiArticle;

/**
 * Render article to HTML.
 */
class ArticleRenderer implements IArticleFilter
{
    /**
     * Source of the templates and modules stored by the earlier pass, which the render model reads
     * through.
     */
    private WikiDB db;
    /**
     * Receives each page title together with its finished HTML.
     */
    private EntryListener listener;
    final DumpImporter importer;

    public ArticleRenderer(DumpImporter importer, WikiDB db, EntryListener listener)
    {
        this.importer = importer;
        this.db = db;
        this.listener = listener;
    }

    @Override
    public void process(WikiArticle page, Siteinfo siteinfo)
    {
        if (page.isMain() || page.isCategory() || page.isProject())
        {
            String title = page.getTitle();
            // The image URL template fills in ${image}, and each internal link is written as a
            // word: link with the target in ${title}.
            DumpWikiModel model = new DumpWikiModel(db, siteinfo, "http://www.mediawiki.org/wiki/File:${image}", "word://${title}", null);
            DumpDocumentCreator creator = new DumpDocumentCreator(model, page);
            creator.setHeader("<div class=\"mw_content\">");
            creator.setFooter("</div>");
            // This call sits outside the try, so an exception from setUp escapes process instead
            // of being skipped.
            model.setUp();

            try
            {
                StringBuilder target = new StringBuilder();
                creator.render(target);
                listener.onEntry(title, target.toString());
            }
            catch (Exception ex)
            {
                /*-
                 * Skip failed articles.
                 */
            }
        }
    }
}
