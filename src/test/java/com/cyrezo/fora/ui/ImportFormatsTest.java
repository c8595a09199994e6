/*
 * Imports dictionary test files through File > Import and then looks up a word from each. Files
 * are copied from the test resources into a fresh temp folder, the chooser is pointed at that
 * folder and the files are ticked. The properties form, choice dialogs and results are then
 * answered in the order the format brings them. Each helper waits for its own page before acting,
 * so they must be called in that order. lookUp returns to the home page for the next import.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.Codecs;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javafx.scene.control.MenuBar;
import org.junit.jupiter.api.Test;

/** File > Import of each dictionary format FormatRegistry detects, then a lookup of one of its words. */
class ImportFormatsTest {

    /** Copies the test files of src/test/resources/formats into a new folder and ticks them there. */
    static File tick(String[] files, String... ticked) throws Exception {
        // Same as tick on a folder, after copying the named resources into a new one.
        return tick(folder(files), ticked);
    }

    /** A new folder holding copies of the test files of src/test/resources/formats. */
    static File folder(String... files) throws Exception {
        File folder = Files.createTempDirectory("formats").toFile();
        for (String name : files) {
            // A missing resource gives a null stream, which makes Files.copy throw and the test
            // fail.
            try (InputStream in = ImportFormatsTest.class.getResourceAsStream("/formats/" + name)) {
                Files.copy(in, new File(folder, name).toPath());
            }
        }
        return folder;
    }

    /** Opens File > Import, goes to the folder, ticks the given files and presses Continue. */
    static File tick(File folder, String... ticked) throws Exception {
        FXAppHost host = FxRunner.start();
        // settle first shows the home page, so the menu opens the chooser on a page that stays
        // loaded.
        settle(host);
        FxRunner.call(() -> {
            ((MenuBar) host.stage.getScene().lookup(".menu-bar")).getMenus().get(0).getItems().get(0).fire();
            return null;
        });
        return pick(folder, ticked);
    }

    /** In the open file chooser, goes to the folder, ticks the given files and presses its approve button. */
    static File pick(File folder, String... ticked) throws Exception {
        FXAppHost host = FxRunner.host;
        MainController core = MainController.getInstance();
        FxRunner.pageText(text -> text.contains(core.getString("multiple_chooser_parent_folder")));
        ImportTest.js(host, "send('nav://fileChooserBrowse" + Codecs.base64Encode(folder.getAbsolutePath()) + "');");
        // Waits for the listing of this folder with the last file to tick.
        FxRunner.pageText(text -> text.contains(folder.getAbsolutePath()) && text.contains(ticked[ticked.length - 1]));
        for (String name : ticked) {
            // The chooser ignores a command that follows the previous one within 300 ms.
            Thread.sleep(400);
            // Each file is ticked by a click on its cell.
            ImportTest.click(host, "#multiple_chooser_items td", name);
        }
        Thread.sleep(400);
        ImportTest.click(host, "#multiple_chooser_footer button", "fileChooserSelected");
        return folder;
    }

    /** Shows the home page and waits until it is no longer rebuilt, which would drop the page's dialogs. */
    static void settle(FXAppHost host) throws Exception {
        FxRunner.home();
        // A page load in the window's first seconds drops the page's dialogs (see ImportTest).
        for (int i = 0; i < 20 && !Boolean.TRUE.equals(ImportTest.js(host, "window.importTestLoaded === true")); i++) {
            ImportTest.js(host, "window.importTestLoaded = true;");
            Thread.sleep(1500);
        }
    }

    /** Enters the name in the properties form and presses Continue. */
    static void properties(String name) throws Exception {
        MainController core = MainController.getInstance();
        FxRunner.pageText(text -> text.contains(core.getString("dict_props_name")));
        // Fills the first field, pf_0, with the name; base64 keeps quotes in the name from ending
        // the script string.
        ImportTest.js(FxRunner.host, "$('pf_0').value = decode64('" + Codecs.base64Encode(name) + "');");
        ImportTest.click(FxRunner.host, "button", "propsOK");
    }

    /** Picks the answer in the choice dialog the import shows. */
    static void choose(String answer) throws Exception {
        FxRunner.pageText(text -> text.contains(answer));
        ImportTest.click(FxRunner.host, "#MODAL .dict_item", answer);
    }

