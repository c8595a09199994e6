/*
 * Shows a toast with the file count whenever a drop carries a number of files other than one,
 * including zero; a single file shows nothing.
 */
package com.cyrezo.fora;

import java.io.File;

class DropMultipleWarning implements Runnable {
    final DropActionTask context;
    final File[] files;

    DropMultipleWarning(DropActionTask context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public void run() {
        if (this.files.length != 1) {
            this.context.actions.showToast(this.context.actions.formatString("dnd_multiple_warning", -1, new Object[]{this.files.length}), true);
        }

    }
}
