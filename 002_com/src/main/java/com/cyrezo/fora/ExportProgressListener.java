/*
 * Receives search callbacks for one export and drives both the progress display and the collecting
 * builder. post starts the progress monitor and shows the exporting message, and setRange updates
 * the progress. Each result is appended later through AppendContentTask. setActive hides the
 * progress and queues WriteExportFileTask to write the file.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.callback.ReaderCallback;
import com.cyrezo.fora.dictionary.ContentEntry;

class ExportProgressListener implements ReaderCallback {

    final ProgressMonitor progress;
    final StringBuilder builder;
    final String source;
    final ExportActions exportActions;

    ExportProgressListener(ExportActions exportActions, ProgressMonitor progress, StringBuilder builder, String source) {
        this.exportActions = exportActions;
        this.progress = progress;
        this.builder = builder;
        this.source = source;
    }

    @Override
    public void post(long id, Runnable runnable) {
        // The id and runnable passed by the search are not used here.
        exportActions.owner.runProgress(progress);
        exportActions.owner.showProgress(exportActions.owner.getString("export_exporting"), -1);
    }

    @Override
    public void setRange(int from, int to) {
        exportActions.owner.updateProgress(progress, from, to);
    }

    @Override
    public void onResult(ContentEntry result) {
        exportActions.owner.runLater(new AppendContentTask(this, result));
    }

    @Override
    public void setActive(long id, boolean finished) {
        exportActions.owner.hideProgress();
        exportActions.owner.runLater(new WriteExportFileTask(this));
    }
}
