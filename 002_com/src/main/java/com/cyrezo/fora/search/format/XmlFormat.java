/*
 * Accepts existing files whose names end in .xml or .xml.bz2, ignoring case, and reports format
 * code 6.
 */
package com.cyrezo.fora.search.format;

import java.io.File;

public class XmlFormat extends FormatBase {
    private String[] extensions = { ".xml", ".xml.bz2" };

    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public boolean matches(File path) {
        return hasExtension(path, extensions);
    }
}
