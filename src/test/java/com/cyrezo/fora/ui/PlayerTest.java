/*
 * Drives the player panel the way a user does, doing all JavaFX work inside FxRunner.call and
 * polling the list or status until it shows what is expected. openMusic is the shared setup for
 * every test. It copies one MP3 resource into a temporary folder of three tracks, opens that
 * folder through the page's folder chooser, and keeps it in the static music field. Later tests in
 * the same run reuse the loaded list instead of building it again. rows and sortedRows read the
 * track names from the list rows, and await retries a reading until it matches. The AfterAll hook
 * hides the panel again, so later test classes start without it.
 */
package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.Codecs;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The player panel: Player > Player and Open, the filter field, the Play button, a track's context menu. */
class PlayerTest {

    /**
     * Set only after openMusic has seen the three tracks, so a setup that fails is run again by
     * the next test. theContextMenuRenamesATrack also uses it to check the files on disk.
     */
    static File music;

    /**
     * Looks up the menu whose text is the localized Player title and returns the item at index:
     * the tests use 0 as the show/hide toggle and 1 as Open. It reads the scene, so it is called
     * only inside FxRunner.call. A missing menu throws AssertionError rather than returning null,
     * so the test fails at once.
     */
    static MenuItem playerMenu(FXAppHost host, int index) {
        for (Menu menu : ((MenuBar) host.stage.getScene().lookup(".menu-bar")).getMenus()) {
            if (menu.getText().equals(host.getString("desktop_menu_player"))) {
                return menu.getItems().get(index);
            }
        }
        throw new AssertionError("no Player menu");
    }

    /**
     * Each row is an HBox whose first child is the Label holding the track name. A row of any
     * other shape fails here with a ClassCastException.
     */
    static List<String> rows(FXAppHost host) throws Exception {
        return FxRunner.call(() -> {
            List<String> names = new ArrayList<>();
            for (Object row : host.playerList.getItems()) {
                names.add(((Label) ((HBox) row).getChildren().get(0)).getText());
            }
            return names;
        });
    }

    /** The rows' names in alphabetical order (the folder's files are listed in the order the disk gives). */
    static List<String> sortedRows(FXAppHost host) throws Exception {
        List<String> names = rows(host);
        // A null comparator sorts Strings in natural order: for example, gamma, alpha, beta
        // becomes alpha, beta, gamma.
        names.sort(null);
        return names;
    }

    /**
     * Calls value at most 100 times, 100 ms apart (about 10 seconds), and stops early at the first
     * result equal to expected. It returns the last result in both cases, so the caller's
     * assertion reports what was actually seen. expected must not be null, because equals is
     * called on it.
     */
    static <T> T await(Callable<T> value, T expected) throws Exception {
        T last = null;
        for (int i = 0; i < 100 && !expected.equals(last = value.call()); i++) {
            Thread.sleep(100);
        }
        return last;
    }

