/*
 * One-method callback that receives a single File for each call.
 */
package com.cyrezo.fora.core;

import java.io.File;

public interface FileCallback {
    void handle(File file);
}
