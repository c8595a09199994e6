/*
 * Accepts an existing .idx or .idx.gz file only when a .dict or .dict.dz sibling exists, and
 * reports format code 4.
 */
package com.cyrezo.fora.search.format;

import java.io.File;

public class IdxFormat extends FormatBase {
    private String[] extensions = { ".idx", ".idx.gz" };

    @Override
    public int getPriority() {
        return 4;
    }

    @Override
    public boolean matches(File path) {
        // For example, base.idx.gz strips to base.idx and then to base, so base.dict is found on
        // the second pass.
        return hasExtension(path, extensions) && hasSiblingFile(path, new String[] { ".dict", ".dict.dz" });
    }
}