    /** Player > Player shows the panel; Player > Open loads a folder of three MP3 files picked in the page's chooser. */
    static FXAppHost openMusic() throws Exception {
        // When music is already set, the folder is loaded and the host is returned as it is.
        FXAppHost host = FxRunner.start();
        if (music != null) {
            return host;
        }
        // This local music shadows the static field until it is stored at the end. The folder is
        // called "music" inside a fresh temporary directory, so the chooser can pick it by name
        // from its parent.
        File music = new File(Files.createTempDirectory("player").toFile(), "music");
        new File(music, "sub").mkdirs();
        // gamma sits in a subfolder, yet the checks below expect three tracks including gamma, so
        // the player's folder list takes in subfolders.
        for (String name : new String[] {"alpha.mp3", "beta.mp3", "sub/gamma.mp3"}) {
            // Every track is a copy of the same resource. Files.copy would fail on an existing
            // target, which a fresh temporary directory rules out.
            try (InputStream in = PlayerTest.class.getResourceAsStream("/media/kiwi.mp3")) {
                Files.copy(in, new File(music, name).toPath());
            }
        }
        // The window loads its page more than once while it starts, and a new load drops the chooser.
        for (int i = 0; i < 20 && !Boolean.TRUE.equals(ImportTest.js(host, "window.playerTestLoaded === true")); i++) {
            // The JavaScript flag marks the current page. When a later reload drops the flag, the
            // loop waits for home and marks the page again. It ends once the flag has survived 1.5
            // seconds, or after 20 rounds.
            FxRunner.awaitHome();
            ImportTest.js(host, "window.playerTestLoaded = true;");
            Thread.sleep(1500);
        }
        // Player > Player toggles the panel, so it is fired only while the panel is hidden;
        // otherwise it would hide the panel.
        if (!FxRunner.call(host::isPlayerVisible)) {
            FxRunner.call(() -> { playerMenu(host, 0).fire(); return null; });
        }
        FxRunner.call(() -> { playerMenu(host, 1).fire(); return null; });
        // Waits until the chooser is on the page before steering it.
        FxRunner.pageText(text -> text.contains(MainController.getInstance().getString("multiple_chooser_parent_folder")));
        ImportTest.js(host, "send('nav://fileChooserBrowse" + Codecs.base64Encode(music.getParent()) + "');");
        FxRunner.pageText(text -> text.contains(music.getName()));
        // Ticks the checkbox of the chooser row whose trimmed text is exactly the folder name.
        ImportTest.js(host, "Array.prototype.filter.call(document.querySelectorAll('table.multiple_chooser_item'), function (t) {"
                + " return t.textContent.trim() == '" + music.getName() + "'; })[0].querySelector('input').click()");
        // The chooser ignores a command that follows the previous one within 300 ms.
        Thread.sleep(400);
        // Confirms the ticked folder with the chooser's footer button.
        ImportTest.click(host, "#multiple_chooser_footer button", "fileChooserSelected");
        // The list an earlier run left in PlayerPath may show first.
        assertTrue(await(() -> FxRunner.call(() -> host.playFiles.length == 3 && host.playFiles[0].getParentFile().equals(music)), true));
        // The names are sorted before comparing, since the disk decides the list order.
        assertEquals(List.of("alpha", "beta", "gamma"), await(() -> sortedRows(host), List.of("alpha", "beta", "gamma")));
        // Stored only now, after both checks have passed.
        PlayerTest.music = music;
        return host;
    }

    @Test
    void playerMenuHidesAndShowsThePanelAndTheListIsRemembered() throws Exception {
        FXAppHost host = openMusic();
        // Hiding the panel must also write PlayerVisible as "no".
        FxRunner.call(() -> { playerMenu(host, 0).fire(); return null; });
        assertTrue(!FxRunner.call(host::isPlayerVisible) && "no".equals(host.getPreference("PlayerVisible", null)));
        // The rows are cleared so that showing the panel again has to reload them from the
        // remembered PlayerPath, rather than keep the old ones.
        FxRunner.call(() -> { host.playerList.getItems().clear(); return null; });
        FxRunner.call(() -> { playerMenu(host, 0).fire(); return null; });
        assertEquals("yes", host.getPreference("PlayerVisible", null));
        // PlayerPath brings the folder back.
        assertEquals(List.of("alpha", "beta", "gamma"), await(() -> sortedRows(host), List.of("alpha", "beta", "gamma")));
    }

    @Test
    void theFilterNarrowsTheListAndClearingShowsAll() throws Exception {
        FXAppHost host = openMusic();
        // "gam" appears only in gamma, so one row is left.
        FxRunner.call(() -> { host.playerInput.setText("gam"); return null; });
        assertEquals(List.of("gamma"), await(() -> rows(host), List.of("gamma")));
        // No name holds it, so the closest names are listed: all three are as close.
        FxRunner.call(() -> { host.playerInput.setText("xyz"); return null; });
        assertEquals(3, await(() -> rows(host).size(), 3));
        // An empty filter lists every track again.
        FxRunner.call(() -> { host.playerInput.setText(""); return null; });
        assertEquals(3, await(() -> rows(host).size(), 3));
    }