    /** Waits for the results dialog, checks it, closes it and returns its text. */
    static String results(String expected) throws Exception {
        MainController core = MainController.getInstance();
        // Either title can come: the successful title or the results title, as the tests with
        // several files show.
        String results = FxRunner.pageText(text -> text.contains(core.getString("option_import_successful_title"))
                || text.contains(core.getString("option_import_results_title")));
        // The assertion runs before the dialog is closed, so a failure reports the full dialog
        // text.
        assertTrue(results.contains(expected), results);
        ImportTest.click(FxRunner.host, "#MODAL button", core.getString("dialog_ok"));
        return results;
    }

    /** Looks the word up as the user does and checks that its article is shown. */
    static String lookUp(String word, String article) throws Exception {
        LookupTest.typeAndEnter(FxRunner.host, word);
        // Only the article text is checked, not where on the page it shows.
        String page = FxRunner.pageText(text -> text.contains(article));
        assertTrue(page.contains(article), page);
        FxRunner.home();
        return page;
    }

    static String articles(int count) {
        // The label followed by a space and the count, so articles(3) gives the label then " 3".
        return MainController.getInstance().getString("dict_info_articles") + " " + count;
    }

    @Test
    void anXdxfFileImportsWithoutTheFormAndItsWordsShowTheirArticles() throws Exception {
        // Only the results dialog follows; no properties form is answered.
        tick(new String[] {"birds.xdxf"}, "birds.xdxf");
        results(articles(3));
        lookUp("kiwixa", "A small flightless bird of New Zealand.");
        // Escaped text stays text.
        lookUp("emuxa", "<noun> A large flightless bird of Australia & its islands.");
    }

    @Test
    void aDictdIndexTickedWithItsDictDzImportsOneDictionary() throws Exception {
        // The .dict.dz beside its .index is skipped, so no selection of two files is asked for.
        tick(new String[] {"possums.index", "possums.dict.dz"}, "possums.index", "possums.dict.dz");
        // Only one properties form comes, for the pair ticked together.
        properties("Gliding Possums");
        results(articles(3));
        lookUp("petaurix", "A possum that glides from tree to tree.");
    }

    @Test
    void aStardictIdxTickedWithItsDictDzImportsOneDictionary() throws Exception {
        tick(new String[] {"bats.ifo", "bats.idx", "bats.dict.dz"}, "bats.idx", "bats.dict.dz");
        properties("Little Bats");
        results(articles(2));
        lookUp("pipistrix", "A tiny bat that hunts insects.");
    }

    @Test
    void aDslDzAsksForItsEncodingAndTakesItsAnnotation() throws Exception {
        tick(new String[] {"marsupials.dsl.dz", "marsupials.ann"}, "marsupials.dsl.dz");
        // The encoding is asked for before the results.
        choose("Unicode");
        String results = results(articles(2));
        // The annotation file's text shows in the results.
        assertTrue(results.contains("Marsupials of the bush, with an annotation."), results);
        lookUp("koalix", "A tree-dwelling marsupial that eats eucalyptus.");
        // Angle brackets in the text stay text.
        lookUp("wombatix", "A burrowing marsupial <Vombatidae> with a backward pouch.");
    }

    @Test
    void aMediaWikiDumpImportsWithEitherImporter() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        // A unique name, so the removal below waits for exactly this entry to disappear.
        String quick = "Quokka Wiki " + Long.toString(System.nanoTime(), 36);
        tick(new String[] {"quokkawiki.xml.bz2"}, "quokkawiki.xml.bz2");
        properties(quick);
        choose(core.getString("option_import_indexer_wikipedia_mode_quick"));
        results(articles(2));
        // The quick mode keeps the wiki text, which WikiParser can't render in this build (its
        // patterns are blank): the dictionary is taken off the profile again.
        FxRunner.home();
        // Clicking the dictionary on the home page offers its choices, including removal from the
        // profile.
        ImportTest.click(FxRunner.host, ".dict_item", quick);
        choose(core.getString("dict_item_remove_from_profile"));
        // Waits until the home page no longer lists the dictionary.
        FxRunner.pageText(text -> !text.contains(quick));

