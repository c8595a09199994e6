/*
 * Drives the Settings form in the running window and checks both what is stored and what the page
 * shows. The helpers open File > Settings after a pause, read a saved value back from the XML kept
 * under the "Preferences" preference, read the body's font size by page script, and click a button
 * that rebuilds the page before waiting for the home page. The first test raises the font size by
 * one and saves it, cancels a second change, then restores the defaults and declines the reset of
 * all settings. The second test switches to German and, in a finally block, back to English.
 */
package com.cyrezo.fora.ui;

import static com.cyrezo.fora.ui.CustomizeTest.choose;
import static com.cyrezo.fora.ui.CustomizeTest.fileMenu;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.disklist.PropertyList;
import org.junit.jupiter.api.Test;

class SettingsTest {

    /**
     * Parses the whole preferences document on every call and takes the key's value, with null as
     * the default when the key is missing.
     */
    static String stored(FXAppHost host, String key) throws Exception {
        return PropertyList.fromXml(host.getPreference("Preferences", null)).getString(key, null);
    }

    /** Opens File > Settings and waits for the form. */
    static void openSettings(FXAppHost host) throws Exception {
        // The page is rebuilt at most once a second, and a late rebuild would drop the form.
        Thread.sleep(1500);
        fileMenu(host, 2);
        // The form counts as shown once its localized font-size title is in the page text.
        FxRunner.pageText(text -> text.contains(MainController.getInstance().getString("settings_font_size_title")));
    }

    static String bodyFontSize(FXAppHost host) throws Exception {
        // Gives the inline style value as text, such as "15px", which the tests compare with the
        // stored number plus "px".
        return LookupTest.script(host, "document.body.style.fontSize");
    }

    /** Clicks what rebuilds the page (Save, Defaults, OK) and waits for the new page. */
    static void clickAndRebuild(FXAppHost host, String selector, String text) throws Exception {
        // The page shown before the click gets its title replaced, which marks it as the page the
        // click is meant to replace.
        LookupTest.script(host, "document.title = 'stale'");
        ImportTest.click(host, selector, text);
        FxRunner.awaitHome();
    }

    @Test
    void aSavedFontSizeIsKeptAndShownAndDefaultsBringItBack() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        openSettings(host);
        // The form's number rows are the split percent, the font size and the popup size: "+" beside the font size.
        int size = Integer.parseInt(LookupTest.script(host, "document.getElementsByClassName('settingNumber')[1].innerText")) + 1;
        LookupTest.script(host, "document.getElementsByClassName('settingNumber')[1].nextSibling.click()");
        // Save rebuilds the page, so it goes through clickAndRebuild before the stored value is
        // read.
        clickAndRebuild(host, "button", "settingsSave");
        assertEquals(String.valueOf(size), stored(host, "FontSize"));
        assertEquals(size + "px", bodyFontSize(host));

        // Cancel drops a change.
        openSettings(host);
        LookupTest.script(host, "document.getElementsByClassName('settingNumber')[1].nextSibling.click()");
        // Cancel is clicked without waiting for a rebuild, and only the stored value is checked
        // afterwards.
        ImportTest.click(host, "button", "settingsCancel");
        assertEquals(String.valueOf(size), stored(host, "FontSize"));

        openSettings(host);
        clickAndRebuild(host, "button", "settingsRestore");
        // Defaults brings the size to "14" whatever was saved before it.
        assertEquals("14", stored(host, "FontSize"));
        assertEquals("14px", bodyFontSize(host));
        // The host then offers to reset all settings; this test keeps the settings file.
        String question = core.getString("settings_all_settings_reset_title");
        assertTrue(FxRunner.pageText(text -> text.contains(question)).contains(question));
        // The modal's button is matched by MainController.cancelText with its surrounding spaces
        // trimmed.
        ImportTest.click(host, "#MODAL button", MainController.cancelText.trim());
    }

    @Test
    void germanChosenAndSavedGivesTheGermanMenuTitles() throws Exception {
        FXAppHost host = FxRunner.start();
        MainController core = MainController.getInstance();
        // The finally block puts English back even when a step fails, since other tests compare
        // English strings such as "No dictionaries".
        try {
            openSettings(host);
            ImportTest.click(host, "button", "settingsLanguage");
            choose(host, "Deutsch");
            // Waits until "English (" is gone from the page, taken here as the sign that the
            // choice was applied, before saving.
            FxRunner.pageText(text -> !text.contains("English ("));
            clickAndRebuild(host, "button", "settingsSave");
            assertEquals("de", stored(host, "Language"));
            assertEquals("Datei", core.getString("desktop_menu_file"));
            // Keys the German file lacks fall back to English.
            assertEquals(core.getLocalizedString("free_edition_title", true), core.getString("free_edition_title"));
        } finally {
            openSettings(host);
            ImportTest.click(host, "button", "settingsLanguage");
            choose(host, "English");
            clickAndRebuild(host, "button", "settingsSave");
        }
        // This check comes after the finally block, so it runs only when the German part passed.
        assertEquals(core.getLocalizedString("desktop_menu_file", true), core.getString("desktop_menu_file"));
    }
}
