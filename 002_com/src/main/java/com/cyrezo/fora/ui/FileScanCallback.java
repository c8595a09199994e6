/*
 * Carries the result of a background MP3 scan back to the host and applies it there.
 */
package com.cyrezo.fora.ui;

import java.io.File;

class FileScanCallback implements Runnable {
    final File[] files;
    final FileScanTask task;

    FileScanCallback(FileScanTask task, File[] files) {
        this.task = task;
        this.files = files;
    }

    @Override
    public void run() {
        // Results of an outdated scan are ignored.
        if (this.task.host.playerLoadId == this.task.generation) {
            this.task.host.shuffleFiles = this.files;
            // The search text is cleared only when isPlaying is false. Delete and rename set it to
            // true beforehand so the text is kept.
            if (!this.task.host.isPlaying) {
                this.task.host.playerInput.setText("");
                this.task.host.isPlaying = false;
            }
            // The status shows the found count before runQueryUpdate runs with the new array in
            // place.
            this.task.host.showStatus(this.task.host.formatString("desktop_player_files", -1, this.files.length));
            this.task.host.runQueryUpdate();
        }
    }
}
