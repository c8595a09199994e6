/*
 * UI tests that drive the running MainController singleton through FxRunner. Each test imports
 * small dictionaries and opens menus by handing nav URLs to the core. It then clicks modal items
 * and polls the page text until the expected state appears. All tests share one program instance,
 * so they use their own dictionaries or profiles and undo what they change. Each starts with
 * ProfilesTest.settle.
 */
package com.cyrezo.fora;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.ui.FxRunner;
import com.cyrezo.fora.util.language.Language;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import org.junit.jupiter.api.Test;

/** The per-dictionary menu, the home page's Options and the home header, as the user uses them. */
class DictionaryManagementTest {

    static long idOf(String name) throws Exception {
        MainController core = MainController.getInstance();
        // The id sits at the same index as the name in the set's parallel arrays. An unknown name
        // gives index -1 and throws.
        return FxRunner.call(() -> core.dictionarySet.ids[Arrays.asList(core.dictionarySet.names).indexOf(name)]);
    }

    /** Clicks the dictionary on the home page and picks the item of its menu. */
    static void dictionaryMenu(String name, String item) throws Exception {
        MainController core = MainController.getInstance();
        long id = idOf(name);
        FxRunner.call(() -> core.isBlockedUrl("nav://dict://dict_menu" + id));
        // Waits until both the wanted item and the About item show, so the click lands on a
        // complete menu.
        FxRunner.pageText(text -> ProfilesTest.hasLine(text, item) && ProfilesTest.hasLine(text, core.getString("dict_item_about")));
        ProfilesTest.click("#MODAL .dict_item", item);
    }

    static String articles(MainController core, int count) {
        // The count is passed twice, raw and locale-formatted, e.g. 1234 and "1,234" in English.
        return core.formatString("splash_info_articles", count, NumberFormat.getInstance().format(count));
    }

    @Test
    void disablingAndEnablingADictionaryMarksItsRowAndTheHeaderCountsFollowAtOnce() throws Exception {
        ProfilesTest.settle();
        MainController core = MainController.getInstance();
        String name = "HeaderWords";
        TestDictionaries.importWords(name, "dunnartx\tA marsupial mouse.", "kowarix\tA small carnivore.");
        FxRunner.home();
        int total = FxRunner.call(() -> {
            int sum = 0;
            // Sums the counts of selected dictionaries only, which is the total the home header
            // shows.
            for (int i = 0; i < core.dictionarySet.ids.length; i++) {
                sum += core.dictionarySet.nameSelectedA[i] ? core.dictionarySet.extraIndexes[i] : 0;
            }
            return sum;
        });
        String page = FxRunner.pageText(text -> text.contains(articles(core, total)));
        // The assert repeats the check so that a failure reports the page text.
        assertTrue(page.contains(articles(core, total)), page);
        // A mark on the page: it stays only if the list and header are redrawn in place.
        String mark = "HeaderCountsMark";
        FxRunner.call(() -> {
            core.runScript("document.body.insertAdjacentHTML('beforeend', '<div>" + mark + "</div>');");
            return null;
        });

        String disabled = name + " [" + core.getString("dict_list_dict_disabled") + "]";
        dictionaryMenu(name, core.getString("dict_item_disable"));
        // Disabling drops this dictionary's two entries from the total, e.g. 50 becomes 48, and
        // tags its row.
        page = FxRunner.pageText(text -> text.contains(disabled) && text.contains(articles(core, total - 2)));
        // The mark must survive, which shows the header was updated without reloading the whole
        // page.
        assertTrue(page.contains(disabled) && page.contains(articles(core, total - 2)) && page.contains(mark), page);

        dictionaryMenu(name, core.getString("dict_item_enable"));
        page = FxRunner.pageText(text -> !text.contains(disabled) && text.contains(articles(core, total)));
        assertTrue(page.contains(name) && !page.contains(disabled) && page.contains(articles(core, total)), page);
    }

    @Test
    void upgradeFromTheMenuBuildsTheFullTextIndex() throws Exception {
        ProfilesTest.settle();
        MainController core = MainController.getInstance();
        // A new dictionary each run: once upgraded, a dictionary no longer offers Upgrade.
        String name = "UpgradeWords" + Long.toString(System.nanoTime(), 36);
        TestDictionaries.importWords(name, "antechinusx\tA small marsupial.");
        FxRunner.home();

        dictionaryMenu(name, core.getString("dict_item_upgrade"));
        FxRunner.pageText(text -> text.contains(core.getString("upgrade_notice")));
        ProfilesTest.click("#MODAL button", MainController.okText);
        // Only the text before the first %s is fixed, so the wait matches that prefix whatever the
        // duration.
        String done = core.getString("option_import_upgrade_text_successful").split("%s")[0];
        // Any "Exception" on the page also ends the wait, so a failed upgrade fails the assert
        // instead of waiting out the poll.
        String page = FxRunner.pageText(text -> text.contains(done) || text.contains("Exception"));
        assertTrue(page.contains(name) && page.contains(done), page);
        // The time is the upgrade's own, not the time since the program started.
        assertTrue(page.contains(core.formatString("option_import_upgrade_text_successful", -1, core.getString("duration_zero"))), page);
        ProfilesTest.click("#MODAL button", MainController.okText);
        File folder = new File(MainController.storageDirectory, name);
        // A successful upgrade leaves text.index in the first volume folder.
        assertTrue(new File(new File(folder, "Vol-1"), "text.index").isFile());

        // The test's dictionary goes again: Delete permanently, confirmed.
        FxRunner.pageText(text -> !text.contains(done));
        dictionaryMenu(name, core.getString("dict_item_delete_permanently"));
        String question = core.formatString("delete_permanently_confirm_message", -1, name);
        FxRunner.pageText(text -> text.contains(question));
        ProfilesTest.click("#MODAL button", MainController.okText);
        page = FxRunner.pageText(text -> !text.contains(name));
        // Both the page and the disk must lose the dictionary.
        assertTrue(!page.contains(name) && !folder.exists(), page);
    }

