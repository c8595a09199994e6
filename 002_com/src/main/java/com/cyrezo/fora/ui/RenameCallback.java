/*
 * Applies the new name typed into the rename prompt, renaming the file in place within its own
 * folder.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import com.cyrezo.fora.TextListener;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.text2.TextUtils;

class RenameCallback implements TextListener {
    final RenameFileHandler owner;

    RenameCallback(RenameFileHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String text) {
        // Renames only when the name is non-empty, differs from the old one, and keeps the old
        // file's extension.
        if (TextUtils.allNonEmpty(new String[]{text}) && !text.equals(this.owner.name) && java.util.Objects.equals(FileUtils.extensionOrDefault(this.owner.file.getName(), null), FileUtils.extensionOrDefault(text, null))) {
            // Example: song.mp3 may become track.mp3, but not track.wav, and an empty answer is
            // rejected.
            if (this.owner.index == this.owner.owner.host.playIndex) {
                this.owner.owner.host.stopPlayback();
            }
            File newFile = new File(this.owner.file.getParent(), text);
            // Only a successful renameTo updates the host: the new file is remembered as lastFile
            // and the list is reloaded. If the rename fails nothing else changes, though playback
            // may already have been stopped.
            if (this.owner.file.renameTo(newFile)) {
                this.owner.owner.host.isPlaying = true;
                this.owner.owner.host.lastFile = newFile;
                this.owner.owner.host.restorePlayerFiles();
            }
        }
    }
}
