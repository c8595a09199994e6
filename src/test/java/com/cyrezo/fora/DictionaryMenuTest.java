/*
 * Checks that "Remove from profile" in a dictionary's menu takes the dictionary off the home page
 * by redrawing the list in place. A test dictionary is imported and shown, then a marker div is
 * added to the page by script. The menu is opened through the same nav URL a click sends, and its
 * item is clicked by script. The final page must still hold both the marker and the options row,
 * and must no longer hold the dictionary's name.
 */
package com.cyrezo.fora;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.ui.FxRunner;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class DictionaryMenuTest {

    @Test
    void removeFromProfileTakesTheDictionaryOffTheHomePageAtOnce() throws Exception {
        FxRunner.start();
        FxRunner.home();
        MainController core = MainController.getInstance();
        String name = "MenuRemoveWords";
        // The import publishes the profile, which lists the dictionary on the home page.
        TestDictionaries.importWords(name, "wallarook\tA hill kangaroo.");
        String options = core.getString("dict_list_options");
        assertTrue(FxRunner.pageText(text -> text.contains(name)).contains(name));

        // A mark on the page: it stays only if the list is redrawn in place, not by a page rebuild.
        String mark = "MenuRemoveMark";
        FxRunner.call(() -> {
            core.runScript("document.body.insertAdjacentHTML('beforeend', '<div>" + mark + "</div>');");
            return null;
        });
        FxRunner.pageText(text -> text.contains(mark));

        // The id sits at the same position in the parallel ids array as the name does in names,
        // and is read on the FX thread. If the name were missing, indexOf would give -1 and the
        // array access would throw.
        long id = FxRunner.call(() -> core.dictionarySet.ids[Arrays.asList(core.dictionarySet.names).indexOf(name)]);
        // A click on the dictionary opens its menu, and the user picks "Remove from profile".
        FxRunner.call(() -> core.isBlockedUrl("nav://dict://dict_menu" + id));
        String remove = core.getString("dict_item_remove_from_profile");
        FxRunner.pageText(text -> text.contains(remove));
        FxRunner.call(() -> {
            core.runScript("Array.prototype.slice.call(document.querySelectorAll('#MODAL .dict_item'))"
                    + ".filter(function (e) { return e.innerText == '" + remove + "'; })[0].click();");
            return null;
        });

        // Waits for both conditions together, so a page caught halfway through the redraw is not
        // taken as the result.
        String page = FxRunner.pageText(text -> text.contains(options) && !text.contains(name));
        assertTrue(page.contains(options) && page.contains(mark), page);
        assertFalse(page.contains(name), page);
    }
}
