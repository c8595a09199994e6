package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theWindowShowsTheHomePageOfTheFreeEdition() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        String banner = core.getString("free_edition_title");
        String page = FxRunner.pageText(text -> text.contains(banner));
        assertTrue(page.contains(banner), page);
        assertTrue(page.contains(core.getString("dict_list_import")), page);
    }
}
