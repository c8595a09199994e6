/*
 * Runs a find-in-page for entered text. Null or blank input is ignored. Otherwise it registers a
 * pending request id and clears the web view and highlights. It then sends findOnPage scripts to
 * the Viewer frame and to each content frame, marks the search pending and releases the id.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.dictionary.ContentEntry;

class PageSearchListener implements TextListener {
    final MainController owner;

    PageSearchListener(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String text) {
        if (text == null) {
            return;
        }
        text = text.trim();
        if (text.length() == 0) {
            return;
        }

        long requestId = owner.beginSearch();
        owner.addPending(requestId);

        // clear search results
        owner.webView.clear();
        owner.clearHighlights();

        // perform search
        if (owner.hasFrame("Viewer")) {
            // The Viewer frame gets Integer.MAX_VALUE as its index, so it cannot collide with the
            // 0-based indices given to the frames in the loop below.
            owner.executeScript("findOnPage('" + owner.getFrame("Viewer").id + "'," + Integer.MAX_VALUE + ",'" + StringUtils.encode(text) + "');");
        }
        for (int i = 0; i < owner.frames.size(); i++) {
            final ContentEntry frame = (ContentEntry) owner.frames.get(i);
            owner.runScript("findOnPage('" + frame.id + "'," + i + ",'" + StringUtils.encode(text) + "');");
        }

        owner.finishSearch();
        owner.searchPending = true;
        owner.removePending(requestId);
    }
}
