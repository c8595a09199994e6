package com.cyrezo.fora.search.format;

import com.cyrezo.fora.dictionary3.DictionaryImporter;

import java.io.File;
import java.util.Locale;

public abstract class FormatBase implements DictionaryImporter {
    // Subclasses supply their format code and the files they accept
    public abstract int getPriority();

    public abstract boolean matches(File path);

    // Checks a file against a set of extensions
    public static boolean hasExtension(final File path, final String[] extensions) {
        // A fixed locale keeps matching independent of the default locale, so extensions must be
        // given in lowercase.
        final String name = path.getName().toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < extensions.length; i++) {
            // Directories never match, even when their name does.
            if (path.isFile() && name.endsWith(extensions[i])) {
                return true;
            }
        }
        return false;
    }

    // Checks for sibling files with extensions after stripping one or two extensions
    public static boolean hasSiblingFile(final File path, final String[] extensions) {
        // For a bare name the parent is null, and new File(null, child) then resolves the sibling
        // relative to the working directory.
        final File parentDir = path.getParentFile();
        for (int limit = 1; limit <= 2; limit++) {
            // For example, words.idx.gz gives words.idx and then words, and each base is tried
            // with every extension.
            final String basePath = stripExtensions(path.getName(), limit);
            for (int index = 0; index < extensions.length; index++) {
                final File sibling = new File(parentDir, basePath + extensions[index]);
                if (sibling.isFile()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Removes up to limit extensions from the end of the name
    public static String stripExtensions(final String name, final int limit) {
        String base = name;
        for (int i = 0; i < limit; i++) {
            final int end = base.lastIndexOf(".");
            // Names without a dot stay as they are, so extra passes change nothing.
            base = end != -1 ? base.substring(0, end) : base;
        }
        return base;
    }
}
