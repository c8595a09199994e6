/*
 * Deletes each selected file or folder tree and counts the entries that no longer exist
 * afterwards. It then queues that count to the UI and clears the platform busy flag.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.files.FileUtils;

import java.io.File;

class DeleteFilesTask implements Runnable {
    final long token;
    final DeleteConfirmCallback2 parent;

    DeleteFilesTask(DeleteConfirmCallback2 parent,
        long token) {
        this.parent = parent;
        this.token = token;
    }

    @Override
    public void run() {
        int deletedCount = 0;

        for (File file :

                this.parent.
                    parent.files) {
            FileUtils.deleteRecursively(file);

            // Success is judged by the file no longer existing, not by a return value. A folder
            // that was only partly deleted is therefore not counted.
            if (!file.exists()) {
                deletedCount++;
            }
        }


        this.parent.
            parent.parent.parent.outer.runOnUi(
                new DeleteFilesResultTask(
                        this,
                        deletedCount
                )
        );

        // The busy flag is cleared on this thread right after the result is queued, so this may
        // happen before the result task runs.
        this.parent.
                parent.parent.parent.outer.platform.setBusy(false);
    }
}
