/*
 * Accepts a file during the import scan only when both FileUtils.DIRECTORY_FILTER and
 * FormatRegistry.isSupported accept it; ImportTask uses it to find dictionary files to index.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.format.FormatRegistry;
import com.cyrezo.fora.cache.FileUtils;
import java.io.File;

class DictionaryFileFilter implements FileMatcher {
    final ImportTask owner;

    DictionaryFileFilter(ImportTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return FileUtils.DIRECTORY_FILTER.accept(file) && FormatRegistry.isSupported(file);
    }
}
