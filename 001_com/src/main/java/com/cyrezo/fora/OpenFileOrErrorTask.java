/*
 * Last step of the retry path. It opens the file found by the retried lookup with the platform, or
 * shows the resource-not-found warning when the file is null.
 */
package com.cyrezo.fora;

import java.io.File;

class OpenFileOrErrorTask implements Runnable {
    final RetryFileCallback owner;
    final File file;

    OpenFileOrErrorTask(RetryFileCallback owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        if (file != null)
            owner.owner.owner.dispatcher.owner.platform.openFile(file);
        else
            owner.owner.owner.dispatcher.owner.showWarning(
                MainController.resourceNotFound);
    }
}
