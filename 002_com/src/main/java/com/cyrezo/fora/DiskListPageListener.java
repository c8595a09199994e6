/*
 * Receives one page of entries with their day boundaries and passes them to showDiskListPage with
 * a null query, which is the value the renderer uses for plain paging.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.disklist.SearchResultListener;

class DiskListPageListener implements SearchResultListener {

    DiskListPageListener(DiskListLoadTask task){
        this.task = task;
    }
    
    @Override
    public void onResults(Entry[] lines, int[] dayStarts) {
        MainController.showDiskListPage(task.actions, lines, dayStarts, null);
    }

    final DiskListLoadTask task;
    
}
