/*
 * Called with the fetched file, or with null. It posts OpenFileTask to the UI thread and carries
 * fileName and id so that a failed fetch can be retried.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.FileCallback;

import java.io.File;

class FileReadyCallback implements FileCallback {
    final CommandDispatcher dispatcher;
    final String fileName;
    final long id;

    FileReadyCallback(CommandDispatcher dispatcher, String fileName, long id) {
        this.dispatcher = dispatcher;
        this.fileName = fileName;
        this.id = id;
    }

    @Override
    public void accept(File f1) {
        dispatcher.owner.runOnUi(new OpenFileTask(this, f1));
    }

}
