/*
 * Runs the vocabulary exerciser end to end. It turns on the persistent history, clears the history
 * file and looks up one word, so that this word is the only one the exerciser can ask. It then
 * fires the Exerciser menu's first item, answers through the dialog's nav command and expects the
 * word's article. The history setting and the home page are restored in finally.
 */
package com.cyrezo.fora;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.ui.FxRunner;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.Test;

/** Exerciser > Vocabulary exerciser asks a word from the browsing history kept on disk. */
class ExerciserTest {

    /**
     * Searches every open Stage for a scene with a menu bar and matches the menu by its title in
     * the current language, so it works in any language. Returns the menu's first item, and throws
     * AssertionError when no window has that menu.
     */
    static MenuItem exerciserItem(MainController core) {
        for (Window window : Window.getWindows()) {
            if (window instanceof Stage && window.getScene().lookup(".menu-bar") != null) {
                for (Menu menu : ((MenuBar) window.getScene().lookup(".menu-bar")).getMenus()) {
                    if (menu.getText().equals(core.getString("desktop_menu_exerciser"))) {
                        return menu.getItems().get(0);
                    }
                }
            }
        }
        throw new AssertionError("no Exerciser menu");
    }

    @Test
    void theExerciserAsksAWordFromTheHistoryAndShowsItsArticleAfterTheAnswer() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        // The same dictionary as WindowJobsTest (the free edition looks up five at a time).
        TestDictionaries.importWords("WindowWords", "wombatia\tA burrowing marsupial.", "echidnoa\tA spiny anteater.", "bandicoota\tA small long-nosed marsupial.", "platypoxa\tAn egg-laying mammal.");
        // Settings > keep the history: only then are looked-up words written to History.dlist.
        boolean kept = core.preferences.persistentHistory;
        // The old value is kept in kept and restored in finally, so later tests see the setting
        // they started with even if an assertion fails.
        core.preferences.persistentHistory = true;
        try {
            // Starts from an empty history file, so the one word searched next is the only word
            // the exerciser can pick.
            core.getBrowsingHistoryFile().delete();
            FxRunner.call(() -> { core.search("platypoxa"); return null; });
            FxRunner.pageText(text -> text.contains("An egg-laying mammal."));
            FxRunner.home();
            FxRunner.call(() -> { exerciserItem(core).fire(); return null; });
            String title = core.getString("desktop_menu_item_vocabulary_exerciser");
            String page = FxRunner.pageText(text -> text.contains(title));
            assertTrue(page.contains(title) && page.contains("platypoxa"), page);
            // The answer sent differs from the word asked. The assertion below expects the article
            // all the same.
            FxRunner.call(() -> core.isBlockedUrl("nav://dialog_enteredplatypus"));
            page = FxRunner.pageText(text -> text.contains("An egg-laying mammal."));
            assertTrue(page.contains("An egg-laying mammal."), page);
        } finally {
            core.preferences.persistentHistory = kept;
            FxRunner.home();
        }
    }
}