    @Test
    void editPropertiesSavesTheLanguagesAsCodesSoTheFormPresetsThem() throws Exception {
        ProfilesTest.settle();
        MainController core = MainController.getInstance();
        String name = "PropertiesWords";
        TestDictionaries.importWords(name, "ningauix\tA tiny marsupial.");
        File props = new File(new File(MainController.storageDirectory, name), "Main.props");
        // Remembers the file time; the short sleep lets a later save show a different modification
        // time.
        long modified = props.lastModified();
        Thread.sleep(10);

        dictionaryMenu(name, core.getString("dict_item_edit_properties"));
        FxRunner.pageText(text -> text.contains(core.getString("dict_props_from_language")));
        // Save without changes: the languages the form preset are written back as they were.
        ProfilesTest.click("button", "propsOK");
        // Polls up to 100 times every 100 ms, about ten seconds, for the save to touch the file.
        for (int i = 0; i < 100 && props.lastModified() == modified; i++) {
            Thread.sleep(100);
        }
        assertTrue(props.lastModified() != modified, "not saved");
        Thread.sleep(300);
        // Saved as a code the form finds again among its languages.
        String saved = PropertyList.load(props).lookupString("SourceLanguage", null);
        // Language.indexOf gives -1 when the saved code matches none of the form's languages.
        assertTrue(Language.indexOf(MainController.languageTags, new Locale(saved)) != -1, saved);
    }

    @Test
    void sortByNameInverseReordersTheProfile() throws Exception {
        ProfilesTest.settle();
        MainController core = MainController.getInstance();
        TestDictionaries.importWords("SortWordsA", "bettongx\tA rat-kangaroo.");
        TestDictionaries.importWords("SortWordsB", "quokkax\tA small wallaby.");
        FxRunner.pageText(text -> text.contains("SortWordsA") && text.contains("SortWordsB"));
        long a = idOf("SortWordsA");
        long b = idOf("SortWordsB");
        // The profile version at the start, used at the end to switch back.
        long started = FxRunner.call(() -> core.dictionarySet.version);
        String profile = "Sorting " + Long.toString(System.nanoTime(), 36);
        // A profile of its own, so the order of the others stays as it is.
        FxRunner.call(() -> {
            core.lookupServer.postNamed(profile, core.syncRunnableA);
            return null;
        });
        // The new profile's name must show before dictionaries are added to it.
        FxRunner.pageText(text -> text.contains(profile));
        FxRunner.call(() -> {
            // Adds both test dictionaries, with an empty first list.
            MainController.addToProfile(core, new ArrayList<Long>(), new ArrayList<Long>(Arrays.asList(a, b)));
            return null;
        });
        FxRunner.pageText(text -> text.contains("SortWordsB"));

        ProfilesTest.option(MainController.optionSort);
        String inverse = core.getString("option_sort_by_name_inverse");
        FxRunner.pageText(text -> text.contains(inverse));
        ProfilesTest.click("#MODAL .dict_item", inverse);
        // Inverse order puts B before A; indexOf compares their first appearances on the page.
        String page = FxRunner.pageText(text -> text.indexOf("SortWordsB") < text.indexOf("SortWordsA"));
        assertTrue(page.indexOf("SortWordsB") < page.indexOf("SortWordsA"), page);

        // The test's profile goes; the profile the test started in is chosen again.
        FxRunner.call(() -> {
            core.lookupServer.postOnce(core.dictionarySet.version, null);
            core.lookupServer.postLater(started, core.syncRunnableA);
            return null;
        });
        FxRunner.pageText(text -> !text.contains(profile));
        // Ends on the home page so the next test starts there.
        FxRunner.home();
    }

    @Test
    void storageUsedTellsTheSizeOfTheProgramData() throws Exception {
        ProfilesTest.settle();
        MainController core = MainController.getInstance();
        ProfilesTest.option(MainController.optionMemoryUsage);
        // Waits for any " MB" figure, since the size itself changes from run to run.
        String page = FxRunner.pageText(text -> text.contains(" MB"));
        assertTrue(page.contains(MainController.optionMemoryUsage) && page.contains(" MB"), page);
        // Closes the modal so later tests do not find it open.
        ProfilesTest.click("#MODAL button", MainController.okText);
    }
}
