/*
 * Works the document viewer through the running window: a text file, a URL served on the loopback
 * address and the clipboard are opened, then the pages are turned and the options menu and the
 * home page's reopen button are used. document() builds text whose paragraphs can be told apart,
 * and every check waits for page text such as "1/3 (33%)". The static host and core come from
 * FileUtilitiesTest once it is started and are shared by the helpers. After each test the viewer's
 * folder under target/Alpus.Config is deleted and dialogs are dismissed, so no document is carried
 * into the next test.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.Codecs;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Viewer > Viewer (file, URL), Viewer > Open clipboard, the page buttons and the viewer's options. */
class ViewerTest {

    /**
     * Set by viewerMenu or by a test, taken from FileUtilitiesTest; while it is still null,
     * closeTheDocument skips the window steps.
     */
    static FXAppHost host;
    static MainController core;

    /** Paragraphs of about 900 characters: three fill a page of the viewer (2048 characters). */
    static String document(String name, int paragraphs) {
        // Each paragraph is its header plus 110 words " word0" to " word109" of 6 to 8 characters:
        // 770 characters, so "Wombat paragraph 1." brings it to 789.
        List<String> text = new ArrayList<>();
        for (int i = 1; i <= paragraphs; i++) {
            StringBuilder paragraph = new StringBuilder(name + " paragraph " + i + ".");
            for (int j = 0; j < 110; j++) {
                paragraph.append(" word").append(j);
            }
            text.add(paragraph.toString());
        }
        // Paragraphs are separated by a blank line.
        return String.join("\n\n", text);
    }

    static String viewer(String text) throws Exception {
        // Serves both as a wait and as a read: the page text comes back once it holds the given
        // text.
        return FxRunner.pageText(page -> page.contains(text));
    }

    static void choose(String label) throws Exception {
        // Waits for the label to be shown before the modal item carrying it is clicked.
        viewer(label);
        ImportTest.click(host, "#MODAL .dict_item", label);
    }

    /** Viewer > Viewer, then the menu's item. */
    static void viewerMenu(String item) throws Exception {
        // Starts the window through FileUtilitiesTest and refreshes the shared fields before every
        // menu use.
        FileUtilitiesTest.start();
        host = FileUtilitiesTest.host;
        core = FileUtilitiesTest.core;
        FileUtilitiesTest.menu("desktop_menu_item_viewer");
        choose(item);
    }

    static void openFile(File file) throws Exception {
        viewerMenu(core.getString("desktop_menu_item_open"));
        // The chooser is given the file's folder and its name.
        FileUtilitiesTest.choose(file.getParentFile(), file.getName());
    }

    @AfterEach
    void closeTheDocument() throws Exception {
        // The document stays open across restarts; the next tests start without one.
        File folder = new File(new File("target/Alpus.Config"), "Viewer");
        if (folder.exists()) {
            try (Stream<java.nio.file.Path> paths = Files.walk(folder.toPath())) {
                // Reverse order deletes each file before the folder holding it, since File.delete
                // does not remove a folder that is not empty.
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        if (host != null) {
            // Only when a window was started in this class.
            FileUtilitiesTest.dismissDialogs();
            // The page is rebuilt at most once a second; a later rebuild would close the next dialog.
            Thread.sleep(1100);
            FxRunner.home();
            Thread.sleep(1100);
        }
    }

    @Test
    void aTextFileOpensPageByPageAndTheButtonsTurnAndWrapItsPages() throws Exception {
        File folder = Files.createTempDirectory("viewer").toFile();
        File file = new File(folder, "pages.txt");
        Files.write(file.toPath(), document("Wombat", 8).getBytes(StandardCharsets.UTF_8));
        FileUtilitiesTest.start();
        // core has to be set before openFile, which reads core.getString for its argument before
        // viewerMenu refreshes the fields.
        core = FileUtilitiesTest.core;
        openFile(file);
        // 8 paragraphs of 3 to a page: 3 pages.
        String first = viewer("1/3 (33%)");
        assertTrue(first.contains("Wombat paragraph 1.") && first.contains("Wombat paragraph 3."), first);
        // Page 1 stops before the fourth paragraph.
        assertFalse(first.contains("Wombat paragraph 4."), first);
        // A chooser opened over the document closes on Cancel; the document stays.
        FileUtilitiesTest.menu("desktop_menu_item_rename");
        String chooser = core.getString("multiple_chooser_parent_folder");
        viewer(chooser);
        // The chooser takes no click within 300 ms of the last one.
        Thread.sleep(400);
        ImportTest.click(host, "#multiple_chooser_footer button", "fileChooserCancel");
        String closed = FxRunner.pageText(text -> !text.contains(chooser));
        // The chooser has gone and the viewer is still on page 1.
        assertTrue(!closed.contains(chooser) && closed.contains("1/3 (33%)"), closed);

        ImportTest.js(host, "send('nav://viewer://next');");
        String second = viewer("2/3 (66%)");
        assertTrue(second.contains("Wombat paragraph 4.") && !second.contains("Wombat paragraph 1."), second);
        ImportTest.js(host, "send('nav://viewer://previous');");
        viewer("1/3 (33%)");
        // Before the first page comes the last one.
        ImportTest.js(host, "send('nav://viewer://previous');");
        String last = viewer("3/3 (100%)");
        assertTrue(last.contains("Wombat paragraph 8."), last);
        // The file itself is left where it was; the viewer reads its own copy.
        assertTrue(file.exists());

        // The home page offers the document again, at the page reached.
        FxRunner.home();
        // The button's label names the document without its .txt extension.
        String label = core.formatString("viewer_open", -1, "pages");
        ImportTest.click(host, "button", label);
        // The document comes back at page 3, where it was left.
        assertTrue(viewer("3/3 (100%)").contains("Wombat paragraph 8."));
    }

    @Test
    void theOptionsShowStatisticsReloadWithAnotherEncodingAndDeleteTheDocument() throws Exception {
        File folder = Files.createTempDirectory("viewer").toFile();
        File file = new File(folder, "latin.txt");
        // In ISO-8859-1 each accented letter is one byte that is not valid UTF-8 on its own.
        Files.write(file.toPath(), "Un caf\u00e9 cr\u00e8me, s'il vous pla\u00eet.".getBytes(StandardCharsets.ISO_8859_1));
        FileUtilitiesTest.start();
        core = FileUtilitiesTest.core;
        openFile(file);
        // Read as UTF-8, the Latin-1 letters don't come out.
        String utf8 = viewer("1/1 (100%)");
        assertFalse(utf8.contains("caf\u00e9"), utf8);

        ImportTest.js(host, "send('nav://viewer://options');");
        choose(MainController.optionStatistics);
        // The short text makes one page.
        String statistics = viewer(core.getString("viewer_statistics_pages") + ": 1");
        assertTrue(statistics.contains(core.getString("viewer_statistics_words") + ": "), statistics);
        // OK closes the statistics.
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));

        ImportTest.js(host, "send('nav://viewer://options');");
        choose(core.getString("viewer_navigation_reload_with_encoding_title"));
        // With ISO-8859-1 chosen from the encoding list, the accented letters come out.
        choose("ISO-8859-1");
        assertTrue(viewer("Un caf\u00e9 cr\u00e8me").contains("s'il vous pla\u00eet."));

        File pages = new File(new File("target/Alpus.Config"), "Viewer");
        // The viewer's page files sit in this folder, named Page- plus a number, starting at 0.
        assertTrue(new File(pages, "Page-0.txt").exists());
        ImportTest.js(host, "send('nav://viewer://options');");
        choose(MainController.deleteTitle);
        // The confirmation names the document without its extension.
        viewer(core.formatString("viewer_navigation_delete_message", -1, "latin"));
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        assertTrue(FileUtilitiesTest.wait(pages, false));
        // Deleting the document leaves the source file in place.
        assertTrue(file.exists());
    }

