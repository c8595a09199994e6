/*
 * Accepts existing .dic or .txt files by file name alone, ignoring case, and reports format code
 * 1.
 */
package com.cyrezo.fora.search.format;

import java.io.File;

public class PlainTextFormat extends FormatBase {
    private String[] extensions = { ".dic", ".txt" };

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean matches(File path) {
        return hasExtension(path, extensions);
    }
}
