/*
 * Handles search results. It first hides the progress shown by DiskListLoadTask, then either shows
 * the matches with the query, which gives the search layout, or shows the not-found notice when
 * there are no matches.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.disklist.SearchResultListener;

class DiskListSearchListener implements SearchResultListener {

    DiskListSearchListener(DiskListLoadTask task){
        this.task = task;
    }
    
    @Override
    public void onResults(Entry[] lines, int[] dayStarts) {
        task.actions.hideProgress();
        if (lines.length != 0)
            MainController.showDiskListPage(task.actions, lines, dayStarts, task.query);
        else
            task.actions.showNotice(MainController.notFoundText);
    }

    final DiskListLoadTask task;
    
}
