/*
 * Imports a ZIM file from the test resources whose cluster is zstd-compressed, enables it, looks
 * up "numbat" and checks that the article's text shows. The resource is first copied into a fresh
 * temporary folder so that the import reads it as an ordinary file.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.TestDictionaries;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class ZstdZimTest {

    @Test
    void aZimFileWithAZstdClusterImportsThroughThePlatformExtractor() throws Exception {
        FXAppHost host = FxRunner.start();
        Path source = Files.createTempDirectory("zim").resolve("marsupials.zim");
        // Files.copy refuses a target that already exists, which the new temporary folder rules
        // out.
        Files.copy(ZstdZimTest.class.getResourceAsStream("/zim/marsupials.zim"), source);
        TestDictionaries.enable(TestDictionaries.importFile("ZstdMarsupials", source.toFile()));
        LookupTest.typeAndEnter(host, "numbat");
        // The article's text, from the cluster the extractor unpacked.
        String page = FxRunner.pageText(text -> text.contains("termite"));
        assertTrue(page.contains("termite"), page);
        FxRunner.home();
    }
}
