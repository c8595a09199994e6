/*
 * Receives the results of a bookmark search. It hides the progress display shown when the search
 * started. It then lists the matches with the query attached, or warns "not found" when the array
 * is empty.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.disklist.ResultCallback;

class BookmarkSearchPageListener implements ResultCallback {
    final BookmarkSearchTask task;

    BookmarkSearchPageListener(BookmarkSearchTask task) {
        this.task = task;
    }

    public void onResult(Entry[] entries, int[] index) {
        task.owner.hideProgress();
        if (entries.length != 0) {
            task.owner.showHistoryItems(entries, index,
                    task.query);
        } else {
            task.owner.showWarning(MainController.notFoundText);
        }
    }
}
