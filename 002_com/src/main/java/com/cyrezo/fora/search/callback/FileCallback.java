/*
 * A callback that receives one File per call.
 */
package com.cyrezo.fora.search.callback;

import java.io.File;

public interface FileCallback {
    public void onFile(File file);
}
