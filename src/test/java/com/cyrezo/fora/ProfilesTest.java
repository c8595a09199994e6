/*
 * Drives profiles as the user does, through the home page's Options and Profile menus and their
 * modal dialogs, and checks both the page text and the saved Profiles.props. Helpers inject script
 * to click items, fill prompts and wait out page rebuilds. settle must run first in each test,
 * because a rebuild during start-up closes open dialogs. Each test ends in the profile it began
 * in, or with the profile count unchanged.
 */
package com.cyrezo.fora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.ui.FxRunner;
import com.cyrezo.fora.util.Codecs;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** Profiles, as the user makes and uses them through the home page's Options and Profile rows. */
class ProfilesTest {

    /**
     * Clicks the first element matching the selector whose text is the given text, or whose onclick
     * contains it.
     */
    static void click(String selector, String text) throws Exception {
        MainController core = MainController.getInstance();
        // The text goes in as base64 and is decoded by the page's decode64, so quotes in a label
        // cannot break the script's string literal.
        String encoded = Codecs.base64Encode(text);
        FxRunner.call(() -> {
            // Only the first match is clicked, tried by trimmed text first and then by onclick
            // substring. When nothing matches, the script does nothing and no error is raised.
            core.runScript("(function () { var all = document.querySelectorAll('" + selector + "');"
                    + " for (var i = 0; i < all.length; i++) { var e = all[i];"
                    + " if (e.textContent.trim() == decode64('" + encoded + "').trim()"
                    + " || String(e.getAttribute('onclick')).indexOf(decode64('" + encoded + "')) != -1)"
                    + " { e.click(); return; } } })();");
            return null;
        });
    }

    /**
     * Goes Home and waits until the page stays: the window rebuilds its page more than once while it
     * starts, and a rebuild closes the open dialogs.
     */
    static void settle() throws Exception {
        // Starting closes a dialog an earlier test left open: later dialogs wait behind it.
        FxRunner.start();
        MainController core = MainController.getInstance();
        FxRunner.home();
        // Up to 20 rounds. Each adds a marked div, waits 1.5 s and checks that the marker
        // survived, which means no rebuild came in between. A lost marker sends the page Home
        // again. If no round succeeds, the loop just ends, after about 30 s or more.
        for (int i = 0; i < 20; i++) {
            String mark = "SettleMark" + i;
            FxRunner.call(() -> {
                core.runScript("document.body.insertAdjacentHTML('beforeend', '<div id=\"settle\">" + mark + "</div>');");
                return null;
            });
            Thread.sleep(1500);
            if (FxRunner.pageText(text -> true).contains(mark)) {
                FxRunner.call(() -> {
                    // Removes the marker so it does not appear in the page text later assertions
                    // read. $ is the page's own lookup by id.
                    core.runScript("var e = $('settle'); e.parentNode.removeChild(e);");
                    return null;
                });
                return;
            }
            FxRunner.home();
        }
    }

    /** Whether the page's text has the line. */
    static boolean hasLine(String text, String line) {
        // Compares whole trimmed lines, so "p1" does not match a line reading "p1r", which a plain
        // contains would.
        return Arrays.stream(text.split("\n")).anyMatch(l -> l.trim().equals(line.trim()));
    }

    /** Picks an item of the home page's Options menu. */
    static void option(String label) throws Exception {
        MainController core = MainController.getInstance();
        // Opens the Options menu through its nav URL. It then waits until both the wanted item and
        // Switch profile are drawn, so the menu is complete before the click.
        FxRunner.call(() -> core.isBlockedUrl("nav://dict://menu"));
        FxRunner.pageText(text -> hasLine(text, label) && hasLine(text, MainController.optionSwitchProfile));
        click("#MODAL .dict_item", label);
    }

    /** Types the text into the prompt showing the message and presses OK. */
    static void answerPrompt(String message, String text) throws Exception {
        MainController core = MainController.getInstance();
        FxRunner.pageText(page -> page.contains(message));
        FxRunner.call(() -> {
            // The first modal button is taken as OK. The text travels as base64 for the same
            // reason as in click.
            core.runScript("$('modalPromptInput').value = decode64('" + Codecs.base64Encode(text) + "');"
                    + " document.querySelector('#MODAL button').click();");
            return null;
        });
    }

    static String profileRow(MainController core, String name) {
        // For example, the localized "Profile" label plus ": p1" gives the row shown for profile
        // p1.
        return core.getString("dict_list_profile") + ": " + name;
    }

