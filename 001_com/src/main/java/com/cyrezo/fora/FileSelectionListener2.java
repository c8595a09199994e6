/*
 * Passes a selected file to the host's selectFile. A null file is ignored.
 */
package com.cyrezo.fora;

import java.io.File;

class FileSelectionListener2 extends FileCallback {
    final MainController host;

    FileSelectionListener2(MainController host) {
        this.host = host;
    }

    @Override
    public void onFile(File file) {
        if (file != null) {
            host.selectFile(file);
        }
    }

}