    @Test
    void aServedUrlOpensInTheViewer() throws Exception {
        byte[] body = document("Bilby", 2).getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back for the URL; the loopback
        // address keeps the server on this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bilby.txt", exchange -> {
            // Giving the exact length makes the response fixed-length rather than chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            FileUtilitiesTest.start();
            core = FileUtilitiesTest.core;
            // Cancel on the prompt opens nothing and leaves nothing running.
            viewerMenu(core.getString("viewer_open_url"));
            // The !! in the script turns the lookup into a boolean, so the wait ends once the
            // prompt's input field exists.
            FxRunner.pageText(text -> Boolean.TRUE.equals(FileUtilitiesTest.call("!!document.getElementById('modalPromptInput')")));
            ImportTest.click(host, "#MODAL button", core.getString("dialog_cancel"));
            viewerMenu(core.getString("viewer_open_url"));
            FxRunner.pageText(text -> Boolean.TRUE.equals(FileUtilitiesTest.call("!!document.getElementById('modalPromptInput')")));
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/bilby.txt";
            // The URL goes in base64-encoded and is decoded by the page's decode64, so its
            // characters need no escaping inside the script string.
            ImportTest.js(host, "$('modalPromptInput').value = decode64('" + Codecs.base64Encode(url) + "');");
            ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
            String page = viewer("Bilby paragraph 2.");
            // The page shows the file's name and a single page for the two paragraphs.
            assertTrue(page.contains("bilby.txt") && page.contains("1/1 (100%)"), page);
            // Waits for the busy indicator to be hidden once the download is shown.
            FxRunner.pageText(text -> "hidden".equals(FileUtilitiesTest.call("$('BUSY').style.visibility")));
            assertEquals("hidden", FileUtilitiesTest.call("$('BUSY').style.visibility"));
        } finally {
            // In finally, so the server stops at once even when a step fails.
            server.stop(0);
        }
    }

    @Test
    void openClipboardShowsTheCopiedText() throws Exception {
        FileUtilitiesTest.start();
        host = FileUtilitiesTest.host;
        core = FileUtilitiesTest.core;
        // The JavaFX clipboard is set through FxRunner.call, the same way the host's own fields
        // are reached in these tests.
        FxRunner.call(() -> {
            ClipboardContent content = new ClipboardContent();
            content.putString("Copied about a numbat.\n\nAnd a second paragraph.");
            return Clipboard.getSystemClipboard().setContent(content);
        });
        FileUtilitiesTest.menu("desktop_menu_item_open_clipboard");
        String page = viewer("Copied about a numbat.");
        assertTrue(page.contains("And a second paragraph.") && page.contains(core.getString("desktop_menu_item_open_clipboard")), page);
        // The short text gives exactly one page file.
        assertEquals(1, new File(new File("target/Alpus.Config"), "Viewer").listFiles((dir, name) -> name.startsWith("Page-")).length);
    }
}
