/*
 * Accepts existing files whose names end in .dsl or .dsl.dz, ignoring case, and reports format
 * code 5.
 */
package com.cyrezo.fora.search.format;

import java.io.File;

public class DslFormat extends FormatBase {
    private String[] extensions = { ".dsl", ".dsl.dz" };

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public boolean matches(File path) {
        return hasExtension(path, extensions);
    }
}
