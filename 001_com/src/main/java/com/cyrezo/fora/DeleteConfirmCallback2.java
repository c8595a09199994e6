/*
 * Handles the answer to the delete confirmation. On yes it marks the platform busy, opens a busy
 * period under a fresh token and passes DeleteFilesTask to ExecThread.startNamed. On no it does
 * nothing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.ExecThread;

class DeleteConfirmCallback2 implements BooleanListener {
    final DeleteConfirmTask parent;

    final boolean isSingle;
    final boolean isDirectory;

    final String name;

    DeleteConfirmCallback2(DeleteConfirmTask parent, boolean isSingle, boolean isDirectory, String name) {
        this.parent = parent;
        this.isSingle = isSingle;
        this.isDirectory = isDirectory;
        this.name = name;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            this.parent.parent.parent.outer.platform.setBusy(true);

            // The random token identifies this busy period. It goes to DeleteFilesTask together
            // with this callback, which also carries the single, directory and name facts.
            long token = this.parent.parent.parent.
                outer.nextRandomLong();

            this.parent.parent.parent.outer.beginBusy(token);


            ExecThread.startNamed(
                    new DeleteFilesTask(this, token),
                        "Delete Files"
            );
        }
    }
}
