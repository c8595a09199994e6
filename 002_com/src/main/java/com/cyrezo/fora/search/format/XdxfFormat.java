/*
 * Accepts existing files whose names end in .xdxf, ignoring case, and reports format code 2.
 */
package com.cyrezo.fora.search.format;

import java.io.File;

public class XdxfFormat extends FormatBase {
    private String[] extensions = { ".xdxf" };

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public boolean matches(File path) {
        return hasExtension(path, extensions);
    }
}
