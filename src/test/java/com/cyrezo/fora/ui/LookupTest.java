/*
 * Looks up words through the desktop window's input field and checks the articles the page shows.
 * Each test imports its own small dictionary with TestDictionaries.importWords under a distinct
 * name and then types the word. typeAndEnter and script do their work on the FX thread through
 * FxRunner.call, and the tests wait on page text through FxRunner.pageText. The cases are Enter on
 * a word, a pick from the suggestion list, an unknown word, following a link and Back, and the
 * five-dictionary limit of the free edition.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import org.junit.jupiter.api.Test;

class LookupTest {

    /** Types the word into the input field and presses Enter, as the user does. */
    static void typeAndEnter(FXAppHost host, String word) throws Exception {
        FxRunner.call(() -> {
            host.inputField.setText(word);
            // A KEY_PRESSED event for Enter is fired straight at the field, with no modifier keys,
            // after its text has been set.
            host.inputField.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
            return null;
        });
    }

    /** Runs a script in the page and returns its text result. */
    static String script(FXAppHost host, String script) throws Exception {
        // String.valueOf turns a null or non-string result into text, so the result "null" stands
        // for a script with no value.
        return FxRunner.call(() -> String.valueOf(host.webEngine.executeScript(script)));
    }

    @Test
    void enterShowsTheArticleWithItsDictionaryName() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("LookupEnterWords", "quokkalo\tA small wallaby of the south-west.");
        typeAndEnter(host, "quokkalo");
        String page = FxRunner.pageText(text -> text.contains("small wallaby"));
        assertTrue(page.contains("A small wallaby of the south-west."), page);
        assertTrue(page.contains("LookupEnterWords"), page);
    }

    @Test
    void typingListsTheMatchingWordsAndAPickShowsTheArticle() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("LookupSuggestWords", "bilbyona\tA desert bandicoot.", "bilbyoxe\tA bigger bandicoot.");
        FxRunner.call(() -> {
            // Only the text is set, with no Enter, so the page's word list is what responds.
            host.inputField.setText("bilbyo");
            return null;
        });
        String list = "";
        // The list is polled every 100 ms for up to about 10 s until the second word appears; the
        // script yields an empty string while LIST does not exist yet.
        for (int i = 0; i < 100 && !list.contains("bilbyoxe"); i++) {
            Thread.sleep(100);
            list = script(host, "$('LIST') ? $('LIST').innerText : ''");
        }
        assertTrue(list.contains("bilbyona") && list.contains("bilbyoxe"), list);
        // The second list item is clicked, and the test expects it to bring up the bigger
        // bandicoot's article.
        script(host, "document.getElementsByClassName('list_item')[1].click()");
        String page = FxRunner.pageText(text -> text.contains("A bigger bandicoot."));
        assertTrue(page.contains("A bigger bandicoot."), page);
    }

    @Test
    void aWordNoDictionaryHoldsShowsTheNotFoundMessage() throws Exception {
        FXAppHost host = FxRunner.start();
        // The expected message comes from the controller itself, so the check holds in any
        // language the strings are in.
        String message = MainController.getInstance().notFoundMessage("zzqvxnoword", true, true);
        typeAndEnter(host, "zzqvxnoword");
        String page = FxRunner.pageText(text -> text.contains(message));
        assertTrue(page.contains(message), page);
    }

    @Test
    void aLinkLooksUpItsTargetAndBackReturns() throws Exception {
        FXAppHost host = FxRunner.start();
        // The braces around quollina in the first article are what the page shows as a hyperlink
        // element, and they point to the second word of the same dictionary.
        TestDictionaries.importWords("LookupLinkWords", "numbatto\tA termite eater, kin of the {quollina}.", "quollina\tA spotted marsupial cat.");
        typeAndEnter(host, "numbatto");
        FxRunner.pageText(text -> text.contains("termite eater"));
        script(host, "document.getElementsByTagName('hyperlink')[0].click()");
        String page = FxRunner.pageText(text -> text.contains("spotted marsupial"));
        // After the link the old article must be gone, so the page was replaced and not extended.
        assertTrue(page.contains("A spotted marsupial cat.") && !page.contains("termite eater"), page);
        // The toolbar's Back button (command 2), pressed and released.
        FxRunner.call(() -> {
            host.selectItem(2, false);
            host.selectItem(2, true);
            return null;
        });
        page = FxRunner.pageText(text -> text.contains("termite eater"));
        assertTrue(page.contains("A termite eater"), page);
    }

    @Test
    void theFreeEditionShowsArticlesOfAtMostFiveDictionaries() throws Exception {
        FXAppHost host = FxRunner.start();
        // Six dictionaries define the same word, one more than the limit checked below.
        for (int i = 1; i <= 6; i++) {
            TestDictionaries.importWords("LookupLimitWords" + i, "dasyuroxa\tA quoll, as told by dictionary " + i + ".");
        }
        typeAndEnter(host, "dasyuroxa");
        FxRunner.pageText(text -> text.contains("A quoll, as told"));
        // The pause gives the rest of the results time to arrive after the first one shows, so a
        // count of 5 means the page stopped there and did not simply fall behind.
        Thread.sleep(1000);
        assertEquals("5", script(host, "String(document.getElementsByClassName('result_source').length)"));
    }
}
