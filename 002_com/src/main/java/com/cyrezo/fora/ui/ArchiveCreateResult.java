/*
 * Reports the outcome of an archive run to the user once ArchiveCreateTask has finished and posted
 * it through host.postLater. On success it shows a dialog with the archive_create_success_message
 * text. On failure it first deletes the target archive file and then shows a failure dialog.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.Action;
import com.cyrezo.fora.MainController;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.core.util.FlagHolder;
import java.io.File;

class ArchiveCreateResult implements Runnable {

    final FlagHolder success;
    final File archive;
    final ArchiveCreateTask owner;

    ArchiveCreateResult(final ArchiveCreateTask parent, final FlagHolder archiveSuccess, final File path) {
        owner = parent;
        success = archiveSuccess;
        archive = path;
    }

    @Override
    public void run() {
        if (success.getFlag()) {
            owner.host.coreApp.showMessageDialog((Action) null, MainController.operationSuccessTitle, owner.host.getString("archive_create_success_message"));
        } else {
            // The target is removed before any failure dialog, so a failed or aborted run does not
            // leave the incomplete archive in place.
            FileUtils.deleteRecursively(archive);
            // An aborted run shows the monitor's error message on its own, while any other failure
            // wraps that message in the archive_create_failure_message text.
            if (owner.monitor.isAborted()) {
                owner.host.coreApp.showMessageDialog((Action) null, MainController.operationFailureTitle, owner.monitor.getErrorMessage());
            } else {
                owner.host.coreApp.showMessageDialog((Action) null, MainController.operationFailureTitle, owner.host.formatString("archive_create_failure_message", -1, owner.monitor.getErrorMessage()));
            }
        }
    }
}
