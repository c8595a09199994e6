/*
 * Checks jobs the window does outside the page: the clipboard scanner turned on and off from the
 * menu bar, a query file in the user's home folder that is looked up when the window gains focus,
 * and a resize with the import chooser open. The first two tests import WORDS as "WindowWords" and
 * wait for an entry's text on the page. menuItem finds an item in the menu bar by its localized
 * text, and copy puts text on the system clipboard. Each test ends on the home page.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import org.junit.jupiter.api.Test;

/** The window's jobs outside the page: the clipboard scanner, the query file another program leaves, a resize. */
class WindowJobsTest {

    /** One dictionary for the window's jobs (the free edition looks up five at a time). */
    static final String[] WORDS = {"wombatia\tA burrowing marsupial.", "echidnoa\tA spiny anteater.", "bandicoota\tA small long-nosed marsupial.", "platypoxa\tAn egg-laying mammal."};

    /**
     * Menus and items are matched by localized text, so both arguments are string keys; the first
     * match is returned, and an AssertionError naming the item key is thrown when none matches.
     */
    static MenuItem menuItem(FXAppHost host, String menuKey, String itemKey) {
        for (Menu menu : ((MenuBar) host.stage.getScene().lookup(".menu-bar")).getMenus()) {
            if (menu.getText().equals(host.getString(menuKey))) {
                for (MenuItem item : menu.getItems()) {
                    if (item.getText().equals(host.getString(itemKey))) {
                        return item;
                    }
                }
            }
        }
        throw new AssertionError("no " + itemKey);
    }

    static void copy(String text) throws Exception {
        FxRunner.call(() -> {
            ClipboardContent content = new ClipboardContent();
            content.putString(text);
            // FxRunner.call hands back setContent's boolean, which no caller uses.
            return Clipboard.getSystemClipboard().setContent(content);
        });
    }

    @Test
    void theClipboardScannerLooksUpCopiedTextWhileItIsOn() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("WindowWords", WORDS);
        // Unrelated text is already on the clipboard when the scanner is turned on.
        copy("something copied before");
        CheckMenuItem scanner = (CheckMenuItem) menuItem(host, "desktop_menu_scanner", "desktop_menu_item_clipboard_scanner");
        // A click on the check item ticks it and fires its action.
        FxRunner.call(() -> { scanner.setSelected(true); scanner.fire(); return null; });
        // The menu applies the toggle 100 ms later; what is on the clipboard then is not looked up.
        Thread.sleep(300);
        copy("wombatia");
        // Once the scanner is on, the copied word is looked up and its entry shown.
        String page = FxRunner.pageText(text -> text.contains("A burrowing marsupial."));
        assertTrue(page.contains("A burrowing marsupial."), page);
        FxRunner.call(() -> { scanner.setSelected(false); scanner.fire(); return null; });
        Thread.sleep(300);
        copy("echidnoa");
        // Gives a lookup 1.5 s that should not happen; the page is then read at once with a
        // condition that always holds.
        Thread.sleep(1500);
        assertFalse(FxRunner.pageText(text -> true).contains("A spiny anteater."));
        FxRunner.home();
    }

    @Test
    void aQueryLeftInTheHomeFileIsLookedUpWhenTheWindowGainsFocus() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("WindowWords", WORDS);
        // Saved so that the finally block can put the real home folder back.
        String home = System.getProperty("user.home");
        File folder = Files.createTempDirectory("home").toFile();
        File query = new File(folder, ".AlpusQuery");
        // The query file, named .AlpusQuery, goes into a fresh temporary folder, which then stands
        // as the home folder.
        Files.write(query.toPath(), "bandicoota".getBytes(StandardCharsets.UTF_8));
        System.setProperty("user.home", folder.getAbsolutePath());
        try {
            // What the stage's focused property reports when the window gains focus.
            FxRunner.call(() -> { new HomeFileListener(host).changed(host.stage.focusedProperty(), false, true); return null; });
        } finally {
            // Put back even when the listener call throws, so later tests see the real home
            // folder.
            System.setProperty("user.home", home);
        }
        String page = FxRunner.pageText(text -> text.contains("A small long-nosed marsupial."));
        // The lookup shows the word and the query file is gone afterwards.
        assertTrue(page.contains("A small long-nosed marsupial.") && !query.exists(), page);
        FxRunner.home();
    }

    @Test
    void aResizeKeepsTheOpenChooserAndCollapsesTheIdleWordListPane() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        String parent = core.getString("multiple_chooser_parent_folder");
        // The import URL is handed to isBlockedUrl on the window's thread, and the chooser's
        // parent-folder entry is then waited for.
        FxRunner.call(() -> core.isBlockedUrl("nav://import"));
        FxRunner.pageText(text -> text.contains(parent));
        // The word list is fixed at 250 px and the window made 20 px narrower.
        FxRunner.call(() -> { FXAppHost.setFixedWidth(host.suggestionList, 250); host.stage.setWidth(host.stage.getWidth() - 20); return null; });
        Thread.sleep(2500);
        // After the fixed 2.5 s wait, the list pane has collapsed to width 0 while the chooser
        // stays.
        assertTrue(FxRunner.call(() -> host.suggestionList.getWidth()) == 0);
        assertTrue(FxRunner.pageText(text -> text.contains(parent)).contains(parent));
        // The 20 px are given back, so later tests get the window at its former width.
        FxRunner.call(() -> { host.stage.setWidth(host.stage.getWidth() + 20); return null; });
        FxRunner.home();
    }
}
