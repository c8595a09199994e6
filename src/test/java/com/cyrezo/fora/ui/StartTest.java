/*
 * Checks the free edition at start-up: the home page shows the banner, the list options and the
 * profile entry, and isFullVersion is false. It also checks that the dictionary count message
 * picks a wording for zero, one and many, and that ChecksumVerifier refuses a malformed code and
 * an empty one.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.ChecksumVerifier;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theWindowShowsTheHomePageOfTheFreeEdition() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        // Other tests may have left an article on the page: the toolbar's Home goes back.
        FxRunner.home();
        String banner = core.getString("free_edition_title");
        String list = core.getString("dict_list_options");
        String page = FxRunner.pageText(text -> text.contains(banner) && text.contains(list));
        assertTrue(page.contains(banner), page);
        assertTrue(page.contains(core.getString("dict_list_profile")), page);
        assertFalse(core.isFullVersion());
    }

    @Test
    void theHomePageCountsPickTheirPluralForm() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        // The count is passed as both arguments; 0 gets its own wording, "No dictionaries" rather
        // than "0 dictionaries", and 7 gives "7 dictionaries".
        assertEquals("No dictionaries", core.formatString("splash_info_dicts", 0, 0));
        assertEquals("1 dictionary", core.formatString("splash_info_dicts", 1, 1));
        assertEquals("7 dictionaries", core.formatString("splash_info_dicts", 7, 7));
    }

    @Test
    void aMalformedLicenceCodeIsRefused() {
        assertFalse(ChecksumVerifier.verify("not-a-code"));
        assertFalse(ChecksumVerifier.verify(""));
    }
}
