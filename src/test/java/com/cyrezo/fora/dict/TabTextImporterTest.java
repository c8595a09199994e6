/*
 * Runs TabTextImporter directly on small files in a per-test temp folder. One test reads back the
 * written index and the gzipped data to check which lines become articles, the lower-cased key
 * order, and the joining of extra fields. The other aborts the monitor before starting and expects
 * the stop as the returned error, with no article count stored. FxRunner.start is needed first,
 * because the index writer reports through the running core.
 */
package com.cyrezo.fora.dict;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.core.InterruptedException;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.ui.FxRunner;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rule for one line of a tab-delimited text dictionary: word TAB definition. */
class TabTextImporterTest {

    /**
     * JUnit gives each test its own folder, so both tests can write words.txt and out without
     * clashing.
     */
    @TempDir
    Path dir;

    File source(String... lines) throws Exception {
        // Written in ISO-8859-1 to match the Encoding property, so "Café" stays one word and
        // arrives intact.
        return Files.write(dir.resolve("words.txt"), Arrays.asList(lines), StandardCharsets.ISO_8859_1).toFile();
    }

    @Test
    void eachTabbedLineIsAnArticleUnderItsLowerCasedWordAndFurtherTabsBecomeCommas() throws Exception {
        FxRunner.start(); // the index writer reports through the running core
        // Five lines, but the one without a tab and the empty one are skipped, which leaves 3
        // articles.
        File source = source("Cat\tfeline\tkitty", "a line without a tab", "", "Dog\tcanine", "Café\tcoffee house");
        PropertyList info = new PropertyList();
        // The file is read in the encoding the properties name.
        info.storeString("Encoding", "ISO-8859-1");
        File out = dir.resolve("out").toFile();

        // importFile returns null on success and the error as a Throwable otherwise. It stores the
        // counts in info.
        assertNull(new TabTextImporter(out, new ProgressMonitor()).importFile(source, info));
        assertEquals("3", info.lookupString("ArticleCount", null));
        assertEquals("1", info.lookupString("VolumeCount", null));

        List<String> keys = new ArrayList<>();
        // Each index line starts with the key and a tab. "café" sorts before "cat" because 'f'
        // comes before 't', and the keys are lower-cased.
        for (String line : Files.readAllLines(new File(out, "Vol-1/dict.index").toPath(), StandardCharsets.UTF_8)) {
            keys.add(line.substring(0, line.indexOf('\t')));
        }
        assertEquals(Arrays.asList("café", "cat", "dog"), keys);

        String data;
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(new File(out, "Vol-1/dict.data.dz")))) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> articles = new ArrayList<>();
        for (StoredEntry entry : StoredEntry.parse(data)) {
            // Stored keys keep their case. "Cat" with two fields is stored as "feline, kitty",
            // because further tabs become a comma and a space.
            articles.add(entry.key + "=" + entry.value);
        }
        assertTrue(articles.contains("Cat=feline, kitty"), articles.toString());
        assertTrue(articles.contains("Café=coffee house"), articles.toString());
        assertTrue(articles.contains("Dog=canine"), articles.toString());
    }

    @Test
    void aStoppedImportReturnsTheStopAsItsError() throws Exception {
        FxRunner.start();
        PropertyList info = new PropertyList();
        info.storeString("Encoding", "UTF-8");
        ProgressMonitor stopped = new ProgressMonitor();
        // Aborted before the import starts, so the importer stops at its first check of the
        // monitor.
        stopped.abort();
        Throwable error = new TabTextImporter(dir.resolve("out").toFile(), stopped).importFile(source("Emu\tA big bird."), info);
        // This InterruptedException is the program's own class from its core package, not the
        // java.lang one.
        assertTrue(error instanceof InterruptedException, String.valueOf(error));
        assertNull(info.lookupString("ArticleCount", null));
    }
}