    @Test
    void aNewProfileGetsADictionaryIsSwitchedToAndFromIsRenamedAndDeleted() throws Exception {
        settle();
        MainController core = MainController.getInstance();
        String word = "ProfileWords";
        TestDictionaries.importWords(word, "potoroox\tA rat-kangaroo.");
        // getProfileNames(false) gives the stored names, used later to find the index.
        // getProfileNames(true) gives the names as the menu shows them, used for clicking and
        // matching rows.
        String before = FxRunner.call(() -> core.dictionarySet.getProfileNames(false)[core.dictionarySet.profileIndex]);
        String shownBefore = FxRunner.call(() -> core.dictionarySet.getProfileNames(true)[core.dictionarySet.profileIndex]);
        // The nanoTime in base 36 makes a name no earlier run has left in the same storage folder.
        String name = "p" + Long.toString(System.nanoTime(), 36);

        option(MainController.optionNewProfile);
        answerPrompt(core.getString("option_profile_add_message"), name);
        String page = FxRunner.pageText(text -> text.contains(profileRow(core, name)));
        assertTrue(page.contains(core.getString("dict_list_empty_profile")), page);

        // Add to profile offers the dictionaries outside the profile by their names.
        option(MainController.optionAddToProfile);
        FxRunner.pageText(text -> text.contains(word));
        // The chooser counts the chosen rows ("1 / n") once its script has set it up.
        for (int i = 0; i < 20 && !FxRunner.pageText(text -> true).contains("1 / "); i++) {
            click("#multiple_chooser_items td", word);
            Thread.sleep(300);
        }
        // The chooser ignores a command that follows the previous one within 300 ms.
        Thread.sleep(400);
        // Matches the Approve button by the command in its onclick rather than by its label.
        click("#multiple_chooser_footer button", "multipleChooserApproved");
        page = FxRunner.pageText(text -> text.contains(word) && !text.contains(core.getString("dict_list_empty_profile")));
        assertTrue(page.contains(word) && page.contains(profileRow(core, name)), page);

        // The Profile row lists the profiles; the current one is marked with a check mark.
        FxRunner.call(() -> core.isBlockedUrl("nav://dict://switch"));
        // The current profile is shown with a no-break space and a check mark after its name. The
        // assertion also requires that no '#' appears in the list.
        page = FxRunner.pageText(text -> text.contains(name + "\u00a0\u2713"));
        assertTrue(page.contains(name + "\u00a0\u2713") && hasLine(page, shownBefore) && !page.contains("#"), page);
        click("#MODAL .dict_item", shownBefore);
        page = FxRunner.pageText(text -> text.contains(profileRow(core, shownBefore)));
        assertTrue(page.contains(profileRow(core, shownBefore)), page);

        FxRunner.call(() -> core.isBlockedUrl("nav://dict://switch"));
        FxRunner.pageText(text -> hasLine(text, name));
        click("#MODAL .dict_item", name);
        FxRunner.pageText(text -> text.contains(profileRow(core, name)));

        String renamed = name + "r";
        option(MainController.optionRenameProfile);
        answerPrompt(core.getString("option_profile_rename_message"), renamed);
        page = FxRunner.pageText(text -> text.contains(profileRow(core, renamed)));
        assertTrue(page.contains(word), page);
        // The profiles are saved, so they are there after a restart.
        File saved = new File(MainController.storageDirectory, "Profiles.props");
        String props = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        assertTrue(props.contains(renamed), props);

        option(MainController.optionDeleteProfile);
        // The same formatted question the delete dialog shows, used to wait for that dialog.
        String question = core.formatString("option_profile_delete_message", -1, renamed);
        FxRunner.pageText(text -> text.contains(question));
        click("#MODAL button", MainController.okText);
        FxRunner.pageText(text -> !text.contains(profileRow(core, renamed)));
        String[] profiles = FxRunner.call(() -> core.dictionarySet.getProfileNames(false));
        assertFalse(Arrays.asList(profiles).contains(renamed), Arrays.toString(profiles));

        // Back to the profile the test started in.
        int index = Arrays.asList(profiles).indexOf(before);
        if (FxRunner.call(() -> core.dictionarySet.profileIndex) != index) {
            FxRunner.call(() -> core.isBlockedUrl("nav://dict://switch"));
            FxRunner.pageText(text -> hasLine(text, shownBefore));
            click("#MODAL .dict_item", shownBefore);
        }
        page = FxRunner.pageText(text -> text.contains(profileRow(core, shownBefore)));
        assertTrue(page.contains(profileRow(core, shownBefore)), page);
    }

    @Test
    void anEmptyNameMakesNoProfileAndTheNextPromptStillOpens() throws Exception {
        settle();
        MainController core = MainController.getInstance();
        // The count before the empty answer, compared at the end to show that no profile was made.
        int count = FxRunner.call(() -> core.dictionarySet.getProfileNames(false).length);

        option(MainController.optionNewProfile);
        answerPrompt(core.getString("option_profile_add_message"), "");
        // A second prompt opens only once the first has been answered.
        option(MainController.optionNewProfile);
        String page = FxRunner.pageText(text -> text.contains(core.getString("option_profile_add_message")));
        assertTrue(page.contains(core.getString("option_profile_add_message")), page);
        FxRunner.call(() -> {
            // The second modal button closes the prompt without taking a name.
            core.runScript("document.querySelectorAll('#MODAL button')[1].click();");
            return null;
        });
        FxRunner.pageText(text -> !text.contains(core.getString("option_profile_add_message")));
        assertEquals(count, (int) FxRunner.call(() -> core.dictionarySet.getProfileNames(false).length));
    }
}


