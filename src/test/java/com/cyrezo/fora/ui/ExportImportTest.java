/*
 * Three end-to-end runs through the app's page. Two word lists are ticked in File > Export and
 * written as .aaf files. Each file is then imported back through LookupServer.runVolumeUpgrade,
 * and its compressed data must hold its article. A looked-up article is exported to an HTML file
 * in a temporary home folder. A local HTTP server serves a word list that Import from URL loads,
 * and a missing path then gives the fetcher's failure message.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.util.CommonUtils;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import org.junit.jupiter.api.Test;

class ExportImportTest {

    /**
     * Sent to the page to open the options menu that holds Import from URL.
     */
    static final String OPTIONS = "nav://dict://menu";

    /** Picks the dictionaries of the page's multiple chooser by name and presses its approve button. */
    static void choose(FXAppHost host, String... names) throws Exception {
        // Each name is waited for and then clicked in a chooser cell. The 400 ms pause leaves a
        // margin over the window in which the chooser ignores a command.
        for (String name : names) {
            FxRunner.pageText(text -> text.contains(name));
            ImportTest.click(host, "#multiple_chooser_items td", name);
            // The chooser ignores a command that follows the previous one within 300 ms.
            Thread.sleep(400);
        }
    }

    @Test
    void twoDictionariesExportToAafFilesThatImportBackWithTheirArticles() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("ExportAafWordsOne", "quendalix\tA southern brown bandicoot.");
        TestDictionaries.importWords("ExportAafWordsTwo", "phascogix\tA brush-tailed marsupial.");
        FxRunner.home();
        HistoryBookmarksTest.settle(host);
        File folder = Files.createTempDirectory("export").toFile();

        // File > Export lists the profile's dictionaries; the user ticks two and picks a folder.
        HistoryBookmarksTest.menu(host, 0, 1);
        choose(host, "ExportAafWordsOne", "ExportAafWordsTwo");
        ImportTest.click(host, "#multiple_chooser_footer button", core.getString("option_export_dictionary_approve_title"));
        FxRunner.pageText(text -> text.contains(core.getString("option_export_dictionary_location_title")));
        Thread.sleep(400);
        // The folder goes straight to the page's file chooser, base64 encoded after the
        // fileChooserBrowse command, instead of through a native dialog.
        ImportTest.js(host, "send('nav://fileChooserBrowse" + Codecs.base64Encode(folder.getAbsolutePath()) + "');");
        FxRunner.pageText(text -> text.contains(folder.getAbsolutePath()));
        Thread.sleep(400);
        ImportTest.click(host, "button", MainController.exportDictionaryTitle);
        // Waits for the modal naming the second file, then checks that it also gives the first
        // file's full path.
        String done = HistoryBookmarksTest.awaitModal(host, "ExportAafWordsTwo.aaf");
        assertTrue(done.contains(new File(folder, "ExportAafWordsOne.aaf").getAbsolutePath()), done);
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));

        // Each file imports back (File > Import's last step) with its article, here into a storage
        // folder of its own.
        File storage = Files.createTempDirectory("storage").toFile();
        String[][] words = {{"ExportAafWordsOne", "A southern brown bandicoot."}, {"ExportAafWordsTwo", "A brush-tailed marsupial."}};
        for (String[] word : words) {
            File aaf = new File(folder, word[0] + ".aaf");
            assertTrue(aaf.isFile(), aaf.toString());
            CompletableFuture<Object> imported = new CompletableFuture<>();
            // Each file is imported with default properties into one storage folder. The monitor
            // completes the future with the result on success and with the error otherwise, so a
            // failure shows in the assertion message.
            LookupServer.runVolumeUpgrade(aaf, null, LookupServer.createDefaultProps(), new ProgressMonitor() {
                @Override
                public void onFinished(boolean success) {
                    imported.complete(success ? getResult() : getError());
                }
            }, storage, CommonUtils.getFile("Import"));
            // The result is the new dictionary folder, named after the file without its .aaf
            // extension.
            assertEquals(new File(storage, word[0]).getAbsolutePath(), String.valueOf(imported.get(60, TimeUnit.SECONDS)));
            // The article is read from the first volume's gzip-compressed data file.
            try (InputStream in = new GZIPInputStream(new FileInputStream(new File(storage, word[0] + "/Vol-1/dict.data.dz")))) {
                String data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(data.contains(word[1]), data);
            }
        }
        FxRunner.home();
    }

    @Test
    void moreExportWritesTheResultsShownToAnHtmlFile() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("ExportHtmlWords", "antechinix\tA small insect-eating marsupial.");
        HistoryBookmarksTest.settle(host);
        LookupTest.typeAndEnter(host, "antechinix");
        FxRunner.pageText(text -> text.contains("insect-eating"));

        File home = Files.createTempDirectory("results").toFile();
        String userHome = System.getProperty("user.home");
        // user.home is switched before the export and restored in finally. This puts the HTML file
        // in the temporary folder, and later tests see the real home even if the export fails.
        System.setProperty("user.home", home.getAbsolutePath());
        try {
            HistoryBookmarksTest.more(host, MainController.menuExport);
            HistoryBookmarksTest.choose(host, core.getString("export_results"));
            HistoryBookmarksTest.awaitModal(host, MainController.operationSuccessTitle);
        } finally {
            System.setProperty("user.home", userHome);
        }
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        FxRunner.home();
        // The file is named after the looked-up word.
        File html = new File(home, "antechinix.html");
        assertTrue(html.isFile(), String.valueOf(java.util.Arrays.asList(home.list())));
        // The article's text, its punctuation written as character references.
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("A small insect") && text.contains("eating marsupial"), text);
    }

    @Test
    void optionsImportFromUrlImportsAServedFileAndAWrongAddressGivesTheFailure() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        // A small server on this machine stands in for a web site.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] body = "ningauix\tA tiny desert marsupial.\n".getBytes(StandardCharsets.UTF_8);
        // Only this path is served. Any other path, such as NoSuchWords.txt, gets the server's
        // default not-found reply.
        server.createContext("/UrlImportWords.txt", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        String option = core.getString("option_import_from_url");
        try {
            FxRunner.home();
            HistoryBookmarksTest.settle(host);
            HistoryBookmarksTest.pick(host, () -> host.webEngine.executeScript("send('" + OPTIONS + "');"), option);
            HistoryBookmarksTest.awaitModal(host, core.getString("option_import_from_url_message"));
            ImportTest.js(host, "$('modalPromptInput').value = '" + base + "UrlImportWords.txt';");
            ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
            String done = HistoryBookmarksTest.awaitModal(host, core.getString("option_import_successful_title"));
            // The success dialog must report one article, matching the single line served.
            assertTrue(done.contains(core.getString("dict_info_articles") + " 1"), done);
            ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
            // The downloaded copy is removed once imported.
            assertTrue(!new File(CommonUtils.getFile("Downloads"), "UrlImportWords.txt").exists());
            LookupTest.typeAndEnter(host, "ningauix");
            assertTrue(FxRunner.pageText(text -> text.contains("tiny desert")).contains("A tiny desert marsupial."));

            // The last address is offered again; one the server doesn't have fails.
            FxRunner.home();
            HistoryBookmarksTest.settle(host);
            HistoryBookmarksTest.pick(host, () -> host.webEngine.executeScript("send('" + OPTIONS + "');"), option);
            HistoryBookmarksTest.awaitModal(host, core.getString("option_import_from_url_message"));
            // The prompt is filled in with the previous address.
            assertEquals(base + "UrlImportWords.txt", LookupTest.script(host, "$('modalPromptInput').value"));
            ImportTest.js(host, "$('modalPromptInput').value = '" + base + "NoSuchWords.txt';");
            ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
            // The expected text is formatted from url_fetcher_failure with -1 and the missing
            // address, and must appear in the dialog.
            String failure = core.formatString("url_fetcher_failure", -1, base + "NoSuchWords.txt");
            assertTrue(HistoryBookmarksTest.awaitModal(host, failure).contains(failure));
            ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        } finally {
            // Stopping with no delay releases the port even when an assertion above has failed.
            server.stop(0);
        }
        FxRunner.home();
    }
}
