/*
 * Imports a DSL dictionary with its resource zip, both copied from test resources. It looks the
 * word up again and again until the article's picture arrives as a base64 PNG data URI of width
 * 16. It then clicks the article's sound link, finds the player thread by its name, and checks
 * that the thread is still running after a short wait.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.TestDictionaries;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.jupiter.api.Test;

/** A DSL article naming a picture and a sound held by its dictionary's resource zip. */
class ArticleMediaTest {

    /**
     * Copies the classpath resource under /media into the folder, replacing any earlier copy, and
     * returns the copy.
     */
    static File resource(File folder, String name) throws Exception {
        File file = new File(folder, name);
        try (InputStream in = ArticleMediaTest.class.getResourceAsStream("/media/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** The thread FXAppHost.openFile plays a file on, once it has started. */
    static Thread player(String name) throws Exception {
        // Polls the live threads every 10 ms for at most 500 rounds, about five seconds. It
        // returns null if no thread named for this file appears.
        for (int i = 0; i < 500; i++) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().contains("(Player/") && t.getName().endsWith("/" + name + ")")) {
                    return t;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    void anArticleShowsItsPictureAndPlaysItsSound() throws Exception {
        FXAppHost host = FxRunner.start();
        File source = Files.createTempDirectory("birds").toFile();
        TestDictionaries.enable(TestDictionaries.importFile("Birds", resource(source, "Birds.dsl"), new File[] {resource(source, "Birds.dsl.files.zip")}));
        // The first showing has the zip indexed in the background (the code skips an unindexed
        // zip for that request); a later showing gets the picture, handed to the page as a data URI.
        String shown = "false";
        // Up to 150 rounds of 100 ms. The query is retyped on rounds 0, 30, 60, 90 and 120, so a
        // later showing can find the zip once it is indexed.
        for (int i = 0; i < 150 && !shown.equals("true"); i++) {
            if (i % 30 == 0) {
                LookupTest.typeAndEnter(host, "kiwiroa");
                FxRunner.pageText(text -> text.contains("A flightless bird."));
            }
            Thread.sleep(100);
            shown = LookupTest.script(host, "Array.prototype.some.call(document.querySelectorAll('img[alt=\"kiwi.png\"]'),"
                    + " function (e) { return e.naturalWidth == 16 && e.src.indexOf('data:image/png;base64,') == 0; })");
        }
        assertEquals("true", shown);
        LookupTest.script(host, "document.querySelector('span.link').click()");
        // A sound that can't be played ends its thread at once; this one plays in real time.
        Thread player = player("kiwi.mp3");
        Thread.sleep(300);
        // A null thread, or one that has already ended, fails here.
        assertTrue(player != null && player.isAlive());
        FxRunner.home();
    }
}
