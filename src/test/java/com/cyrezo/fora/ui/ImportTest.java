/*
 * Drives a dictionary import through the page the way a user does and checks what the page then
 * shows. importAsUser waits for a page load that stays put, writes the given lines to a new
 * temporary file, fires the first menu item, browses the page's file chooser to that file, fills
 * the properties form and returns the results page. The small helpers js and click run scripts in
 * the host's web engine through FxRunner.call. articlesShown and home read the home page's article
 * count and reload it, so the tests can compare the count before and after an import.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.Codecs;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.Arrays;
import javafx.scene.control.MenuBar;
import org.junit.jupiter.api.Test;

class ImportTest {

    static Object js(FXAppHost host, String script) throws Exception {
        // FxRunner.call runs the script through the host's web engine and hands back its raw
        // result, which can be a Boolean, a String or null.
        return FxRunner.call(() -> host.webEngine.executeScript(script));
    }

    /** Clicks the first element matching the CSS selector whose text or onclick contains the given text. */
    static void click(FXAppHost host, String selector, String text) throws Exception {
        // The text is inserted base64-encoded and decoded in the page by decode64, so the script's
        // string literals hold only base64 characters whatever the text contains. An element
        // matches on its text or on its onclick attribute, so a button can be found by the command
        // it sends as well as by its label.
        Object clicked = js(host, "(function () { var all = document.querySelectorAll('" + selector + "');"
                + " for (var i = 0; i < all.length; i++) { var e = all[i];"
                + " if (e.textContent.indexOf(decode64('" + Codecs.base64Encode(text) + "')) != -1"
                + " || String(e.getAttribute('onclick')).indexOf(decode64('" + Codecs.base64Encode(text) + "')) != -1)"
                + " { e.click(); return true; } } return false; })()");
        // The script returns true only after a click, so a missing element fails the test here
        // instead of leaving later waits to time out.
        assertTrue(Boolean.TRUE.equals(clicked), "no " + selector + " with " + text);
    }

    /**
     * Picks the file with File > Import in the page's file chooser, enters the name and description
     * in the properties form and returns the page once the import's results are shown.
     */
    static String importAsUser(String fileName, String name, String description, String... lines) throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        // The window loads its page more than once while it starts, and a new load drops the page's
        // dialogs; the import starts once a page has stayed loaded for a while.
        for (int i = 0; i < 20 && !Boolean.TRUE.equals(js(host, "window.importTestLoaded === true")); i++) {
            FxRunner.pageText(text -> text.contains(core.getString("free_edition_title")));
            js(host, "window.importTestLoaded = true;");
            Thread.sleep(1500);
        }
        // Each call gets its own temporary folder, and the lines are written in UTF-8, one line
        // per argument.
        File folder = Files.createTempDirectory("import").toFile();
        Files.write(new File(folder, fileName).toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);

        FxRunner.call(() -> {
            ((MenuBar) host.stage.getScene().lookup(".menu-bar")).getMenus().get(0).getItems().get(0).fire();
            return null;
        });
        FxRunner.pageText(text -> text.contains(core.getString("multiple_chooser_parent_folder")));
        // What a click on a folder row sends.
        js(host, "send('nav://fileChooserBrowse" + Codecs.base64Encode(folder.getAbsolutePath()) + "');");
        FxRunner.pageText(text -> text.contains(fileName));
        click(host, "#multiple_chooser_items td", fileName);
        // The chooser ignores a command that follows the previous one within 300 ms.
        Thread.sleep(400);
        click(host, "#multiple_chooser_footer button", "fileChooserSelected");

        FxRunner.pageText(text -> text.contains(core.getString("dict_props_name")));
        js(host, "$('pf_0').value = decode64('" + Codecs.base64Encode(name) + "');"
                + " $('pf_1').value = decode64('" + Codecs.base64Encode(description) + "');");
        click(host, "button", "propsOK");
        // Either title ends the wait, so a failed import also returns its page and the caller's
        // assertion reports it.
        return FxRunner.pageText(text -> text.contains(core.getString("option_import_successful_title"))
                || text.contains(core.getString("option_import_results_title")));
    }

    /** The home page's line with the number of articles of the profile's dictionaries. */
    static String articlesLine(MainController core, int count) {
        // The count appears twice in the arguments, raw and formatted for the default locale, so
        // the line matches the page whichever form the string uses.
        return core.formatString("splash_info_articles", count, NumberFormat.getInstance().format(count));
    }

    /** The number of articles the home page shows. */
    static int articlesShown(MainController core, String page) {
        // The count is found by trying 0, 1, 2 and so on up to 999,999 until the page holds the
        // matching line. The line must sit between two newlines: with 13 articles, the line for 3
        // could otherwise match inside the line for 13.
        for (int count = 0; count < 1000000; count++) {
            if (page.contains("\n" + articlesLine(core, count) + "\n")) {
                return count;
            }
        }
        throw new AssertionError(page);
    }

    /** Presses Home, as the user does, and returns the page once it is loaded anew. */
    static String home(FXAppHost host, MainController core) throws Exception {
        // A new page load clears window.beforeHome, which is how the loop below tells that Home
        // has replaced the page.
        js(host, "window.beforeHome = true; send('nav://home');");
        // The loop waits up to 300 rounds of 100 ms, so about 30 s, and then waits for the home
        // page's text either way.
        for (int i = 0; i < 300 && Boolean.TRUE.equals(js(host, "window.beforeHome === true")); i++) {
            Thread.sleep(100);
        }
        return FxRunner.pageText(text -> text.contains(core.getString("free_edition_title")) && text.contains(core.getString("dict_list_options")));
    }

    @Test
    void anImportedTabFileIsListedOnTheHomePageAndItsInformationShowsTheProperties() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        // Each run imports a new dictionary into the same storage folder; the name tells them apart.
        String name = "Marsupial Words " + Long.toString(System.nanoTime(), 36);
        // The count before the import is the baseline: the storage keeps the dictionaries of
        // earlier runs, so only the difference of 3 is checked.
        int before = articlesShown(core, home(host, core));
        String results = importAsUser("marsupials.txt", name, "Small marsupials, imported by the test.",
                "quollix\tA spotted marsupial.", "numbatix\tAn eater of termites.", "bilbyix\tA burrowing bandicoot.");
        String articles = core.getString("dict_info_articles") + " 3";
        assertTrue(results.contains(core.getString("option_import_successful_title")), results);
        assertTrue(results.contains(articles), results);

        // Closing the results dialog returns to a page that already lists the new name, before
        // Home builds it again.
        click(host, "#MODAL button", core.getString("dialog_ok"));
        String home = FxRunner.pageText(text -> text.contains(name));
        assertTrue(home.contains(name), home);
        // The Home button builds the page anew, with the numbers of the profile's dictionaries.
        home = home(host, core);
        assertTrue(home.contains(articlesLine(core, before + 3)), home);
        assertTrue(home.contains(name), home);

        // Clicking the dictionary's row opens its item menu; its About entry shows the description
        // and article count entered during the import.
        click(host, ".dict_item", name);
        FxRunner.pageText(text -> text.contains(core.getString("dict_item_about")));
        click(host, "#MODAL .dict_item", core.getString("dict_item_about"));
        String info = FxRunner.pageText(text -> text.contains("Small marsupials, imported by the test."));
        assertTrue(info.contains("Small marsupials, imported by the test."), info);
        assertTrue(info.contains(articles), info);
        click(host, "#MODAL button", core.getString("dialog_ok"));
    }

    @Test
    void aTextFileWithoutTabsGivesADictionaryWithoutArticles() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        String name = "Untabbed Lines " + Long.toString(System.nanoTime(), 36);
        // Lines without a tab are skipped (TabTextLineStep); the import itself still succeeds.
        String results = importAsUser("untabbed.txt", name, "No tab in any line.",
                "wombatix a line without a tab", "koalix another one");
        assertTrue(results.contains(core.getString("option_import_successful_title")), results);
        assertTrue(results.contains(core.getString("dict_info_articles") + " 0"), results);
        // FxRunner.host is the host that importAsUser started.
        click(FxRunner.host, "#MODAL button", core.getString("dialog_ok"));
    }
}
