/*
 * Drives the More menu's tools against a page showing "cherries" from the orchard dictionaries,
 * plus a few cases of stacked and cancelled dialogs. modal reads the dialog's text when it is
 * visible, and more opens the menu and clicks an item by its exact label. Most tests end with
 * FxRunner.home, and the night-mode, web-search and clipboard tests put back what they changed, so
 * the next test starts on the home page with the same settings.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.ActivityHost;
import com.cyrezo.fora.MainController;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.Test;

/** The More menu (nav://more) and the page tools it offers, on a looked-up word of two dictionaries. */
class PageToolsTest {

    static String modal(FXAppHost host, String expected) throws Exception {
        // The script yields the dialog's text only while MODAL exists and is displayed, and an
        // empty string otherwise, so a closed dialog reads as "".
        return ToolbarButtonsTest.await(host, "$('MODAL') && $('MODAL').style.display != 'none' ? $('MODAL').innerText : ''", expected);
    }

    /** Opens the More menu as the page's More command does and picks the item with the label of key. */
    static void more(FXAppHost host, String key) throws Exception {
        String label = MainController.getInstance().getString(key);
        // The menu is opened by handing the command to the controller, as the page would, and the
        // result is ignored.
        MainController.getInstance().isBlockedUrl("nav://more");
        assertTrue(modal(host, label).contains(label), label);
        // Unlike ImportTest.click, the item must equal the label exactly, so a longer label that
        // contains it is not picked.
        ToolbarButtonsTest.script(host, "Array.prototype.filter.call(document.querySelectorAll('#MODAL .dict_item'),"
                + " function (e) { return e.innerText == '" + label + "'; })[0].click()");
    }

    static void lookUpCherries(FXAppHost host) throws Exception {
        FxRunner.start();
        // The orchard import gives the two dictionaries whose articles for "cherries" the tests
        // below count and fold.
        ToolbarButtonsTest.importOrchard();
        LookupTest.typeAndEnter(host, "cherries");
        FxRunner.pageText(text -> text.contains("rose family"));
    }

    @Test
    void findOnPageMarksTheOccurrencesAndNextOccurrenceMovesOn() throws Exception {
        FXAppHost host = FxRunner.start();
        lookUpCherries(host);
        more(host, "menu_find_on_page");
        modal(host, MainController.getInstance().getString("find_on_page_message"));
        // The first button of the prompt confirms the typed text.
        ToolbarButtonsTest.script(host, "$('modalPromptInput').value = 'cherr'; $('MODAL').getElementsByTagName('button')[0].click()");
        String marks = "String(document.querySelectorAll('span.occurrence').length)";
        // "cherries" and "cherry" in the fruit's article, "cherry" twice in the tree's.
        assertEquals("4", ToolbarButtonsTest.await(host, marks, "4"));
        // The script gives the position of the current mark among all marks, or -1 when none is
        // marked current.
        String current = "String(Array.prototype.indexOf.call(document.querySelectorAll('span.occurrence'), document.querySelector('span.occurrence.current')))";
        assertEquals("0", ToolbarButtonsTest.script(host, current));
        // Next held twice quickly: the Next button's double press is the next occurrence.
        ToolbarButtonsTest.press(host, 4, 50);
        FxRunner.call(() -> {
            host.selectItem(4, false);
            host.selectItem(4, true);
            return null;
        });
        assertEquals("1", ToolbarButtonsTest.await(host, current, "1"));
        // Going home leaves no marks or menus behind for the next test.
        FxRunner.home();
    }

    @Test
    void foldStemResultsFoldsTheArticlesOfAnotherWordForm() throws Exception {
        FXAppHost host = FxRunner.start();
        lookUpCherries(host);
        more(host, "menu_fold_stem_results");
        // One value per foldable article, in page order: "false,true" means the first article is
        // open and the second is folded.
        String folded = "String(Array.prototype.map.call(document.getElementsByClassName('foldable'), function (e) { return e.hasAttribute('isFolded'); }))";
        assertEquals("false,true", ToolbarButtonsTest.await(host, folded, "false,true"));
        // The wait holds until "rose family" is gone from the page text, so the folded article is
        // the one that contained it.
        assertFalse(FxRunner.pageText(text -> !text.contains("rose family")).contains("rose family"));
        FxRunner.home();
    }

