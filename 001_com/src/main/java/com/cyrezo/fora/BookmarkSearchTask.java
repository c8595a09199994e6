/*
 * Starts a bookmark lookup on the given file and sends the results to one of two listeners. A null
 * query reads a page of entries. Any other query registers a progress monitor, shows a searching
 * message and then runs a search.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.disklist.DiskList;

import java.io.File;

class BookmarkSearchTask implements Runnable {
    final MainController owner;
    final String query;
    final File file;

    BookmarkSearchTask(MainController owner, String query, File file) {
        this.owner = owner;
        this.query = query;
        this.file = file;
    }

    public void run() {
        // Paged mode reads 25 entries from the owner's historyOffset, so an offset of 25 yields
        // the second page.
        if (query == null) {
            DiskList.queryEntries(file, owner.historyOffset, 25,
                    new BookmarkSearchResultListener(this));
        } else {
            ProgressMonitor task = new ProgressMonitor();
            owner.runProgress(task);
            owner.showProgress(
                    owner.getString("bookmarks_searching"), -1);
            DiskList.searchEntries(file, query, 25,
                    new BookmarkSearchPageListener(this), task);
        }
    }
}
