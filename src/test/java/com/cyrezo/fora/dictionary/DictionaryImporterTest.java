package com.cyrezo.fora.dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.ui.FxRunner;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The import's last step picks the importer by the id FormatRegistry detects for the file. */
class DictionaryImporterTest {

    @TempDir
    Path dir;

    /** Runs the import of one file into dir/out; the future holds the result folder or the error. */
    CompletableFuture<Object> importFile(String name, String content) throws Exception {
        File source = dir.resolve(name).toFile();
        Files.write(source.toPath(), content.getBytes(StandardCharsets.UTF_8));
        File out = dir.resolve("out").toFile();
        out.mkdirs();
        return importFile(source, out);
    }

    /** Runs the import of the file into out; the future holds the result folder or the error. */
    CompletableFuture<Object> importFile(File source, File out) throws Exception {
        FxRunner.start(); // the importer's messages are localized by the running core
        CompletableFuture<Object> outcome = new CompletableFuture<>();
        ProgressMonitor monitor = new ProgressMonitor() {
            @Override
            public void onFinished(boolean success) {
                outcome.complete(success ? getResult() : getError());
            }
        };
        new DictionaryImporter(monitor, null, source, dir.resolve("tmp").toFile(), out, null).run();
        return outcome;
    }

    static PropertyList mainProps(Object result) {
        assertTrue(result instanceof String, String.valueOf(result));
        return PropertyList.load(new File((String) result, "Main.props"));
    }

    @Test
    void eachDetectedFormatGoesToItsOwnImporter() throws Exception {
        // A dictd index (id 3): word, offset and length (radix 64) of its article in the .dict file.
        Files.write(dir.resolve("animals.dict"), "A big bird.A small bird.".getBytes(StandardCharsets.UTF_8));
        PropertyList dictd = mainProps(importFile("animals.index", "emu\tA\tL\nkiwi\tL\tN\n").get(30, TimeUnit.SECONDS));
        assertEquals(new com.cyrezo.fora.format2.DictdGroupRenderer().getName(), dictd.lookupString("ContentFormat", null));
        assertEquals("2", dictd.lookupString("ArticleCount", null));
        assertNotNull(dictd.lookupString("Identifier", null));

        PropertyList xdxf = mainProps(importFile("birds.xdxf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xdxf lang_from=\"ENG\" lang_to=\"ENG\" format=\"visual\"><full_name>Birds</full_name>"
                + "<description>Two birds.</description><ar><k>emu</k>A big bird.</ar><ar><k>kiwi</k>A small bird.</ar></xdxf>\n")
                .get(30, TimeUnit.SECONDS));
        assertEquals(new com.cyrezo.fora.format2.XdxfGroupConverter().getName(), xdxf.lookupString("ContentFormat", null));
        assertEquals("2", xdxf.lookupString("ArticleCount", null));
    }

    @Test
    void anArchiveWithoutADictionaryEndsTheImportWithAnError() throws Exception {
        // Not a recognised dictionary file, so it is taken for an archive; nothing comes out of it.
        Object outcome = importFile("broken.zip", "PK\u0003\u0004 this is not really a zip").get(30, TimeUnit.SECONDS);
        assertTrue(outcome instanceof Throwable, String.valueOf(outcome));
        assertEquals(LookupServer.localize("option_import_indexer_no_dictionaries"), ((Throwable) outcome).getMessage());
        assertEquals(0, dir.resolve("out").toFile().list().length);
        assertFalse(dir.resolve("tmp").toFile().exists());
    }

    @Test
    void aDictionaryFolderThatCannotBeCopiedEndsTheImportWithItsError() throws Exception {
        File zip = dir.resolve("pack.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("En/Main.props"));
            out.write("Name=En\n".getBytes(StandardCharsets.UTF_8));
        }
        // The storage folder is a file, so the dictionary folder can't be made in it.
        File storage = dir.resolve("storage").toFile();
        Files.write(storage.toPath(), new byte[0]);
        Object outcome = importFile(zip, storage).get(30, TimeUnit.SECONDS);
        assertTrue(outcome instanceof Throwable, String.valueOf(outcome));
    }
}
