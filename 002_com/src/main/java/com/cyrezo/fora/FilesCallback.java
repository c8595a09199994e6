/*
 * Callback that receives the files chosen in a file chooser.
 */
package com.cyrezo.fora;

import java.io.File;

public interface FilesCallback {
    public void accept(File[] file);
}
