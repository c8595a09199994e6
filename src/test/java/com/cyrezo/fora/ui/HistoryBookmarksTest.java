/*
 * Checks bookmarks and lookup history through the window. Words are imported as a small dictionary
 * and looked up by typing. The lists are then opened from the menu bar or the toolbar's More menu
 * and checked by counting and ordering the word in the page text. The helpers read the page's
 * MODAL element, where menus and messages show, rather than the whole body. The persistent-history
 * setting is turned back off in a finally block.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import org.junit.jupiter.api.Test;

class HistoryBookmarksTest {

    /**
     * Waits until the page has stayed loaded for a while: a page loaded anew (the window starting,
     * a dictionary added) drops the dialogs and panels shown on it.
     */
    static void settle(FXAppHost host) throws Exception {
        // A marker set on the window object survives only while no reload happens, so the loop
        // ends after one quiet 1.5 s round, or after 20 rounds.
        for (int i = 0; i < 20 && !Boolean.TRUE.equals(ImportTest.js(host, "window.settledMark === true")); i++) {
            ImportTest.js(host, "window.settledMark = true;");
            Thread.sleep(1500);
        }
        // A dialog an earlier test left open would stay ahead of this test's dialogs.
        FxRunner.closeDialogs();
    }

    /** The text of the page's open dialog. */
    static String modal(FXAppHost host) throws Exception {
        // Empty when the dialog is absent or hidden, so waiting can simply test for text.
        return LookupTest.script(host, "$('MODAL') && $('MODAL').style.display != 'none' ? $('MODAL').innerText : ''");
    }

    /** Waits until the page's dialog shows the text, and returns the dialog's text. */
    static String awaitModal(FXAppHost host, String text) throws Exception {
        String shown = "";
        // Polls for up to about 30 s and returns the last dialog text, matching or not.
        for (int i = 0; i < 300 && !shown.contains(text); i++) {
            Thread.sleep(100);
            shown = modal(host);
        }
        return shown;
    }

    /** Opens the toolbar's More menu (command 5) and picks the item, as the user does. */
    static void more(FXAppHost host, String item) throws Exception {
        pick(host, () -> {
            host.selectItem(5, false);
            host.selectItem(5, true);
            return null;
        }, item);
    }

    /** Runs the action that opens a menu in the page, and picks the item once the menu shows it. */
    static void pick(FXAppHost host, java.util.concurrent.Callable<?> open, String item) throws Exception {
        // The opening action runs on the JavaFX thread; the item is picked afterwards from this
        // thread.
        FxRunner.call(open);
        choose(host, item);
    }

    /** Picks the item of the page's menu once it shows. */
    static void choose(FXAppHost host, String item) throws Exception {
        awaitModal(host, item);
        ImportTest.click(host, "#MODAL .dict_item", item);
    }

    /** Fires the menu bar's item. */
    static void menu(FXAppHost host, int menu, int item) throws Exception {
        FxRunner.call(() -> {
            // Items are taken by index; the tests use 0,2 for Settings, 1,0 for the history list
            // and 1,1 for the bookmarks list.
            MenuItem chosen = ((MenuBar) host.stage.getScene().lookup(".menu-bar")).getMenus().get(menu).getItems().get(item);
            chosen.fire();
            return null;
        });
    }

    /** Ticks or clears Settings > Persistent history (File > Settings) and saves. */
    static void keepHistory(FXAppHost host, boolean on) throws Exception {
        MainController core = MainController.getInstance();
        menu(host, 0, 2);
        FxRunner.pageText(text -> text.contains(core.getString("settings_persistent_history_title")));
        // Done through rebuild because saving rebuilds the page. The last checkbox of the settings
        // page is set, then the button whose onclick mentions settingsSave is clicked.
        FxRunner.rebuild(() -> host.webEngine.executeScript("var boxes = document.querySelectorAll('input[type=checkbox]');"
                + " boxes[boxes.length - 1].checked = " + on + ";"
                + " Array.prototype.slice.call(document.querySelectorAll('button'))"
                + ".filter(function (b) { return String(b.getAttribute('onclick')).indexOf('settingsSave') != -1; })[0].click();"));
        settle(host);
    }

    static int count(String text, String word) {
        // The limit of -1 keeps trailing empty parts, so a word at the end still counts: "x a x"
        // split on "x" gives 3 parts, count 2. The word is a regular expression; the words used
        // are plain letters.
        return text.split(word, -1).length - 1;
    }

    /** The list's text once the list box is shown anew. */
    static String list(FXAppHost host, String title, String word) throws Exception {
        return FxRunner.pageText(text -> text.contains(title) && text.contains(word));
    }

    @Test
    void aBookmarkIsListedInViewBookmarksOpensItsArticleExportsAndIsDeleted() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("HistoryBookmarkWords", "wallabeex\tA small kangaroo of the bush.");
        settle(host);
        LookupTest.typeAndEnter(host, "wallabeex");
        FxRunner.pageText(text -> text.contains("small kangaroo"));
        // Bookmarks the word whose article is shown.
        more(host, MainController.menuAddBookmark);
        String added = core.formatString("bookmarks_added", -1, "wallabeex");
        assertTrue(FxRunner.pageText(text -> text.contains(added)).contains(added));

        FxRunner.home();
        settle(host);
        menu(host, 1, 1);
        String title = core.getString("bookmarks_title");
        String shown = list(host, title, "wallabeex");
        // The count may exceed one if the list already held the word, so the later check compares
        // against it rather than a fixed number.
        int before = count(shown, "wallabeex");
        assertTrue(before >= 1, shown);

        // A click on the entry looks its word up.
        ImportTest.click(host, "a", "wallabeex");
        // The list must be gone and the word's article shown.
        assertTrue(FxRunner.pageText(text -> text.contains("small kangaroo") && !text.contains(title)).contains("small kangaroo"));

        // More > Export > bookmarks writes the list's words to a text file in the home folder.
        File home = Files.createTempDirectory("bookmarks").toFile();
        // user.home points at an empty temp folder only during the export, so the exported file is
        // the folder's only file; the finally block restores it even on failure.
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getAbsolutePath());
        try {
            more(host, MainController.menuExport);
            choose(host, core.getString("export_bookmarks"));
            awaitModal(host, MainController.operationSuccessTitle);
        } finally {
            System.setProperty("user.home", userHome);
        }
        File[] files = home.listFiles();
        assertEquals(1, files.length);
        assertTrue(Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8).contains("wallabeex"));
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));

        // The newest entry's delete mark removes it from the list.
        menu(host, 1, 1);
        list(host, title, "wallabeex");
        ImportTest.click(host, "span", "dlist://delete");
        // The list is shown anew, or, when it is empty, closed with the code's empty message.
        String empty = core.getString("bookmarks_no_more_items");
        // While the list is shown, only the text after its title is counted, so the word elsewhere
        // on the page does not count.
        String after = FxRunner.pageText(text -> text.contains(title)
                ? count(text.substring(text.indexOf(title)), "wallabeex") == before - 1 : text.contains(empty));
        assertEquals(before - 1, after.contains(title) ? count(after.substring(after.indexOf(title)), "wallabeex") : 0, after);
        FxRunner.home();
    }

    @Test
    void keptHistoryListsTheLookupsNewestFirstAndDeleteAllEmptiesIt() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("HistoryOrderWords", "dunnartia\tA mouse-sized marsupial.",
                "potoroxa\tA rat-kangaroo.", "bettongix\tAnother rat-kangaroo.");
        settle(host);
        // The try block ensures the setting is cleared again even when an assertion fails.
        keepHistory(host, true);
        try {
            for (String word : new String[]{"dunnartia", "potoroxa", "bettongix"}) {
                LookupTest.typeAndEnter(host, word);
                // Waits for each article so that every lookup is recorded before the next one.
                FxRunner.pageText(text -> text.contains(word) && (text.contains("marsupial") || text.contains("rat-kangaroo")));
            }
            menu(host, 1, 0);
            String title = core.getString("history_title");
            String page = list(host, title, "dunnartia");
            page = page.substring(page.indexOf(title));
            // Newest first: bettongix, then potoroxa, then dunnartia.
            assertTrue(page.indexOf("bettongix") < page.indexOf("potoroxa") && page.indexOf("potoroxa") < page.indexOf("dunnartia"), page);

            // The page button opens the list's options; delete all asks first.
            pick(host, () -> host.webEngine.executeScript("send('nav://dlist://options');"), MainController.deleteAllTitle);
            // The confirmation shows; OK deletes every entry.
            awaitModal(host, core.getString("dialog_ok"));
            ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
            FxRunner.pageText(text -> !text.contains("bettongix"));
            menu(host, 1, 0);
            // Reopening the emptied list shows the empty-list message.
            String empty = core.getString("bookmarks_no_more_items");
            assertTrue(FxRunner.pageText(text -> text.contains(empty)).contains(empty));
        } finally {
            keepHistory(host, false);
        }

        // With the setting off, View history tells that history is not kept.
        menu(host, 1, 0);
        String off = core.getString("history_not_enabled_message");
        assertTrue(awaitModal(host, off).contains(off));
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        FxRunner.home();
    }

    @Test
    void clearHistoryEmptiesTheBrowseListAndLookupsStillShowArticles() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("HistoryClearWords", "kowarrix\tA crested marsupial mouse.");
        settle(host);
        LookupTest.typeAndEnter(host, "kowarrix");
        FxRunner.pageText(text -> text.contains("crested marsupial"));
        more(host, MainController.menuClearHistory);
        // The shown article goes away when history is cleared.
        FxRunner.pageText(text -> !text.contains("crested marsupial"));

        LookupTest.typeAndEnter(host, "kowarrix");
        String page = FxRunner.pageText(text -> text.contains("crested marsupial"));
        assertTrue(page.contains("A crested marsupial mouse."), page);

        // More > History lists the one lookup since, by its word.
        more(host, MainController.menuHistory);
        String modal = awaitModal(host, "kowarrix");
        // Only the lookup made after clearing is listed, once.
        assertEquals(1, count(modal, "kowarrix"), modal);
        // The entry is listed by its word; no # appears in the dialog.
        assertFalse(modal.contains("#"), modal);
        ImportTest.click(host, "#MODAL button", MainController.cancelText);
        FxRunner.home();
    }
}
