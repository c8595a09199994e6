/*
 * Matches a file named exactly "Main.props", case-sensitive, that FileUtils.DIRECTORY_FILTER also
 * accepts; ImportTask uses it to find built dictionary folders.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.cache.FileUtils;
import java.io.File;

class MainPropsFilter implements FileMatcher {
    final ImportTask owner;

    MainPropsFilter(ImportTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return FileUtils.DIRECTORY_FILTER.accept(file) && "Main.props".equals(file.getName());
    }
}
