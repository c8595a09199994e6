package com.cyrezo.fora.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.util.Codecs;
import com.sun.javafx.scene.input.DragboardHelper;
import com.sun.javafx.tk.TKClipboard;
import com.sun.javafx.tk.Toolkit;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import javafx.event.Event;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Utilities menu (copy, move, delete, rename, archives, find files), the in-page chooser's tools and drops. */
class FileUtilitiesTest {

    /**
     * Shared by every test and helper in the class; set by start, so it stays null until folder or
     * start has run.
     */
    static FXAppHost host;
    static MainController core;

    /** Starts the window and waits until its page stays loaded (a new load drops the page's dialogs). */
    static void start() throws Exception {
        // FxRunner.start builds the window only once per run; on later calls it closes open
        // dialogs instead.
        host = FxRunner.start();
        core = MainController.getInstance();
        // Each round sets a marker on the page's window object and checks it in the next round. A
        // reload in the 1.5 s between wipes the marker, so the loop ends only after a whole quiet
        // pass, or after 20 rounds (about 30 s).
        for (int i = 0; i < 20 && !Boolean.TRUE.equals(ImportTest.js(host, "window.settledForTest === true")); i++) {
            // Waits for the title text so that the marker goes onto a loaded page and not onto one
            // still being built.
            FxRunner.pageText(text -> text.contains(core.getString("free_edition_title")));
            ImportTest.js(host, "window.settledForTest = true;");
            Thread.sleep(1500);
        }
    }

    /**
     * Creates a fresh temp folder and writes each name, which may hold subfolders such as
     * src/sub/b.txt, as a file with one line: "text of " plus that relative name. With no names it
     * returns an empty folder.
     */
    static File folder(String... files) throws Exception {
        start();
        File folder = Files.createTempDirectory("utilities").toFile();
        for (String name : files) {
            File file = new File(folder, name);
            // Creates the parents of nested names; for a top-level name the parent is the temp
            // folder, which already exists.
            file.getParentFile().mkdirs();
            // Files.write with a list ends the line with a line separator, which is why read
            // trims.
            Files.write(file.toPath(), Arrays.asList("text of " + name), StandardCharsets.UTF_8);
        }
        return folder;
    }

    /** Fires the Utilities menu's item with the label of the given key. */
    static void menu(String key) throws Exception {
        // Menu items are read and fired on the JavaFX thread through FxRunner.call.
        FxRunner.call(() -> {
            // Searches every menu of the bar, not only Utilities, and fires the first item whose
            // text equals the localized string.
            for (Menu menu : ((MenuBar) host.stage.getScene().lookup(".menu-bar")).getMenus()) {
                for (MenuItem item : menu.getItems()) {
                    if (core.getString(key).equals(item.getText())) {
                        item.fire();
                        return null;
                    }
                }
            }
            // Thrown inside call, so it comes back out of the future as the test's failure, naming
            // the key that had no item.
            throw new AssertionError(key);
        });
    }

    /**
     * Waits up to about 30 s for the text and returns the last page text read, whether or not it
     * matched, so callers that must be sure assert on the result.
     */
    static String page(String text) throws Exception {
        return FxRunner.pageText(page -> page.contains(text));
    }

    /** A chooser command, as its buttons send it (the chooser drops one that follows another within 300 ms). */
    static void send(String command) throws Exception {
        // Sleeping before sending keeps a gap after the previous command, whatever the caller did
        // in between.
        Thread.sleep(400);
        ImportTest.js(host, "send('nav://" + command + "');");
    }

