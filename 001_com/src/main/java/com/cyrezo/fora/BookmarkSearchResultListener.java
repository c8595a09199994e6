/*
 * Receives one page of the plain bookmark list and passes the entries and index array to the
 * owner, with null in place of a query.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.disklist.ResultCallback;

class BookmarkSearchResultListener implements ResultCallback {
    final BookmarkSearchTask task;

    BookmarkSearchResultListener(BookmarkSearchTask task) {
        this.task = task;
    }

    public void onResult(Entry[] entry, int[] result) {
        task.owner.showHistoryItems(entry, result, null);
    }
}
