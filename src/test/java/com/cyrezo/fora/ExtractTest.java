/*
 * Checks that an archive of no dictionary type is handed to the extractor when it is picked after
 * Utilities > Extract. A one-file 7z is built in a temp folder, passed to selectFile, and the
 * folder tree is polled until the extracted file appears. The success dialog is then expected and
 * closed, and the home page is restored.
 */
package com.cyrezo.fora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.ui.FxRunner;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.jupiter.api.Test;

class ExtractTest {

    @Test
    void anArchiveOfNoDictionaryTypeIsExtractedThroughThePlatformExtractor() throws Exception {
        FxRunner.start();
        Path folder = Files.createTempDirectory("extract");
        File archive = folder.resolve("notes.7z").toFile();
        try (SevenZOutputFile output = new SevenZOutputFile(archive)) {
            // The entry name puts the file in a birds subfolder. The poll below therefore matches
            // the path ending, not only the file name.
            SevenZArchiveEntry entry = output.createArchiveEntry(new File("notes.txt"), "birds/notes.txt");
            output.putArchiveEntry(entry);
            output.write("kookaburra".getBytes(StandardCharsets.UTF_8));
            output.closeArchiveEntry();
        }
        // The file the user picked after Utilities > Extract.
        FxRunner.call(() -> {
            MainController.getInstance().selectFile(archive);
            return null;
        });
        String text = "";
        // Polls up to 100 times at 100 ms, about ten seconds, and searches anywhere under the temp
        // folder. An empty result, from no file yet or a failed read, means try again.
        for (int i = 0; i < 100 && text.isEmpty(); i++) {
            Thread.sleep(100);
            try (Stream<Path> files = Files.walk(folder)) {
                text = files.filter(file -> file.endsWith("birds/notes.txt")).findFirst()
                        .map(file -> new String(readAll(file), StandardCharsets.UTF_8)).orElse("");
            }
        }
        assertEquals("kookaburra", text);
        // The result dialog, closed as the user does.
        MainController core = MainController.getInstance();
        String done = core.getString("archive_extract_success_message");
        assertTrue(FxRunner.pageText(page -> page.contains(done)).contains(done));
        FxRunner.call(() -> {
            core.runScript("document.querySelector('#MODAL button').click();");
            return null;
        });
        FxRunner.home();
    }

    /**
     * Returns an empty array on any read failure, so a half-written or vanished file reads as
     * empty text and the poll retries instead of failing.
     */
    static byte[] readAll(Path file) {
        try {
            return Files.readAllBytes(file);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
