/*
 * Chooser callback for OpenFileHandler: a non-null choice is saved as a one-element player file
 * list, and a null choice does nothing.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.core.FileCallback;
import java.io.File;

class OpenFileCallback implements FileCallback {
    
    final OpenFileHandler parent;
    
    OpenFileCallback(final OpenFileHandler handler) {
        parent = handler;
    }

    @Override
    public void handle(final File chosen) {
        if (chosen != null) {
            parent.host.savePlayerFiles(new File[] {chosen});
        }
    }
    
}
