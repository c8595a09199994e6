/*
 * Accepts existing files whose names end in .zim, ignoring case, and reports format code 7.
 */
package com.cyrezo.fora.search.format;

import java.io.File;

public class ZimFormat extends FormatBase {
    private String[] extensions = { ".zim" };

    @Override
    public int getPriority() {
        return 7;
    }

    @Override
    public boolean matches(File path) {
        return hasExtension(path, extensions);
    }
}
