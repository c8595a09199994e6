/*
 * Works the toolbar through host.selectItem. press starts a press, waits the given time and ends
 * it, so the 100 ms presses and the 800 ms holds below reach different actions. importOrchard adds
 * two small dictionaries once per run, guarded by a static flag, and all three tests look up words
 * from them. await polls a page script until its value holds the expected text, and the test then
 * asserts that value. Each test goes back to the home page at the end, so the next one starts from
 * there.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import org.junit.jupiter.api.Test;

/** The toolbar's five buttons: a press runs the button's first action, a hold its second. */
class ToolbarButtonsTest {

    /**
     * Set before the words are imported, so an import that throws is not tried again in the same
     * run.
     */
    static boolean imported;

    /**
     * Two dictionaries that both hold "cherry", and words around it, imported once per run: adding
     * them rebuilds the page a moment later, which is waited for.
     */
    static synchronized void importOrchard() throws Exception {
        // The method is synchronized, so two callers at the same moment still import only once.
        if (imported) {
            return;
        }
        imported = true;
        // "cherry" is in both dictionaries, so a lookup gets two results; cherries, cherrywood and
        // cherrying fill the word list around it.
        TestDictionaries.importWords("OrchardFruits",
                "cherry\tA small round red stone fruit. A cherry pie is full of cherries.",
                "cherries\tMore than one cherry.",
                "cherrywood\tThe reddish wood of the cherry tree.");
        TestDictionaries.importWords("OrchardTrees",
                "cherry\tA tree of the rose family; the cherry blossoms in spring.",
                "cherrying\tPicking cherries.");
        // Waits out the rebuild that follows the import, then goes home so the tests start from
        // the home page.
        Thread.sleep(1500);
        FxRunner.home();
    }

    /** Presses the toolbar button (1 to 5) and releases it after the given time. */
    static void press(FXAppHost host, int button, long heldMillis) throws Exception {
        Thread.sleep(1100); // apart from the previous press, so it is neither a double press nor held short
        FxRunner.call(() -> {
            // The call with false starts the press and the one with true ends it, heldMillis
            // later.
            host.selectItem(button, false);
            return null;
        });
        Thread.sleep(heldMillis);
        FxRunner.call(() -> {
            host.selectItem(button, true);
            return null;
        });
    }

    static String script(FXAppHost host, String script) throws Exception {
        return LookupTest.script(host, script);
    }

    /** Waits until the script's result satisfies the text. */
    static String await(FXAppHost host, String script, String expected) throws Exception {
        String value = "";
        // Polls every 100 ms, at most 100 times, and returns the last value even when it never
        // held the text. An empty expected text is always contained, so the loop does not run and
        // "" comes back.
        for (int i = 0; i < 100 && !value.contains(expected); i++) {
            Thread.sleep(100);
            value = script(host, script);
        }
        return value;
    }

    @Test
    void listHidesAndShowsTheFoundWordsAndNextLooksUpTheFollowingOne() throws Exception {
        FXAppHost host = FxRunner.start();
        importOrchard();
        FxRunner.call(() -> {
            host.inputField.setText(""); // a change even when the field already reads "cherr"
            host.inputField.setText("cherr");
            return null;
        });
        // The found words are listed in the page, or in the window's own list with the split layout.
        String words = await(host, "resultItems.join(',')", "cherrywood");
        // "cherries" comes before "cherry" because 'i' sorts before 'y'.
        assertTrue(words.startsWith("cherries,cherry,"), words);
        // Notes which layout is in use, since the List button is checked differently for each one.
        boolean inPage = !script(host, "$('LIST').innerText").isEmpty();
        script(host, "openResult(0)"); // what a click on the first word does
        await(host, "document.body.innerText", "More than one cherry.");

        // "cherries" is open, so Next should move to the word after it, "cherry"; the input field
        // is then polled for up to about 5 s.
        press(host, 4, 100); // Next
        String input = "";
        for (int i = 0; i < 50 && !input.equals("cherry"); i++) {
            Thread.sleep(100);
            input = FxRunner.call(() -> host.inputField.getText());
        }
        assertEquals("cherry", input);
        // The text is from the OrchardFruits entry for cherry.
        assertTrue(FxRunner.pageText(text -> text.contains("stone fruit")).contains("A small round red stone fruit."));

        press(host, 1, 100); // List
        // A fixed second instead of a poll, since in the page layout the expected result is an
        // empty list.
        Thread.sleep(1000);
        if (inPage) {
            // hides the word list in the page, and the next press shows it again, the word looked up marked
            assertEquals("", script(host, "$('LIST').innerText").trim());
            press(host, 1, 100);
            Thread.sleep(1000);
            // The list shown again marks "cherry", the word that Next looked up.
            assertEquals("cherry", script(host, "document.querySelector('.list_item.selected').innerText"));
        } else {
            // shows the words again in the window's list
            assertTrue(FxRunner.call(() -> host.suggestionList.getItems().toString()).contains("cherrywood"));
        }
        FxRunner.home();
    }

