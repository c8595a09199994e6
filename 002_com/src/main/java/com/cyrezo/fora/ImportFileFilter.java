package com.cyrezo.fora;

import java.io.File;
import java.io.FileFilter;

import com.cyrezo.fora.archive.ArchiveFormats;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.search.format.FormatRegistry;

final class ImportFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // Accepts directories, .aaf files, supported formats, Hunspell .aff files and archives, but
        // only if FileUtils.DIRECTORY_FILTER also accepts them.
        return (file.isDirectory() || FileUtils.hasExtension((Object) file, new String[]{".aaf"})
                || FormatRegistry.isSupported(file) || com.cyrezo.fora.format.FormatRegistry.isHunspell(file)
                || ArchiveFormats.isArchive((Object) file))
                && FileUtils.DIRECTORY_FILTER.accept(file);
    }
}