    /** Shows the folder in the open chooser, ticks the named entries and approves. */
    static void choose(File folder, String... names) throws Exception {
        // Waits for the chooser's parent-folder label so that the browse command is not sent
        // before the chooser shows.
        page(core.getString("multiple_chooser_parent_folder"));
        // The path is base64 encoded into the command, so separators and spaces can't break the
        // URL.
        send("fileChooserBrowse" + Codecs.base64Encode(folder.getAbsolutePath()));
        // Proceeds once the listing shows the folder's path and every name to tick.
        FxRunner.pageText(text -> text.contains(folder.getAbsolutePath()) && Arrays.stream(names).allMatch(text::contains));
        for (String name : names) {
            // Clicks the row, then the script below ticks its checkbox only when it is still
            // clear, so a click that already ticked it is not undone.
            ImportTest.click(host, "#multiple_chooser_items table", name);
            // A row matches only when its whole text equals the name. The name is passed base64
            // encoded and decoded in the page, so quotes in it can't end the script string.
            ImportTest.js(host, "(function () { var all = document.querySelectorAll('#multiple_chooser_items table');"
                    + " for (var i = 0; i < all.length; i++) if (all[i].textContent == decode64('" + Codecs.base64Encode(name) + "'))"
                    + " { var box = all[i].querySelector('input'); if (!box.checked) box.click(); } })()");
        }
        // Keeps the gap between commands before approving.
        Thread.sleep(400);
        ImportTest.click(host, "#multiple_chooser_footer button", "fileChooserSelected");
    }

    /**
     * Presses the open dialog's button with the localized OK label.
     */
    static void ok() throws Exception {
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
    }

    /**
     * The trim removes the line separator that folder wrote, so the text compares equal to "text
     * of " plus the name.
     */
    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    /**
     * Polls every 100 ms for up to about 10 s. It returns whether the file's existence finally
     * matches, so a test asserts on the result instead of failing on a timeout.
     */
    static boolean wait(File file, boolean exists) throws Exception {
        for (int i = 0; i < 100 && file.exists() != exists; i++) {
            Thread.sleep(100);
        }
        return file.exists() == exists;
    }

    /** Answers the result messages a test left (they come one at a time and hold back later dialogs). */
    static void dismissDialogs() throws Exception {
        // Eleven rounds 200 ms apart, because a queued message shows only after the one before it
        // is answered; each closeDialogs round answers up to ten.
        for (int i = 0; i < 11; i++) {
            FxRunner.closeDialogs();
            Thread.sleep(200);
        }
    }

    /**
     * Runs only when a window was started. The pause lets the last answered dialog close before
     * the page is rebuilt.
     */
    @AfterEach
    void home() throws Exception {
        if (host != null) {
            dismissDialogs();
            Thread.sleep(1100);
            FxRunner.home();
        }
    }

    @Test
    void copyPutsTheChosenFolderAndFileIntoTheChosenTarget() throws Exception {
        // Two sources, a folder with a nested file and a loose file, and a target that already
        // holds keep.txt.
        File folder = folder("src/a.txt", "src/sub/b.txt", "c.txt", "target/keep.txt");
        menu("desktop_menu_item_copy");
        choose(folder, "src", "c.txt");
        // The second chooser asks for the target folder; approving in a folder takes that folder.
        page(core.getString("option_copy_objects_target_approve_title"));
        // keep.txt showing confirms that the listing is of target; approving with nothing ticked
        // takes the shown folder.
        send("fileChooserBrowse" + Codecs.base64Encode(new File(folder, "target").getAbsolutePath()));
        page("keep.txt");
        Thread.sleep(400);
        ImportTest.click(host, "#multiple_chooser_footer button", "fileChooserSelected");
        // The chosen folder is copied whole, subfolder included.
        assertTrue(wait(new File(folder, "target/src/sub/b.txt"), true));
        assertTrue(wait(new File(folder, "target/c.txt"), true));
        assertEquals("text of c.txt", read(new File(folder, "target/c.txt")));
        // Copying leaves the sources in place.
        assertTrue(new File(folder, "src/a.txt").exists());
    }

    @Test
    void moveTakesTheFileAwayFromItsFolder() throws Exception {
        File folder = folder("m.txt", "into/keep.txt");
        menu("desktop_menu_item_move");
        choose(folder, "m.txt");
        page(core.getString("option_move_objects_target_approve_title"));
        send("fileChooserBrowse" + Codecs.base64Encode(new File(folder, "into").getAbsolutePath()));
        page("keep.txt");
        Thread.sleep(400);
        ImportTest.click(host, "#multiple_chooser_footer button", "fileChooserSelected");
        // Both the arrival and the removal are awaited, because the move ends after the click
        // returns.
        assertTrue(wait(new File(folder, "into/m.txt"), true));
        assertTrue(wait(new File(folder, "m.txt"), false));
    }

