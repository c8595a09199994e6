/*
 * Shows the result of a delete on the UI thread once DeleteFilesTask has counted how many objects
 * it removed. It first ends the busy state under the task's token, then picks one of five
 * messages. For a single object the message depends on success or failure and on whether it was a
 * folder. For several objects it gives the count. The name and kind of a single object are read
 * from the enclosing step, which recorded them before deleting.
 */
package com.cyrezo.fora;

/**
 * Reports the deletion outcome on the UI thread.
 */
class DeleteFilesResultTask implements Runnable {
    /**
     * The chain parent.parent.parent.parent.parent.outer leads from this task to the object that
     * ends busy states, formats strings and shows the dialogs.
     */
    final DeleteFilesTask parent;
    /**
     * Number of objects the delete step removed; compared with 1 for a single object and shown as
     * is for several.
     */
    final int deletedCount;

    DeleteFilesResultTask(DeleteFilesTask parent, int deletedCount) {
        this.parent = parent;
        this.deletedCount = deletedCount;
    }

    @Override
    public void run() {
        // The task is finished first, whatever the outcome.
        this.parent.parent.parent.parent.parent.
            outer.endBusy(
                this.parent.token
            );

        // For one file, success means exactly one deleted.
        if (this.parent.parent.isSingle) {
            // Any count other than 1 is reported as a failure; e.g. a folder with a count of 0
            // shows option_delete_folder_failed with its recorded name.
            boolean singleSuccess =
                this.deletedCount == 1;

            // Uses the kind captured before deletion. A deleted path no longer reports
            // isDirectory(), and the name is also captured beforehand.
            if (this.parent.parent.isDirectory) {
                if (singleSuccess) {
                    // The four single-object messages differ only in their string key, and each is
                    // formatted with the recorded name.
                    this.parent.parent.parent.parent.parent.
                        outer.showMessageDialog(
                            (Action) null,
                            MainController.deleteTitle,
                            this.parent.parent.parent.parent.parent.
                                outer.formatString(
                                    "option_delete_folder_deleted",
                                    -1,
                                    this.parent.parent.name
                            )
                    );
                } else {
                    this.parent.parent.parent.parent.parent.
                        outer.showMessageDialog(
                            (Action) null,
                            MainController.deleteTitle,
                            this.parent.parent.parent.parent.parent.
                                outer.formatString(
                                    "option_delete_folder_failed",
                                    -1,
                                    this.parent.parent.name
                            )
                    );
                }
            } else {
                if (singleSuccess) {
                    this.parent.parent.parent.parent.parent.
                        outer.showMessageDialog(
                            (Action) null,
                            MainController.deleteTitle,
                            this.parent.parent.parent.parent.parent.
                                outer.formatString(
                                    "option_delete_file_deleted",
                                    -1,
                                    this.parent.parent.name
                                )
                    );
                } else {
                    this.parent.parent.parent.parent.parent.
                        outer.showMessageDialog(
                            (Action) null,
                            MainController.deleteTitle,
                            this.parent.parent.parent.parent.parent.
                                outer.formatString(
                                    "option_delete_file_failed",
                                    -1,
                                    this.parent.parent.name
                            )
                    );
                }
            }
        } else {
            // Several files report only how many were deleted, e.g. 2 of 3 reports 2. Failures are
            // not listed.
            this.parent.parent.parent.parent.parent.
                outer.showMessageDialog(
                    (Action) null,
                    MainController.deleteTitle,
                    this.parent.parent.parent.parent.parent.
                        outer.formatString(
                            "option_delete_objects_deleted",
                            -1,
                            this.deletedCount
                    )
            );
        }
    }
}
