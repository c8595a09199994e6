/*
 * Drives the Customize menu through the first menu and the page's modal dialogs. One test sets the
 * article title colour to red and reads the computed colour of the first article title; it then
 * resets all settings and checks that the red is gone. The other test binds Help to the third
 * toolbar button and presses it; it then restores the default actions and checks that the button
 * goes home. Each helper waits for a dialog's text before clicking, so no step starts before its
 * dialog is shown.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TestDictionaries;
import javafx.scene.control.MenuBar;
import org.junit.jupiter.api.Test;

class CustomizeTest {

    /**
     * Fires the item at this index in the menu bar's first menu. Item 3 opens the Customize list
     * in both tests.
     */
    static void fileMenu(FXAppHost host, int item) throws Exception {
        FxRunner.call(() -> {
            ((MenuBar) host.stage.getScene().lookup(".menu-bar")).getMenus().get(0).getItems().get(item).fire();
            return null;
        });
    }

    /** Waits for the page's dialog to list the item, then clicks it. */
    static void choose(FXAppHost host, String item) throws Exception {
        FxRunner.pageText(text -> text.contains(item));
        ImportTest.click(host, "#MODAL .dict_item", item);
    }

    static void cancel(FXAppHost host, String title) throws Exception {
        // Waits for the dialog holding the title, then clicks its button labelled with the trimmed
        // cancel text.
        FxRunner.pageText(text -> text.contains(title));
        ImportTest.click(host, "#MODAL button", MainController.cancelText.trim());
    }

    static String titleColour(FXAppHost host) throws Exception {
        // Reads the computed CSS colour of the first article_title element, in the rgb(r, g, b)
        // form the assertions compare against.
        return LookupTest.script(host, "getComputedStyle(document.getElementsByClassName('article_title')[0]).color");
    }

    @Test
    void aColourChosenInCustomizeShowsOnTheArticle() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("CustomizeWords", "numbatox\tA banded anteater.");
        fileMenu(host, 3);
        choose(host, core.getString("customize_colors"));
        choose(host, core.getString("colors_item_article_title"));
        choose(host, core.getString("colors_color_red"));
        // Waits for the item's own dialog, whose text has the item name followed by " (", then
        // cancels out of it.
        cancel(host, core.getString("colors_item_article_title") + " (");
        // Closing the Customize menu rebuilds the page with the new colours.
        FxRunner.pageText(text -> text.contains(core.getString("customize_colors")));
        SettingsTest.clickAndRebuild(host, "#MODAL button", MainController.cancelText.trim());
        LookupTest.typeAndEnter(host, "numbatox");
        FxRunner.pageText(text -> text.contains("banded anteater"));
        assertEquals("rgb(255, 0, 0)", titleColour(host));

        // Customize > Reset all, confirmed, brings the default colours back.
        fileMenu(host, 3);
        choose(host, core.getString("customize_reset_all"));
        FxRunner.pageText(text -> text.contains(core.getString("customize_reset_all_message")));
        SettingsTest.clickAndRebuild(host, "#MODAL button", MainController.okText.trim());
        LookupTest.typeAndEnter(host, "numbatox");
        FxRunner.pageText(text -> text.contains("banded anteater"));
        // Checks only that the colour is no longer red, not which default came back.
        assertNotEquals("rgb(255, 0, 0)", titleColour(host));
        FxRunner.home();
    }

    /** Presses and releases the toolbar button as the mouse does. */
    @SuppressWarnings("unchecked")
    static void pressToolbarButton(FXAppHost host, int index) throws Exception {
        FxRunner.call(() -> {
            int found = 0;
            for (javafx.scene.Node node : host.stage.getScene().getRoot().lookupAll(".button")) {
                javafx.scene.control.Button button = (javafx.scene.control.Button) node;
                // Only buttons whose press handler is a ListItemSelectHandler are counted, so
                // index 2 means the third such button. The handlers get null events, so they must
                // not read the event.
                if (button.getOnMousePressed() instanceof ListItemSelectHandler && found++ == index) {
                    button.getOnMousePressed().handle(null);
                    button.getOnMouseReleased().handle(null);
                }
            }
            return null;
        });
    }

    @Test
    void anActionBoundToAToolbarButtonRunsOnItsPress() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        FxRunner.home();
        fileMenu(host, 3);
        choose(host, core.getString("customize_actions"));
        String tap = core.getString("actions_toolbar_button_3") + ": " + core.getString("actions_button_tap");
        choose(host, tap);
        // Removes Home and adds Help as the button's action. The dialog then lists the action as
        // "1. " plus its name, which the next cancel waits for.
        choose(host, core.getString("actions_remove_action"));
        choose(host, core.getString("actions_action_home"));
        choose(host, core.getString("actions_add_action"));
        choose(host, core.getString("actions_action_help"));
        cancel(host, "1. " + core.getString("actions_action_help"));
        cancel(host, tap);
        // Back at the Customize list, the last cancel closes it and rebuilds the page.
        FxRunner.pageText(text -> text.contains(core.getString("customize_colors")));
        SettingsTest.clickAndRebuild(host, "#MODAL button", MainController.cancelText.trim());

        pressToolbarButton(host, 2);
        assertTrue(FxRunner.pageText(text -> text.contains("File > Import")).contains("File > Import"));
        ImportTest.click(host, "button", "hideMessage");

        // Customize > Actions > Defaults gives the button its Home back.
        fileMenu(host, 3);
        choose(host, core.getString("customize_actions"));
        choose(host, core.getString("actions_default"));
        FxRunner.pageText(text -> text.contains(core.getString("customize_colors")));
        SettingsTest.clickAndRebuild(host, "#MODAL button", MainController.cancelText.trim());
        LookupTest.script(host, "document.title = 'stale'");
        pressToolbarButton(host, 2);
        FxRunner.awaitHome();
        // After Defaults, the press goes home instead of opening Help.
        assertFalse(LookupTest.script(host, "document.body.innerText").contains("File > Import"));
    }
}
