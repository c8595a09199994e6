/*
 * Checks two parts of the core. Page commands sent through isBlockedUrl queue message dialogs that
 * show one at a time, each closed by its first button. getString and formatString take a string
 * from the chosen language, fall back to English when it is missing, and give null for an unknown
 * key. The language test saves the preferences, which rebuilds the page, and always restores
 * English in finally.
 */
package com.cyrezo.fora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.ui.FxRunner;
import com.cyrezo.fora.util.Codecs;
import org.junit.jupiter.api.Test;

/** Page commands reach the core through isBlockedUrl; the core's strings come from the chosen language. */
class MainControllerTest {

    /** Clicks the first button of the modal dialog on the page, as the user does. */
    static void clickModalButton(MainController core) throws Exception {
        FxRunner.call(() -> {
            core.runScript("document.querySelector('#MODAL button').click();");
            return null;
        });
    }

    /** Saves the preferences, which rebuilds the page, and waits until the page is ready again. */
    static void savePreferences(MainController core) throws Exception {
        // FxRunner.rebuild runs the save and then waits for the rebuilt page, so the next
        // getString sees the new language.
        FxRunner.rebuild(() -> {
            core.savePreferences();
            return null;
        });
    }

    @Test
    void messageCommandsShowTheirDialogsOneAtATime() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        FxRunner.pageText(text -> text.contains(core.getString("free_edition_title")));

        // Holds angle brackets, an ampersand and quotes, so finding it verbatim in the page text
        // shows it was printed as text and not read as markup.
        String first = "Koalas sleep <20> hours & eat \"leaves\".";
        String second = "Wombats dig burrows.";
        // A msg command is base64 title, a comma, then base64 message. isBlockedUrl returns true
        // when the core takes the URL as its own command.
        assertTrue(FxRunner.call(() -> core.isBlockedUrl("msg://" + Codecs.base64Encode("Koala facts") + "," + Codecs.base64Encode(first))));
        // An empty title gives the default title.
        assertTrue(FxRunner.call(() -> core.isBlockedUrl("msg://," + Codecs.base64Encode(second))));

        String page = FxRunner.pageText(text -> text.contains(first));
        assertTrue(page.contains("Koala facts") && page.contains(first), page);
        // The second message is already queued, but it must not show while the first dialog is
        // still open.
        assertFalse(page.contains(second), page);

        clickModalButton(core);
        page = FxRunner.pageText(text -> text.contains(second));
        assertTrue(page.contains(core.getString("dialog_message_title")) && page.contains(second), page);
        assertFalse(page.contains(first), page);

        clickModalButton(core);
        // Waits for the last dialog to close, so the next test starts with no dialog open.
        page = FxRunner.pageText(text -> !text.contains(second));
        assertFalse(page.contains(second), page);
    }

    @Test
    void aStringMissingInTheChosenLanguageComesInEnglish() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        try {
            core.preferences.language = "de";
            savePreferences(core);
            assertEquals("Datei", core.getString("desktop_menu_file"));
            // strings_de.xml has neither of these.
            assertEquals("OK", core.getString("dialog_ok"));
            assertEquals("7 dictionaries", core.formatString("splash_info_dicts", 7, 7));
            // A key that no language holds gives nothing (it once recursed until the stack overflowed).
            assertNull(core.getString("no_such_key"));
            assertNull(core.formatString("no_such_key", 2, 2));
        } finally {
            // Restored and saved even when an assertion fails, so later tests read English
            // strings.
            core.preferences.language = "en";
            savePreferences(core);
        }
        assertEquals("File", core.getString("desktop_menu_file"));
    }
}