    @Test
    void nightModeRebuildsThePageWithTheArticleStillShown() throws Exception {
        FXAppHost host = FxRunner.start();
        lookUpCherries(host);
        try {
            more(host, "menu_night_mode");
            String background = ToolbarButtonsTest.await(host, "getComputedStyle(document.body).backgroundColor", "rgb(0, 0, 0)");
            assertEquals("rgb(0, 0, 0)", background);
            String page = FxRunner.pageText(text -> text.contains("rose family"));
            assertTrue(page.contains("More than one cherry.") && page.contains("rose family"), page);
        } finally {
            // Day mode is set back in finally, so a failed check does not leave later tests on a
            // night page.
            more(host, "menu_day_mode");
            // The night page still shows the article until the rebuilt one has replaced it.
            ToolbarButtonsTest.await(host, "String(getComputedStyle(document.body).backgroundColor != 'rgb(0, 0, 0)')", "true");
            FxRunner.pageText(text -> text.contains("rose family"));
        }
        FxRunner.home();
    }

    @Test
    void fullScreenMovesTheWordListToTheWindowsListAndTheCloseButtonReturns() throws Exception {
        FXAppHost host = FxRunner.start();
        ToolbarButtonsTest.importOrchard();
        FxRunner.call(() -> {
            host.inputField.setText(""); // a change even when the field already reads "cherr"
            host.inputField.setText("cherr");
            return null;
        });
        // The wait is for the page's own result list before full screen moves that list into the
        // window.
        ToolbarButtonsTest.await(host, "resultItems.join(',')", "cherrywood");
        more(host, "menu_enter_fullscreen");
        // The window's list is polled every 100 ms for up to about 5 s until it has items.
        for (int i = 0; i < 50 && FxRunner.call(() -> host.suggestionList.getItems().size()) == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(FxRunner.call(() -> host.suggestionList.getItems().toString()).contains("cherrywood"));
        // In full screen the page's LIST is empty, so the words are shown only in the window's
        // list.
        assertEquals("", ToolbarButtonsTest.script(host, "$('LIST').innerText"));
        assertEquals("visible", ToolbarButtonsTest.script(host, "$('FULLSCREEN').style.visibility"));

        ToolbarButtonsTest.script(host, "$('FULLSCREEN').getElementsByTagName('button')[0].click()");
        assertTrue(ToolbarButtonsTest.await(host, "$('LIST').innerText", "cherrywood").contains("cherrywood"));
        assertEquals("hidden", ToolbarButtonsTest.script(host, "$('FULLSCREEN').style.visibility"));
        FxRunner.home();
    }

    @Test
    void searchTheWebOpensTheChosenEnginesPageForTheSearchText() throws Exception {
        FXAppHost host = FxRunner.start();
        lookUpCherries(host);
        MainController core = MainController.getInstance();
        ActivityHost platform = core.platform;
        List<String> opened = new CopyOnWriteArrayList<>();
        // The desktop's opener (showDocument) is the last step; every other call reaches the window.
        core.platform = (ActivityHost) Proxy.newProxyInstance(ActivityHost.class.getClassLoader(), new Class<?>[]{ActivityHost.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showDocument")) {
                        opened.add((String) args[0]);
                        return null;
                    }
                    return method.invoke(platform, args);
                });
        try {
            more(host, "menu_search_web");
            modal(host, "DuckDuckGo");
            ImportTest.click(host, "#MODAL .dict_item", "Bing");
            // The opened URL is polled for up to about 5 s.
            for (int i = 0; i < 50 && opened.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals("[http://www.bing.com/search?q=cherries]", opened.toString());
        } finally {
            // The real platform is put back even when the test fails, because core is shared by
            // all tests.
            core.platform = platform;
        }
        FxRunner.home();
    }

    @Test
    void theClipboardScannerItemSwitchesTheScannerAndTheWindowsMenuItemFollows() throws Exception {
        FXAppHost host = FxRunner.start();
        boolean before = MainController.getInstance().isClipboardScanning();
        // The item is switched twice, to the other state and back, so the setting ends as it was.
        for (boolean expected : new boolean[]{!before, before}) {
            more(host, "desktop_menu_item_clipboard_scanner");
            // The window's menu item is polled for up to about 5 s, and then both it and the
            // controller must agree.
            for (int i = 0; i < 50 && FxRunner.call(() -> host.clipboardScannerItem.isSelected()) != expected; i++) {
                Thread.sleep(100);
            }
            assertEquals(expected, MainController.getInstance().isClipboardScanning());
            assertEquals(expected, FxRunner.call(() -> host.clipboardScannerItem.isSelected()));
        }
    }

    @Test
    void dictionariesAddImportsTheChosenArchive() throws Exception {
        FXAppHost host = FxRunner.start();
        // The compressed archive is placed in a folder for the file chooser before the Add item is
        // picked from the dictionaries menu.
        File folder = ImportFormatsTest.folder("marsupials.dsl.dz");
        ImportFormatsTest.settle(host);
        more(host, "menu_dictionaries");
        modal(host, MainController.MENU_ADD);
        ImportTest.click(host, "#MODAL .dict_item", MainController.MENU_ADD);
        ImportFormatsTest.pick(folder, "marsupials.dsl.dz");
        // The Unicode choice is made before the import runs; the results must report 2 articles
        // and a lookup of koalix must show its article.
        ImportFormatsTest.choose("Unicode");
        ImportFormatsTest.results(ImportFormatsTest.articles(2));
        ImportFormatsTest.lookUp("koalix", "A tree-dwelling marsupial that eats eucalyptus.");
    }

    @Test
    void aCancelledPromptDoesNotComeBackOnHome() throws Exception {
        FXAppHost host = FxRunner.start();
        more(host, "menu_find_on_page");
        modal(host, MainController.getInstance().getString("find_on_page_message"));
        // The second button of the prompt is the one that dismisses it.
        ToolbarButtonsTest.script(host, "$('MODAL').getElementsByTagName('button')[1].click()");
        FxRunner.home();
        Thread.sleep(500);
        // "-" is not expected to appear; the test relies on modal returning the current text once
        // waiting ends, which is empty while no dialog shows.
        assertEquals("", modal(host, "-").trim());
    }

    @Test
    void aDialogOpenedFromAnotherOneIsShownAndTheOtherComesBackAfterIt() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        // A choice whose pick asks a question: the question covers the choice until answered.
        FxRunner.call(() -> {
            // Both dialogs are requested in one FX call, so the second has to wait its turn behind
            // the first.
            core.showChoiceDialog(index -> core.showConfirmDialog(yes -> { }, "Sure?", "Really pick it?"),
                    "Pick one", new String[]{"first", "second"});
            core.showChoiceDialog(index -> { }, "Pick again", new String[]{"third"});
            return null;
        });
        modal(host, "first");
        // Picking the first choice opens the question over it.
        ToolbarButtonsTest.script(host, "document.querySelector('#MODAL .dict_item').click()");
        assertTrue(modal(host, "Really pick it?").contains("Really pick it?"));
        ToolbarButtonsTest.script(host, "$('MODAL').getElementsByTagName('button')[1].click()");
        // Once the question is answered, the queued "Pick again" dialog is the one shown.
        assertTrue(modal(host, "third").contains("Pick again"));
        ToolbarButtonsTest.script(host, "$('MODAL').getElementsByTagName('button')[0].click()");
        // After the last dialog closes, nothing is left showing.
        assertEquals("", modal(host, "-").trim());
    }
}
