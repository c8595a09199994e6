/*
 * A WikiModel that falls back to the WikiDB for page content the base class cannot supply. This
 * lets templates and modules stored in the first pass resolve during rendering.
 */
package com.cyrezo.fora.ui;

import info.bliki.wiki.dump.Siteinfo;
import info.bliki.wiki.filter.ParsedPageName;
import info.bliki.wiki.model.WikiModel;
import info.bliki.wiki.model.WikiModelContentException;

import java.util.Map;

/**
 * Wiki model that takes templates and modules from the WikiDB filled by the first pass.
 */
class DumpWikiModel extends WikiModel
{
    final WikiDB db;
    final Siteinfo siteinfo;

    DumpWikiModel(WikiDB db, Siteinfo siteinfo, String imageBaseURL, String linkBaseURL, String imageDirectory)
    {
        super(imageBaseURL, linkBaseURL);
        this.db = db;
        this.siteinfo = siteinfo;
    }

    @Override
    public String getRawWikiContent(ParsedPageName parsedPagename, Map<String, String> templateParameters) throws WikiModelContentException
    {
        String result = super.getRawWikiContent(parsedPagename, templateParameters);
        // The base model's answer wins; only a null result looks up the stored page by full name,
        // and that lookup may also return null.
        return result != null ? result : this.db.getContent(parsedPagename.fullPagename());
    }
}
