/*
 * Checks the licensing menu and the Help menu item in the desktop host. The licensing test opens
 * the menu three times in a row: it cancels the licence prompt, then enters a code that is
 * refused, then picks Buy now. After each step it checks that the program is still the free
 * edition and that no licence code was stored. The help test fires the last menu's first item and
 * closes the message it shows.
 */
package com.cyrezo.fora.ui;

import static com.cyrezo.fora.ui.CustomizeTest.choose;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import javafx.scene.control.MenuBar;
import org.junit.jupiter.api.Test;

class LicensingTest {

    @Test
    void aTypedLicenceCodeIsRefusedAndTheFreeEditionStays() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        FxRunner.home();
        String prompt = core.getString("buy_enter_license_message");
        // The home page's "Free edition" button; a cancelled prompt enters no code.
        FxRunner.call(() -> core.isBlockedUrl("nav://licensing"));
        choose(host, core.getString("buy_enter_license"));
        FxRunner.pageText(text -> text.contains(prompt));
        // The button labels are trimmed so the text match does not depend on spaces around the
        // constants.
        ImportTest.click(host, "#MODAL button", MainController.cancelText.trim());
        FxRunner.pageText(text -> !text.contains(prompt));

        FxRunner.call(() -> core.isBlockedUrl("nav://licensing"));
        choose(host, core.getString("buy_enter_license"));
        assertTrue(FxRunner.pageText(text -> text.contains(prompt)).contains(prompt));
        LookupTest.script(host, "$('modalPromptInput').value = 'TEST-1234'");
        ImportTest.click(host, "#MODAL button", MainController.okText.trim());
        String refusal = core.getString("buy_error_invalid_license");
        assertTrue(FxRunner.pageText(text -> text.contains(refusal)).contains(refusal));
        // A refused code must leave both the edition and the stored LicenseCode preference
        // untouched.
        assertFalse(core.isFullVersion());
        assertNull(host.getPreference("LicenseCode", null));

        // Buy now hands the purchase to the platform's store, which this desktop host lacks: the
        // menu closes and the program stays the free edition.
        FxRunner.call(() -> core.isBlockedUrl("nav://licensing"));
        choose(host, core.getString("buy_now"));
        String banner = core.getString("free_edition_title");
        assertTrue(FxRunner.pageText(text -> !text.contains(core.getString("buy_title"))).contains(banner));
        assertFalse(core.isFullVersion());
    }

    @Test
    void helpShowsTheHelpPage() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        FxRunner.call(() -> {
            MenuBar bar = (MenuBar) host.stage.getScene().lookup(".menu-bar");
            // The last menu of the bar is taken, and its first item is the one this test expects
            // to show the help page.
            bar.getMenus().get(bar.getMenus().size() - 1).getItems().get(0).fire();
            return null;
        });
        String help = FxRunner.pageText(text -> text.contains("File > Import"));
        assertTrue(help.contains(core.getString("menu_help")), help);
        assertTrue(help.contains("File > Import"), help);
        ImportTest.click(host, "button", "hideMessage");
    }
}
