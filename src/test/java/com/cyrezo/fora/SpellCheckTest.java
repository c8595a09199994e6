/*
 * Imports a small Hunspell pair as a dictionary and runs the spell-check-and-suggest action twice.
 * It polls the core's list items until the misspelt word's suggestion appears, then expects the
 * no-suggestions text for a correctly spelt word. Each check types the word into the message
 * field, waits briefly, then runs the action on the FX thread.
 */
package com.cyrezo.fora;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.ui.FxRunner;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class SpellCheckTest {

    /** Types the word and runs the spell-check-and-suggest action. */
    static void spellCheck(MainController core, String word) throws Exception {
        FxRunner.call(() -> {
            core.platform.setMessage(word);
            return null;
        });
        // A short pause between setting the word and running the action, so the action reads the
        // new text.
        Thread.sleep(300);
        FxRunner.call(() -> {
            core.runAction(MainController.actionSpellCheckAndSuggest);
            return null;
        });
    }

    @Test
    void aMisspeltWordListsTheHunspellSuggestionsAndARightWordNone() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        Path source = Files.createTempDirectory("spell");
        for (String file : new String[] {"speltest.aff", "speltest.dic"}) {
            // Copies the bundled pair into a temp folder, because the importer takes a file on
            // disk. Only the .aff is passed, with the .dic beside it.
            Files.copy(SpellCheckTest.class.getResourceAsStream("/spell/" + file), source.resolve(file));
        }
        TestDictionaries.importFile("speltest", source.resolve("speltest.aff").toFile());
        // What a finished import does next: the spelling store loads the profile's Hunspell files.
        core.lookupServer.postRefresh();

        spellCheck(core, "banan");
        // The words listed (on the page, or in the window's list under the input field).
        String list = "";
        // Polls up to 100 times at 100 ms. A null listItems counts as an empty list, so the loop
        // keeps waiting instead of throwing.
        for (int i = 0; i < 100 && !list.contains("banana"); i++) {
            Thread.sleep(100);
            list = FxRunner.call(() -> String.join(",", core.listItems == null ? new String[0] : core.listItems));
        }
        assertTrue(list.contains("banana"), list);
        spellCheck(core, "lemons");
        // A correctly spelt word yields no list but the localized no-suggestions text on the page.
        String page = FxRunner.pageText(text -> text.contains(core.getString("no_suggestions")));
        assertTrue(page.contains(core.getString("no_suggestions")), page);
        FxRunner.home();
    }
}
