/*
 * Tests the search modes other than plain lookup: wildcard, phrase and any-order full text, fuzzy,
 * random entry and the popup lookup. Each test imports a small dictionary of made-up words, so the
 * expected matches are known. It runs one mode through the toolbar or the page, checks the word
 * list, article, highlight or toast, and returns home for the next test. The helpers poll the page
 * through LookupTest.script at 100 ms intervals and give back what they last saw, or fail with the
 * page text. Full-text tests first run upgrade, so the dictionary has its index.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import org.junit.jupiter.api.Test;

/** The other ways to search: wildcard, full text, fuzzy, random entry and the popup lookup. */
class SearchModesTest {

    /**
     * Clicks the item or button that reads label, once it is shown: in the open dialog, or with
     * dialog false on the page itself. Returns false if none shows up.
     */
    static boolean click(FXAppHost host, boolean dialog, String label, int tries) throws Exception {
        // The script acts only when the dialog's open state matches dialog. The dialog counts as
        // open when MODAL exists, is not hidden, and has content. It then clicks the first
        // .dict_item or button, in the dialog or on the whole page, whose trimmed text equals
        // label. label is pasted between single quotes, so a label that contains a quote would
        // break the script.
        String script = "(function(){var m=$('MODAL'),open=!!(m&&m.style.display!='none'&&m.innerHTML);"
                + "if(open!=" + dialog + ")return '';var e=(open?m:document).querySelectorAll('.dict_item,button');"
                + "for(var i=0;i<e.length;i++)if(e[i].textContent.trim()=='" + label + "'){e[i].click();return 'ok';}return '';})()";
        // Each try waits 100 ms: 150 tries is about 15 seconds for items that must come, and 20
        // tries is about 2 seconds where the item may never show.
        for (int i = 0; i < tries; i++) {
            if ("ok".equals(LookupTest.script(host, script))) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** Chooses label in the dialog that shows next. */
    static void choose(FXAppHost host, String label) throws Exception {
        if (!click(host, true, label, 150)) {
            // Fails with the whole page text, so the log shows what was on screen instead.
            fail("no dialog item " + label + ": " + FxRunner.pageText(text -> true));
        }
    }

    static void clickPage(FXAppHost host, String label) throws Exception {
        if (!click(host, false, label, 150)) {
            fail("nothing on the page reads " + label + ": " + FxRunner.pageText(text -> true));
        }
    }

    /** The page's list of found words, once it satisfies the condition. */
    static List<String> wordList(FXAppHost host, Predicate<List<String>> condition) throws Exception {
        // The condition is tested before the first reading, so a condition that holds for an empty
        // list returns at once without looking at the page.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 150 && !condition.test(items); i++) {
            Thread.sleep(100);
            String text = LookupTest.script(host, "Array.prototype.map.call(document.getElementsByClassName('list_item'),"
                    + " function (e) { return e.textContent; }).join('\\n')");
            // An empty text gives an empty list. Splitting "" would give one empty item and spoil
            // checks such as isEmpty.
            items = text.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(text.split("\n")));
        }
        return items;
    }

    /** Clicks the word in the list; its articles are shown. */
    static void pick(FXAppHost host, String item) throws Exception {
        // Clicks the first list item whose text equals item exactly. If no item matches, the
        // script fails on the missing element.
        LookupTest.script(host, "Array.prototype.filter.call(document.getElementsByClassName('list_item'),"
                + " function (e) { return e.textContent == '" + item + "'; })[0].click()");
    }

    static void type(FXAppHost host, String text) throws Exception {
        FxRunner.call(() -> {
            host.inputField.setText(text);
            return null;
        });
    }

    /** Presses a toolbar button (0 is the search button) and lets it go after holdMillis. */
    static void press(FXAppHost host, int button, long holdMillis) throws Exception {
        // selectItem is called with false to press and with true to release. How long the button
        // is held picks the behaviour: the tests hold for 1100 ms to get the mode dialog, and
        // press twice with no hold to get a double press.
        FxRunner.call(() -> {
            host.selectItem(button, false);
            return null;
        });
        Thread.sleep(holdMillis);
        FxRunner.call(() -> {
            host.selectItem(button, true);
            return null;
        });
    }

    static String toast(FXAppHost host, String expected) throws Exception {
        String text = "";
        // Reads the TOAST element's text for up to about 15 seconds and returns the last text, so
        // the caller's assertion can show a different message.
        for (int i = 0; i < 150 && !text.contains(expected); i++) {
            Thread.sleep(100);
            text = LookupTest.script(host, "$('TOAST') ? $('TOAST').textContent : ''");
        }
        return text;
    }

