/*
 * Contract for reading, extracting and converting archive entries, plus static helpers that test
 * whether the entry name lowered by Codecs ends in .webp and, if so, append .jpg, e.g. a.webp
 * becomes a.webp.jpg.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.Codecs;

public interface ArchiveExtractor {
    byte[] readEntry(String entryName, long size);

    boolean extractEntry(String entryName, String targetPath);

    byte[] convert(byte[] data);

    static boolean isWebp(String entryName) {
        return Codecs.toLower(entryName).endsWith(".webp");
    }

    static String withJpgExtension(String entryName) {
        return isWebp(entryName) ? entryName + ".jpg" : entryName;
    }
}