    @Test
    void holdingNextShowsTheOverviewAndAPickScrollsToThatResult() throws Exception {
        FXAppHost host = FxRunner.start();
        importOrchard();
        LookupTest.typeAndEnter(host, "cherry");
        FxRunner.pageText(text -> text.contains("rose family"));

        // Held for 800 ms, where the presses above last 100 ms.
        press(host, 4, 800); // Next held: the overview of the results
        // The modal is read only when it exists; the wait ends once the second dictionary's name
        // shows.
        String dialog = await(host, "$('MODAL') ? $('MODAL').innerText : ''", "OrchardTrees");
        assertTrue(dialog.contains("cherry - OrchardFruits") && dialog.contains("cherry - OrchardTrees"), dialog);
        // Room above and below the results, so the page has to scroll to show the one picked.
        script(host, "document.body.style.padding = '3000px 0'");
        // Picks the second item in the overview.
        script(host, "document.querySelector('#MODAL .dict_item:nth-child(2)').click()");
        // The script turns the comparison into the text "true" or "false": it passes once the
        // second result's source line sits within 100 px of the viewport's top.
        String top = await(host, "String(Math.round(document.getElementsByClassName('result_source')[1]"
                + ".getBoundingClientRect().top) < 100)", "true");
        assertEquals("true", top);
        // Picking a result also hides the overview.
        assertEquals("none", script(host, "$('MODAL').style.display"));
        FxRunner.home();
    }

    @Test
    void holdingBackListsThisSessionsWordsAndAPickShowsThatOne() throws Exception {
        FXAppHost host = FxRunner.start();
        importOrchard();
        // Two lookups in a row leave two words in the session's history.
        LookupTest.typeAndEnter(host, "cherrywood");
        FxRunner.pageText(text -> text.contains("reddish wood"));
        LookupTest.typeAndEnter(host, "cherrying");
        FxRunner.pageText(text -> text.contains("Picking cherries"));

        press(host, 2, 800); // Back held: the browsing history
        // The "%s" is removed so the fixed part of the title can be matched, whatever is filled in
        // there.
        String title = MainController.getInstance().getString("browse_history_title").replace("%s", "");
        String dialog = await(host, "$('MODAL') ? $('MODAL').innerText : ''", title);
        assertTrue(dialog.contains("cherrywood") && dialog.contains("cherrying"), dialog);
        // The entry is chosen by its text, not its position, since the order of the history is not
        // asserted.
        script(host, "Array.prototype.filter.call(document.querySelectorAll('#MODAL .dict_item'),"
                + " function (e) { return e.innerText.indexOf('cherrywood') >= 0; })[0].click()");
        String page = FxRunner.pageText(text -> text.contains("reddish wood"));
        // Only cherrywood's entry is shown, not the later cherrying.
        assertTrue(page.contains("The reddish wood of the cherry tree.") && !page.contains("Picking cherries"), page);

        // A short press of Back steps back from cherrywood, so its text leaves the page.
        press(host, 2, 100); // Back pressed: one step back from there
        page = FxRunner.pageText(text -> !text.contains("reddish wood"));
        assertFalse(page.contains("reddish wood"), page);
        FxRunner.home();
    }
}
