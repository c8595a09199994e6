/*
 * Creates one-byte files in a temporary folder and checks the id detect returns for each. Plain
 * text gives 1 whatever the case of the name. Folders, missing files, and index files without
 * their data file give -1. The other formats get separate ids. isKnown is checked on a file that
 * is no dictionary, and isHunspell on an affix file before and after its word file exists.
 */
package com.cyrezo.fora.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The import recognises a dictionary file by its name (and its companion files) through these ids. */
class FormatRegistryTest {

    @TempDir
    Path dir;

    /**
     * Every file holds the same single byte, so the ids in this test differ only by name and by
     * the files next to them.
     */
    File file(String name) throws IOException {
        return Files.write(dir.resolve(name), new byte[] {'x'}).toFile();
    }

    @Test
    void eachFormatIsDetectedByItsNameAndCompanionFilesATextFileAsTabDelimitedText() throws IOException {
        assertEquals(1, FormatRegistry.detect(file("words.txt")));
        assertEquals(1, FormatRegistry.detect(file("WORDS2.TXT")));
        // Only files count: a folder or a missing file with the same name is not a dictionary.
        File folder = dir.resolve("folder.txt").toFile();
        assertTrue(folder.mkdir());
        assertEquals(-1, FormatRegistry.detect(folder));
        assertEquals(-1, FormatRegistry.detect(dir.resolve("missing.txt").toFile()));
        assertFalse(FormatRegistry.isKnown(file("notes.pdf")));

        // The other formats have their own ids; index files need their data file next to them.
        assertEquals(2, FormatRegistry.detect(file("birds.xdxf")));
        assertEquals(5, FormatRegistry.detect(file("cards.dsl.dz")));
        assertEquals(6, FormatRegistry.detect(file("wiki.xml.bz2")));
        assertEquals(7, FormatRegistry.detect(file("wiki.zim")));

        File stardict = file("star.idx");
        // detect checks for the companion on each call. Until star.dict.dz exists, the same .idx
        // file gives -1; afterwards it gives 4.
        assertEquals(-1, FormatRegistry.detect(stardict));
        file("star.dict.dz");
        assertEquals(4, FormatRegistry.detect(stardict));
        // "x.idx.gz" finds its data file under the name with both extensions stripped.
        File zipped = file("zipped.idx.gz");
        file("zipped.dict");
        assertEquals(4, FormatRegistry.detect(zipped));

        File dictd = file("dictd.index");
        // The same rule holds for dictd: -1 until dictd.dict appears next to the index, then 3.
        assertEquals(-1, FormatRegistry.detect(dictd));
        file("dictd.dict");
        assertEquals(3, FormatRegistry.detect(dictd));

        // Hunspell: an .aff file is one only with its .dic next to it.
        File aff = file("en_GB.aff");
        assertFalse(FormatRegistry.isHunspell(aff));
        file("en_GB.dic");
        assertTrue(FormatRegistry.isHunspell(aff));
    }
}
