/*
 * Opens the selected list entry. A file becomes the play index and starts through moveTrack, and
 * pendingFile is then cleared. A folder instead writes its quoted name into the input field.
 */
package com.cyrezo.fora.ui;

import java.io.File;

class FileOpenTask implements Runnable {
    final FXAppHost host;

    FileOpenTask(FXAppHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        int index = host.playerList.getSelectionModel().getSelectedIndex();
        if (index != -1) {
            // playFiles is indexed by list position, so it must stay aligned with playerList's
            // items.
            File file = host.playFiles[index];
            if (file.isFile()) {
                host.playIndex = index;
                host.moveTrack(0, false);
                host.pendingFile = null;
            }
            else {
                // enter subfolder
                host.playerInput.setText("\"" + file.getName() + "\"");
            }
        }
    }
}
