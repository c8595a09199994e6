/*
 * Accepts an existing .index file only when a sibling .dict or .dict.dz file exists, and reports
 * format code 3.
 */
package com.cyrezo.fora.search.format;

import java.io.File;

public class DictIndexFormat extends FormatBase {
    private String[] extensions = { ".index" };
    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public boolean matches(File path) {
        // For example, words.index matches if words.dict.dz is in the same directory.
        return hasExtension(path, extensions) && hasSiblingFile(path, new String[] { ".dict", ".dict.dz" });
    }
}
