/*
 * Opens a web search for the query. String.format fills the picked template's %s with the
 * URL-encoded query, and the platform shows the resulting address. An index of -1 does nothing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.StringUtils;

class SearchEngineMenuListener implements ChoiceListener2 {
    final String[] urls;
    final String query;
    final MoreMenuListener parent;

    SearchEngineMenuListener(MoreMenuListener parent, String[] urls, String query) {
        this.parent = parent;
        this.urls = urls;
        this.query = query;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            parent.owner.platform.showDocument(String.format(urls[index], StringUtils.urlEncode(query)));
        }
    }

}
