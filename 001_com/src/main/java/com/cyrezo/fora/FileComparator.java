/*
 * Orders folders before files, and within each group by name ignoring case, e.g. folder "b", then
 * file "A.txt", then file "c.txt".
 */
package com.cyrezo.fora;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator {
    final FileChooserRenderer parent;

    FileComparator(FileChooserRenderer p) {
        parent = p;
    }

    public int compareFiles(File f1, File f2) {
        return f1.isDirectory() == f2.isDirectory()
                ? f1.getName().compareToIgnoreCase(f2.getName())
                : (f1.isDirectory() && f2.isFile() ? -1 : 1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareFiles((File) o1, (File) o2);
    }
}