    @Test
    void deleteRemovesTheFileOnceConfirmed() throws Exception {
        File folder = folder("d.txt", "stays.txt");
        menu("desktop_menu_item_delete");
        choose(folder, "d.txt");
        // Waits for the confirmation that names d.txt before confirming it.
        page(core.formatString("option_delete_file_confirm_message", -1, "d.txt"));
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        assertTrue(wait(new File(folder, "d.txt"), false));
        // Only the ticked file goes.
        assertTrue(new File(folder, "stays.txt").exists());
    }

    @Test
    void renameGivesTheFileTheTypedName() throws Exception {
        File folder = folder("old.txt");
        menu("desktop_menu_item_rename");
        choose(folder, "old.txt");
        // The page text is ignored. The predicate polls until the prompt input exists; call turns
        // script errors into null, which counts as not yet.
        FxRunner.pageText(text -> Boolean.TRUE.equals(call("!!document.getElementById('modalPromptInput')")));
        // Sets the prompt's value directly rather than typing it.
        ImportTest.js(host, "$('modalPromptInput').value = 'new.txt';");
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        assertTrue(wait(new File(folder, "new.txt"), true));
        assertFalse(new File(folder, "old.txt").exists());
    }

    /**
     * Page script for polling predicates. Any exception becomes null, which Boolean.TRUE.equals
     * treats as false, so the polling goes on instead of failing.
     */
    static Object call(String script) {
        try {
            return ImportTest.js(host, script);
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    void aZipMadeByCompressZipUncompressesToTheSameFilesAndIsNotOverwritten() throws Exception {
        File folder = folder("docs/one.txt", "docs/deeper/two.txt");
        menu("desktop_menu_item_compress_zip");
        choose(folder, "docs");
        // The archive is expected beside the chosen folder, named after it.
        File zip = new File(folder, "docs.zip");
        assertTrue(wait(zip, true));
        page(core.getString("archive_create_success_message"));
        ok();
        // Kept to prove that the second compress does not rewrite the file.
        long made = zip.lastModified();
        menu("desktop_menu_item_compress_zip");
        choose(folder, "docs");
        // Compressing the same folder again must give the already-exists message and leave the
        // zip's timestamp unchanged.
        String refused = page(core.getString("archive_target_already_exists"));
        assertTrue(refused.contains(core.getString("archive_target_already_exists")) && zip.lastModified() == made, refused);
        ok();
        // The extracted folder is named after the archive, so the original goes out of the way.
        Files.move(new File(folder, "docs").toPath(), new File(folder, "original").toPath());

        menu("desktop_menu_item_uncompress");
        choose(folder, "docs.zip");
        String done = page(core.getString("archive_extract_success_message"));
        assertTrue(done.contains(core.getString("archive_extract_success_message")), done);
        // The entries start with docs/ and land in a folder named after the archive, hence
        // docs/docs/one.txt.
        assertEquals("text of docs/one.txt", read(new File(folder, "docs/docs/one.txt")));
        assertEquals("text of docs/deeper/two.txt", read(new File(folder, "docs/docs/deeper/two.txt")));
    }

    @Test
    void compressTarWritesABzip2TarOfTheFolder() throws Exception {
        File folder = folder("t/one.txt");
        menu("desktop_menu_item_compress_tar");
        choose(folder, "t");
        File tar = new File(folder, "t.tar.bz2");
        assertTrue(wait(tar, true));
        page(core.getString("archive_create_success_message"));
        ok();
        // Lists the archive with the system tar, where -j selects bzip2, so this test needs tar on
        // the PATH.
        Process list = new ProcessBuilder("tar", "-tjf", tar.getAbsolutePath()).start();
        // Reads the output before waitFor, so a full pipe can't stall the process.
        String entries = new String(list.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        list.waitFor();
        assertTrue(entries.contains("t/one.txt"), entries);
    }

    @Test
    void theChooserPagesJumpsMakesFoldersAndShowsHiddenFiles() throws Exception {
        // Sixty names, f00.txt to f59.txt, plus a dot file. Two digits keep the names sorted as
        // text, so 7 gives f07.txt. The checks below need f59.txt off page one and f00.txt off
        // page two.
        String[] names = new String[61];
        for (int i = 0; i < 60; i++) {
            names[i] = String.format("f%02d.txt", i);
        }
        names[60] = ".hidden.txt";
        File folder = folder(names);
        menu("desktop_menu_item_copy");
        // Browses in Copy's source chooser without ticking anything, only to try its tools.
        page(core.getString("multiple_chooser_parent_folder"));
        send("fileChooserBrowse" + Codecs.base64Encode(folder.getAbsolutePath()));
        String first = page("f00.txt");
        assertFalse(first.contains("f59.txt"), first);
        send("fileChooserNext");
        String second = page("f59.txt");
        assertFalse(second.contains("f00.txt"), second);
        // Jump: the prompt takes a page number.
        send("fileChooserJump");
        FxRunner.pageText(text -> Boolean.TRUE.equals(call("!!document.getElementById('modalPromptInput')")));
        ImportTest.js(host, "$('modalPromptInput').value = '1';");
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        // Jumping to page 1 shows the first entries again.
        page("f00.txt");
        // Options > show hidden files lists the dot file.
        send("fileChooserOptions");
        page(core.getString("multiple_chooser_option_show_hidden_files"));
        // Items of a choice dialog are picked by their .dict_item text.
        ImportTest.click(host, "#MODAL .dict_item", core.getString("multiple_chooser_option_show_hidden_files"));
        assertTrue(page(".hidden.txt").contains(".hidden.txt"));
        // Options > copy current location puts the folder's path on the clipboard.
        send("fileChooserOptions");
        page(core.getString("multiple_chooser_option_copy_current_location"));
        ImportTest.click(host, "#MODAL .dict_item", core.getString("multiple_chooser_option_copy_current_location"));
        // Reads the clipboard on the JavaFX thread every 100 ms for up to 5 s.
        for (int i = 0; i < 50 && !folder.getAbsolutePath().equals(FxRunner.call(() -> Clipboard.getSystemClipboard().getString())); i++) {
            Thread.sleep(100);
        }
        assertEquals(folder.getAbsolutePath(), FxRunner.call(() -> Clipboard.getSystemClipboard().getString()));
        // Up shows the parent folder with this one in it.
        send("fileChooserUpDir");
        // The parent's listing must show this folder's name and the parent's own path.
        assertTrue(page(folder.getName()).contains(folder.getParentFile().getAbsolutePath()));
        // Cancel closes the chooser and ends this Copy.
        send("fileChooserCancel");

        // New folder, in the target chooser of Copy.
        menu("desktop_menu_item_copy");
        // Ticking a file moves Copy on to its target chooser, where New folder is offered.
        choose(folder, "f00.txt");
        page(core.getString("multiple_chooser_new_folder"));
        send("fileChooserNewFolder");
        FxRunner.pageText(text -> Boolean.TRUE.equals(call("!!document.getElementById('modalPromptInput')")));
        ImportTest.js(host, "$('modalPromptInput').value = 'made';");
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        // The new folder is expected inside the test folder.
        assertTrue(wait(new File(folder, "made"), true));
        send("fileChooserCancel");
    }

    @Test
    void findFilesListsTheMatchingFileAndOpensAllItsFolders() throws Exception {
        // nanoTime in base 36 makes the name unique, so the search can't match files left by
        // earlier runs.
        String name = "findme" + Long.toString(System.nanoTime(), 36) + ".txt";
        File folder = folder(name);
        menu("desktop_menu_item_find_files");
        FxRunner.pageText(text -> Boolean.TRUE.equals(call("!!document.getElementById('modalPromptInput')")));
        ImportTest.js(host, "$('modalPromptInput').value = decode64('" + Codecs.base64Encode(name) + "');");
        ImportTest.click(host, "#MODAL button", core.getString("dialog_ok"));
        String results = page(new File(folder, name).getAbsolutePath());
        // The results title is followed by the count, here 1.
        assertTrue(results.contains(core.getString("desktop_find_files_results_title") + " 1"), results);
        // Open all folders asks first.
        ImportTest.click(host, "button", core.getString("desktop_find_files_results_open_all_folders"));
        // The confirmation names the number of folders to open, 1.
        String confirm = page(core.formatString("desktop_find_files_results_open_all_folders_confirm_message", -1, 1));
        assertTrue(confirm.contains(core.formatString("desktop_find_files_results_open_all_folders_confirm_message", -1, 1)), confirm);
        // Cancel, so that no folders are actually opened.
        ImportTest.click(host, "#MODAL button", core.getString("dialog_cancel"));
        ImportTest.click(host, "button", "hideMessage");
    }

    /** A drop on a node as JavaFX delivers it, with the given content. */
    static void drop(javafx.scene.Node target, ClipboardContent content) throws Exception {
        FxRunner.call(() -> {
            // The toolkit's board of a drag in progress, offering a copy.
            TKClipboard local = Toolkit.getToolkit().createLocalClipboard();
            // The proxy answers getTransferModes with COPY only and forwards every other call to
            // the local board, so the dragboard reports a copy on offer.
            TKClipboard clipboard = (TKClipboard) Proxy.newProxyInstance(TKClipboard.class.getClassLoader(), new Class<?>[] {TKClipboard.class},
                    (proxy, method, args) -> method.getName().equals("getTransferModes") ? EnumSet.of(TransferMode.COPY) : method.invoke(local, args));
            // Wraps the toolkit board as a public Dragboard that setContent can fill.
            Dragboard board = DragboardHelper.createDragboard(clipboard);
            board.setContent(content);
            // A DRAG_DROPPED at (1, 1) in both scene and screen coordinates, with COPY as its
            // transfer mode and no gesture source, gesture target or pick result.
            DragEvent event = new DragEvent(target, target, DragEvent.DRAG_DROPPED, board, 1, 1, 1, 1,
                    TransferMode.COPY, null, null, null);
            // Dispatches through the target's handlers on the JavaFX thread, as a real drop would
            // reach them.
            Event.fireEvent(target, event);
            return null;
        });
    }

    @Test
    void aDroppedDictionaryFileImportsAndADroppedWordIsLookedUp() throws Exception {
        // An empty folder for the dictionary file. The unique word can only be found through this
        // import.
        File folder = folder();
        String word = "dropwordix" + Long.toString(System.nanoTime(), 36);
        File dictionary = new File(folder, "dropped.txt");
        // One tab-separated line: the word, then its article.
        Files.write(dictionary.toPath(), List.of(word + "\tA word that came by drag and drop."), StandardCharsets.UTF_8);
        ClipboardContent files = new ClipboardContent();
        files.putFiles(List.of(dictionary));
        // Dropping files on the web view offers to import them as dictionaries.
        drop(host.stage.getScene().lookup(".web-view"), files);
        page(core.getString("dnd_import_dictionaries"));
        ImportTest.click(host, "#MODAL .dict_item", core.getString("dnd_import_dictionaries"));
        page(core.getString("dict_props_name"));
        // Accepts the properties form as filled.
        ImportTest.click(host, "button", "propsOK");
        page(core.getString("option_import_successful_title"));
        ok();

        ClipboardContent text = new ClipboardContent();
        text.put(DataFormat.PLAIN_TEXT, word);
        // Dropping plain text on the input field looks it up.
        drop(host.inputField, text);
        String found = page("A word that came by drag and drop.");
        assertTrue(found.contains("A word that came by drag and drop."), found);
    }
}
