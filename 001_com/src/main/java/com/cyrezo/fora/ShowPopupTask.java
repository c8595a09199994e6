/*
 * Adds one result chunk to the popup on the UI thread. The first chunk replaces POPUP_PANEL with
 * an empty div under a random name. Later chunks are appended to that div after a <br>.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.dictionary.ContentEntry;
import com.cyrezo.fora.html.HtmlUtil;

class ShowPopupTask implements Runnable {
    final DownloadListener owner;
    final ContentEntry entry;

    ShowPopupTask(DownloadListener owner, ContentEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    public void run() {
        if (owner.chunkCount == 0) {
            owner.pendingName = CommonUtils.randomLetters();
            owner.dispatcher.owner.setContents("POPUP_PANEL",
                    HtmlUtil.wrapInDiv(owner.pendingName, ""));
        }
        String entryId = "PDI" + entry.id;
        owner.dispatcher.owner.addElement(owner.pendingName,
                (owner.chunkCount == 0 ? "" : "<br>") +
                HtmlUtil.wrapInDiv(entryId, entry.html));
        // The value passed drops by one for each chunk: chunk 0 gets Integer.MAX_VALUE and chunk 1
        // gets MAX_VALUE - 1.
        owner.dispatcher.owner.linkify(entryId, entry.dictId,
                Integer.MAX_VALUE - owner.chunkCount, true);
        // Incremented after use, so the zero checks above mark only the first chunk.
        owner.chunkCount++;
    }
}