    /** Builds the dictionary's full-text index as the user does: its menu on the home page, Upgrade. */
    static void upgrade(FXAppHost host, String dictionary) throws Exception {
        MainController core = MainController.getInstance();
        FxRunner.home();
        // Clicking the dictionary's name on the home page opens its menu. The Move up entry shows
        // that the menu is up.
        clickPage(host, dictionary);
        FxRunner.pageText(text -> text.contains(core.getString("dict_item_move_up")));
        // The menu offers Upgrade only while the index is missing (the storage may be an earlier run's).
        if (click(host, true, core.getString("dict_item_upgrade"), 20)) {
            // Confirms the upgrade.
            choose(host, core.getString("dialog_ok"));
            // The report of the finished upgrade.
            FxRunner.pageText(text -> text.contains("1. " + dictionary));
            choose(host, core.getString("dialog_ok"));
        } else {
            // The index is already there, so the menu is closed with Cancel.
            choose(host, MainController.cancelText);
        }
    }

    @Test
    void theHeldSearchButtonAsksTheModeAndAWildcardListsTheMatchingWords() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("ModesWildWords", "dingolia\tA wild dog of the dunes.",
                "dingoxa\tA wild dog of the hills.", "xdingoxa\tNot a wild dog.");
        // "?" stands for one letter. dingoxa matches, while dingolia has two letters in that place
        // and xdingoxa has an extra letter in front.
        type(host, "dingo?a");
        // Holding the search button for 1100 ms brings up the mode dialog instead of a plain
        // search.
        press(host, 0, 1100);
        choose(host, core.getString("search_button_suggest_mode_wildcard"));
        // The mode dialog is followed by a choice of dictionary.
        choose(host, "ModesWildWords");
        assertEquals(List.of("dingoxa"), wordList(host, list -> list.equals(List.of("dingoxa"))));
        pick(host, "dingoxa");
        String page = FxRunner.pageText(text -> text.contains("of the hills"));
        assertTrue(page.contains("A wild dog of the hills."), page);
        FxRunner.home();
    }

    @Test
    void aDoubleEnterSearchesTheFullTextForTheWordsInTheirOrderAndMarksThem() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("ModesTextWords", "emuwrenix\tA tiny bird with a long tail.",
                "lyrebirdix\tA bird that is tiny when young.", "potorooix\tA small hopping marsupial.");
        upgrade(host, "ModesTextWords");
        // Two Enters about 100 ms apart make a phrase search. Only emuwrenix has "tiny bird" side
        // by side; lyrebirdix has both words but apart and in the other order.
        LookupTest.typeAndEnter(host, "tiny bird");
        Thread.sleep(100);
        LookupTest.typeAndEnter(host, "tiny bird");
        // The condition passes over a list that still holds the typed phrase.
        assertEquals(List.of("emuwrenix"), wordList(host, list -> !list.isEmpty() && !list.contains("tiny bird")));
        pick(host, "emuwrenix");
        FxRunner.pageText(text -> text.contains("long tail"));
        // Both words of the phrase must be marked in the article, read in lower case and in page
        // order.
        assertEquals("tiny,bird", LookupTest.script(host,
                "Array.prototype.map.call(document.querySelectorAll('span.highlight'), function (e) { return e.textContent.toLowerCase(); }).join(',')"));
        FxRunner.home();
    }

    @Test
    void theDoublePressedFirstButtonSearchesTheFullTextForTheWordsInAnyOrder() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("ModesAnyOrderWords", "galahrix\tA pink parrot that is loud.",
                "corellix\tA loud white parrot.", "rosellix\tA quiet bird.");
        upgrade(host, "ModesAnyOrderWords");
        // galahrix and corellix each contain both words in different orders, and rosellix contains
        // neither.
        type(host, "parrot loud");
        press(host, 1, 0);
        press(host, 1, 0);
        List<String> list = wordList(host, items -> items.contains("galahrix") && items.contains("corellix"));
        // Compared as sets, since the test does not rely on the order of the results.
        assertEquals(new HashSet<>(List.of("galahrix", "corellix")), new HashSet<>(list));
        FxRunner.home();
    }

    @Test
    void theHeldFirstButtonListsTheWordsSpelledLikeTheInput() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("ModesFuzzyWords", "quokkaro\tA fuzzy marsupial.", "quokkari\tAnother one.",
                "tasmanox\tA devil.");
        type(host, "quokkar");
        // Holding the first button for 1100 ms opens a choice of dictionary for the fuzzy search.
        press(host, 1, 1100);
        choose(host, "ModesFuzzyWords");
        // tasmanox, the word least like the input, is waited for so that the list is complete
        // before it is checked.
        List<String> list = wordList(host, items -> items.contains("tasmanox"));
        // quokkar is one letter short of both quokkaro and quokkari, so the two may come in either
        // order but must come ahead of tasmanox.
        assertEquals(Set.of("quokkaro", "quokkari"), new HashSet<>(list.subList(0, 2)), list.toString());
        assertEquals("tasmanox", list.get(2));
        pick(host, "quokkari");
        String page = FxRunner.pageText(text -> text.contains("Another one."));
        assertTrue(page.contains("Another one."), page);
        FxRunner.home();
    }

    @Test
    void theRandomButtonShowsOneArticleAndAnotherWhenAskedAgain() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("ModesRandomWords", "platypa\tThe first random article.",
                "echidnox\tThe second random article.");
        HashSet<String> seen = new HashSet<>();
        // Repeats until both articles have been seen, at most 30 times.
        for (int i = 0; i < 30 && seen.size() < 2; i++) {
            FxRunner.home();
            clickPage(host, core.getString("random"));
            // The profile's dictionaries to choose from, when it has more than one.
            click(host, true, "ModesRandomWords", 20);
            String page = FxRunner.pageText(text -> text.contains("random article."));
            // The != makes this an exclusive or: the page must show exactly one of the two
            // articles.
            assertTrue(page.contains("The first random article.") != page.contains("The second random article."), page);
            seen.add(page.contains("The first") ? "platypa" : "echidnox");
        }
        assertEquals(2, seen.size());
        FxRunner.home();
    }

    @Test
    void aWordDoubleClickedInAnArticleIsLookedUpInThePopup() throws Exception {
        FXAppHost host = FxRunner.start();
        TestDictionaries.importWords("ModesPopupWords", "wallabex\tA smaller cousin of the pademelox.",
                "pademelox\tA forest wallaby.");
        LookupTest.typeAndEnter(host, "wallabex");
        FxRunner.pageText(text -> text.contains("smaller cousin"));
        // Finds the first text node that contains pademelox and selects its nine characters (the
        // word's length). It then sends a bubbling dblclick to the text's parent element, the same
        // way a double-click on the word would.
        LookupTest.script(host, "(function(){var w=document.evaluate(\"//text()[contains(.,'pademelox')]\",document,null,9,null).singleNodeValue;"
                + "var at=w.nodeValue.indexOf('pademelox'),r=document.createRange();r.setStart(w,at);r.setEnd(w,at+9);"
                + "getSelection().removeAllRanges();getSelection().addRange(r);"
                + "w.parentNode.dispatchEvent(new MouseEvent('dblclick',{bubbles:true}));})()");
        String popup = "";
        for (int i = 0; i < 100 && !popup.contains("A forest wallaby."); i++) {
            Thread.sleep(100);
            // An empty string stands for a hidden popup. Otherwise the loop reads the popup's
            // visible text until the looked-up article shows.
            popup = LookupTest.script(host, "$('POPUP').style.display == 'none' ? '' : $('POPUP').innerText");
        }
        assertTrue(popup.contains("A forest wallaby."), popup);
        clickPage(host, "Close");
        // Close must hide the popup, not just empty it.
        assertEquals("none", LookupTest.script(host, "$('POPUP').style.display"));
        FxRunner.home();
    }

    @Test
    void aPatternOrFullTextSearchThatMatchesNothingSaysSo() throws Exception {
        FileUtilitiesTest.start();
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("ModesNothingWords", "bettongix\tA rat kangaroo.");
        // The only word is bettongix, so "zzq*" matches nothing.
        type(host, "zzq*");
        press(host, 0, 1100);
        choose(host, core.getString("search_button_suggest_mode_wildcard"));
        choose(host, "ModesNothingWords");
        assertTrue(toast(host, MainController.noResults).contains(MainController.noResults));
        FxRunner.home();
        type(host, "zzqnothing");
        // The return value is ignored. The step is there so that the dialog offering full-text
        // search shows, which is then chosen from.
        FxRunner.call(() -> core.isBlockedUrl("nav://more"));
        choose(host, core.getString("menu_full_text_search"));
        // Builds the expected message the same way the app does, with the searched word filled in.
        String message = core.formatString("full_text_not_found", -1, new Object[]{"zzqnothing"});
        assertTrue(toast(host, message).contains(message));
        FxRunner.home();
    }
}
