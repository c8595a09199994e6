/*
 * Loads one view of the disk list from the given file. With a null query it reads 25 entries from
 * historyOffset and hands them to DiskListPageListener. With a query it registers a progress
 * monitor, shows a searching message and searches for up to 25 matches, with
 * DiskListSearchListener handling the results.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.disklist.DiskList;

import java.io.File;

class DiskListLoadTask implements Runnable {
    
    DiskListLoadTask(MainController actions, String query, File file){
        this.actions = actions;
        this.query = query;
        this.file = file;
    }
    
    @Override
    public void run() {
        if (query == null) {
            DiskList.readPage(file, actions.historyOffset, 25, new DiskListPageListener(this));
        } else {
            // The same monitor goes to runProgress and to the search, linking the progress display
            // to this search.
            ProgressMonitor monitor = new ProgressMonitor();
            actions.runProgress(monitor);
            actions.showProgress(actions.getString("bookmarks_searching"), -1);
            DiskList.search(file, query, 25, new DiskListSearchListener(this), monitor);
        }
    }
    
    final MainController actions;
    final String query;
    final File file;
}
