/*
 * First-pass filter for a wiki dump, storing each template or module page in the database as a
 * title and raw text. The render pass can then resolve those pages through the same database.
 */
package com.cyrezo.fora.ui;

import info.bliki.wiki.dump.IArticleFilter;
import info.bliki.wiki.dump.Siteinfo;
import info.bliki.wiki.dump.WikiArticle;

/**
 * Stores templates and modules in the wiki database.
 */
class TemplateFilter implements IArticleFilter
{
    private WikiDB db;
    final DumpImporter importer;

    public TemplateFilter(DumpImporter importer, WikiDB db)
    {
        this.importer = importer;
        this.db = db;
    }

    @Override
    public void process(WikiArticle page, Siteinfo siteinfo)
    {
        if (page.isTemplate() || page.isModule())
        {
            // Other pages are skipped in this pass; their bodies are rendered later by
            // ArticleRenderer.
            TopicData topic = new TopicData(page.getTitle(), page.getText());

            try
            {
                // A failed insert drops only this record; the parse of the rest of the dump
                // continues.
                db.insertTopic(topic);
            }
            catch (Exception ex)
            {
                /*-
                 * Skip failed records.
                 */
            }
        }
    }
}
