package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theWindowShowsTheHomePageOfTheFreeEdition() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        // Other tests may have left an article on the page: the toolbar's Home goes back.
        FxRunner.call(() -> core.isBlockedUrl("nav://home"));
        String banner = core.getString("free_edition_title");
        String list = core.getString("dict_list_options");
        String page = FxRunner.pageText(text -> text.contains(banner) && text.contains(list));
        assertTrue(page.contains(banner), page);
        assertTrue(page.contains(core.getString("dict_list_profile")), page);
    }
}
