/*
 * Runs after the delete confirmation dialog answers, and does nothing on a negative answer.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.BooleanListener;
import com.cyrezo.fora.cache.FileUtils;

class DeleteConfirmCallback implements BooleanListener {
    final DeleteFileHandler owner;

    DeleteConfirmCallback(DeleteFileHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean confirmed) {
        if (confirmed) {
            // Playback is stopped first when the file being deleted is the one playing.
            if (this.owner.index == this.owner.owner.host.playIndex) {
                this.owner.owner.host.stopPlayback();
            }
            FileUtils.deleteRecursively(this.owner.file);
            // With this flag true, the scan callback that follows the reload leaves the search
            // field's text alone.
            this.owner.owner.host.isPlaying = true;
            // Remember a neighbouring file unless the deleted one was the only one.
            if (this.owner.owner.host.playFiles.length != 1) {
                // Example: deleting index 3 remembers entry 2, and deleting index 0 remembers
                // entry 0 through Math.max. The array is read before the reload below.
                this.owner.owner.host.lastFile = this.owner.owner.host.playFiles[Math.max(0, this.owner.index - 1)];
            }
            this.owner.owner.host.restorePlayerFiles();
        }
    }
}