        // The complete mode renders the wiki text with the host's archive reader.
        tick(new String[] {"bilbywiki.xml"}, "bilbywiki.xml");
        properties("Bilby Wiki");
        choose(core.getString("option_import_indexer_wikipedia_mode_complete"));
        results(articles(2));
        lookUp("bilbypedia", "is a desert bandicoot with long ears.");
    }

    @Test
    void aZimFileImportsItsArticlesUnderItsOwnTitle() throws Exception {
        // One xz-compressed cluster: two articles (namespace A) and the Title metadata (M).
        tick(new String[] {"termites.zim"}, "termites.zim");
        properties("Termites");
        // Three articles are expected, and the results name the ZIM's title.
        String results = results(articles(3));
        assertTrue(results.contains("Termite Eaters"), results);
        // The article's html is shown as html, not as its markup.
        String page = lookUp("numbatina", "A numbatina eats termites.");
        assertFalse(page.contains("zim_content"), page);
    }

    @Test
    void aHunspellAffTickedWithItsDicImportsBothFiles() throws Exception {
        // The .dic beside its .aff is skipped; both are copied beside an hs.props.
        File folder = tick(new String[] {"en_TEST.aff", "en_TEST.dic"}, "en_TEST.aff", "en_TEST.dic");
        MainController core = MainController.getInstance();
        // The result is the successful line for entry 1, formatted with that number.
        results(core.formatString("option_import_result_successful", -1, 1));
        // The import folder is named after the temp folder plus _en_TEST, inside the test storage.
        File imported = new File(TestDictionaries.storage(), folder.getName() + "_en_TEST");
        assertTrue(new File(imported, "en_TEST.aff").isFile() && new File(imported, "en_TEST.dic").isFile()
                && new File(imported, "hs.props").isFile(), imported.getPath());
    }

    @Test
    void aFileWithNoDictionaryGivesItsMessageAndTheOtherFileImports() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        File folder = tick(new String[] {"notes.rtf.gz", "birds.xdxf"}, "notes.rtf.gz", "birds.xdxf");
        // Two files to import are listed once more, both ticked.
        FxRunner.pageText(text -> text.contains(folder.getName() + "/notes.rtf.gz"));
        Thread.sleep(400);
        // Approves with both files still ticked.
        ImportTest.click(FxRunner.host, "#multiple_chooser_footer button", "multipleChooserApproved");
        properties("Notes");
        String results = results(core.getString("option_import_results_title"));
        // The unreadable file is reported with the no-dictionaries message, while the other
        // imports.
        assertTrue(results.contains(core.getString("option_import_indexer_no_dictionaries")), results);
        // rheaxa comes from birds.xdxf.
        lookUp("rheaxa", "A flightless bird of South America.");
    }

    @Test
    void anAafArchiveAndAZipHoldingADictionaryFolderImportAsTheyAre() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        // A dictionary folder (Main.props, Keys.index, Vol-1) as the program builds it, zipped
        // under one top folder: as File > Export writes its .aaf archive, and as a plain .zip.
        File built = Files.createTempDirectory("built").toFile();
        // Builds the dictionary into the built folder and returns its folder.
        File dictionary = TestDictionaries.importFile("Outback Dingos",
                TestDictionaries.words("dingos", "dingoxa\tA wild dog of the outback."), null, built);
        File folder = Files.createTempDirectory("archives").toFile();
        for (String name : new String[] {"dingos.aaf", "dingos.zip"}) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, name)))) {
                // Each file becomes an entry under OutbackDingos/ with its relative path,
                // backslashes turned into slashes so Windows paths give zip separators.
                for (File file : FileUtils.listFilesRecursive(dictionary, null)) {
                    zip.putNextEntry(new ZipEntry("OutbackDingos/" + dictionary.toPath().relativize(file.toPath()).toString().replace('\\', '/')));
                    Files.copy(file.toPath(), zip);
                }
            }
        }

        // Both archives in one import; a second listing of the two files follows.
        tick(folder, "dingos.aaf", "dingos.zip");
        FxRunner.pageText(text -> text.contains(folder.getName() + "/dingos.zip"));
        Thread.sleep(400);
        ImportTest.click(FxRunner.host, "#multiple_chooser_footer button", "multipleChooserApproved");
        // The .aaf brings its own properties; the .zip gets the form, then the choice of the
        // resource archives beside it, where none is ticked.
        properties("Outback Dingos Zip");
        // The title names the zip as the folder's name, a slash and dingos.zip.
        String resources = core.formatString("option_import_resources_title", -1, folder.getName() + "/dingos.zip");
        FxRunner.pageText(text -> text.contains(resources));
        Thread.sleep(400);
        // Approves with no resource archive ticked.
        ImportTest.click(FxRunner.host, "#multiple_chooser_footer button", "multipleChooserApproved");
        String results = results(core.getString("option_import_results_title"));
        // Both files are reported, as successful entries 1 and 2.
        assertTrue(results.contains(core.formatString("option_import_result_successful", -1, 1))
                && results.contains(core.formatString("option_import_result_successful", -1, 2)), results);
        // The word from the archived dictionary is found after the import.
        lookUp("dingoxa", "A wild dog of the outback.");
    }
}
