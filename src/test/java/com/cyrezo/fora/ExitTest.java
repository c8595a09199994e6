/*
 * Checks that a close request during a busy period opens the "not responding" dialog, and that its
 * No button leaves the window showing. The main Stage is found as the window whose scene has a
 * menu bar. Busy mode is entered with a fresh token and always ended with the same token in
 * finally, so later tests do not start busy.
 */
package com.cyrezo.fora;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.ui.FxRunner;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;
import org.junit.jupiter.api.Test;

/** Closing the window while the program is busy asks first; No keeps it open. */
class ExitTest {

    @Test
    void closingTheWindowWhileBusyAsksAndNoKeepsItOpen() throws Exception {
        FxRunner.start();
        MainController core = MainController.getInstance();
        Stage stage = FxRunner.call(() -> (Stage) Window.getWindows().stream()
                .filter(w -> w instanceof Stage && w.getScene().lookup(".menu-bar") != null).findFirst().get());
        // The same token has to reach endBusy, so it is kept in a local for the finally block.
        long token = core.nextRandomLong();
        FxRunner.call(() -> { core.beginBusy(token); return null; });
        try {
            // What the window's close button sends.
            FxRunner.call(() -> { stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST)); return null; });
            String title = core.getString("exit_not_responding_title");
            String page = FxRunner.pageText(text -> text.contains(title));
            assertTrue(page.contains(core.getString("exit_not_responding_message")), page);
            // The dialog's No button.
            FxRunner.call(() -> { core.runScript("Array.prototype.filter.call(document.querySelectorAll('#MODAL button'), function (b) {"
                    + " return String(b.getAttribute('onclick')).indexOf('dialog_confirmedfalse') != -1; })[0].click();"); return null; });
            page = FxRunner.pageText(text -> !text.contains(title));
            // Gives a close that the No answer might still set off time to happen before isShowing
            // is checked.
            Thread.sleep(500);
            assertTrue(!page.contains(title) && FxRunner.call(stage::isShowing), page);
        } finally {
            FxRunner.call(() -> { core.endBusy(token); return null; });
        }
    }
}
