/*
 * Maps a file to a format code by asking each listed format in turn, with -1 meaning the file is
 * unsupported. The registry is itself a format that matches any supported file.
 */
package com.cyrezo.fora.search.format;

import java.io.File;

// Formats are checked in this order; the first match wins
public class FormatRegistry extends FormatBase {
    public static FormatBase formats[] = {
        new DictIndexFormat(),
        new DslFormat(),
        new XmlFormat(),
        new PlainTextFormat(),
        new IdxFormat(),
        new XdxfFormat(),
        new ZimFormat()
    };

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public boolean matches(File path) {
        return isSupported(path);
    }

    public static boolean isSupported(File path) {
        return detectFormat(path) != -1;
    }

    public static int detectFormat(File archive) {
        for (int i = 0; i < formats.length; i++) {
            FormatBase ir = formats[i];
            if (ir.matches(archive)) {
                // Returns the format's own code, not its position in the array: a .zim file yields
                // 7 even though it is checked last.
                return ir.getPriority();
            }
        }
        return -1;
    }
}