    @Test
    void playPlaysATrackToItsEndAndTheNextFollows() throws Exception {
        FXAppHost host = openMusic();
        // The default "yes" is passed in, so the check also passes when PlayerPlayNext was never
        // stored.
        assertTrue("yes".equals(host.getPreference("PlayerPlayNext", "yes")));
        Label status = host.playerStatusLabel;
        List<String> names = rows(host);
        // Clears the selection and sets playIndex to -1, so Play starts from the first row and not
        // from a track chosen earlier.
        FxRunner.call(() -> {
            host.playerList.getSelectionModel().clearSelection();
            host.playIndex = -1;
            return null;
        });
        // The panel's Play button.
        FxRunner.call(() -> {
            // The Play button is the button whose mouse-released handler is a
            // MenuActionMouseHandler with index 0. It gets a synthesized primary-button release
            // with one click.
            Node play = host.playerBox.lookupAll(".button").stream().filter(b -> b.getOnMouseReleased() instanceof MenuActionMouseHandler
                    && ((MenuActionMouseHandler) b.getOnMouseReleased()).index == 0).findFirst().get();
            play.fireEvent(new MouseEvent(MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        });
        // The status reads "▶ " and the name of the first row while it plays. It then reads the
        // second row's name once the first track ends, with each wait lasting up to about 10
        // seconds.
        assertEquals("\u25B6 " + names.get(0), await(() -> FxRunner.call(status::getText), "\u25B6 " + names.get(0)));
        assertEquals("\u25B6 " + names.get(1), await(() -> FxRunner.call(status::getText), "\u25B6 " + names.get(1)));
        // Stops playback so that it does not run on into later tests.
        FxRunner.call(() -> { host.stopPlayback(); return null; });
    }

    @Test
    void theContextMenuRenamesATrack() throws Exception {
        FXAppHost host = openMusic();
        // The index comes from the unsorted rows, because the selection uses the list's own order.
        int beta = rows(host).indexOf("beta");
        FxRunner.call(() -> {
            host.playerList.getSelectionModel().select(beta);
            // The release is marked as a popup trigger with the secondary button, which makes the
            // list open its context menu.
            host.playerList.fireEvent(new MouseEvent(MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, MouseButton.SECONDARY, 1,
                    false, false, false, false, false, false, true, false, true, false, null));
            // Iterates over a copy, since firing an item and hiding the menu can change the open
            // windows. The track menu is recognized by its seven items, and its third item starts
            // the rename prompt checked below.
            for (Window window : new ArrayList<>(Window.getWindows())) {
                if (window instanceof ContextMenu && ((ContextMenu) window).getItems().size() == 7) {
                    ((ContextMenu) window).getItems().get(2).fire();
                    ((ContextMenu) window).hide();
                }
            }
            return null;
        });
        FxRunner.pageText(text -> text.contains("beta.mp3"));
        // The new name goes into the prompt with its extension. The checks below expect the file
        // on disk to become delta.mp3.
        ImportTest.js(host, "$('modalPromptInput').value = 'delta.mp3'");
        ImportTest.click(host, "#MODAL button", "dialog_entered");
        assertEquals(List.of("alpha", "delta", "gamma"), await(() -> sortedRows(host), List.of("alpha", "delta", "gamma")));
        assertTrue(new File(music, "delta.mp3").isFile() && !new File(music, "beta.mp3").exists());
        // Renames the file back and reloads the list, so later tests that share the folder find
        // beta again. The renameTo result and the final await are not checked.
        new File(music, "delta.mp3").renameTo(new File(music, "beta.mp3"));
        FxRunner.call(() -> { host.restorePlayerFiles(); return null; });
        await(() -> sortedRows(host), List.of("alpha", "beta", "gamma"));
    }

    @AfterAll
    static void hidePlayer() throws Exception {
        // Hides the panel only if it is showing, because the menu item toggles it.
        FXAppHost host = FxRunner.start();
        if (FxRunner.call(host::isPlayerVisible)) {
            FxRunner.call(() -> { playerMenu(host, 0).fire(); return null; });
        }
    }
}
