/*
 * Receives the result of the jpg retry and posts OpenFileOrErrorTask to the UI thread with it,
 * including a null result.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.FileCallback;

import java.io.File;

class RetryFileCallback implements FileCallback {
    final OpenFileTask owner;

    RetryFileCallback(OpenFileTask owner) {
        this.owner = owner;
    }

    @Override
    public void accept(File f) {
        owner.owner.dispatcher.owner.runOnUi(new OpenFileOrErrorTask(this, f));
    }
}
