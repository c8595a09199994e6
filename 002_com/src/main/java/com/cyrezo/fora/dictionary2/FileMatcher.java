/*
 * Decides whether FileCollector includes a given file.
 */
package com.cyrezo.fora.dictionary2;

import java.io.File;

public interface FileMatcher {
    boolean accept(File file);
}
