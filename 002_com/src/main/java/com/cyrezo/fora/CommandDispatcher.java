package com.cyrezo.fora;

import java.io.File;
import java.util.ArrayList;
import com.cyrezo.fora.cache.FileFilterBase;
import com.cyrezo.fora.util.cache.FileUtils;
import com.cyrezo.fora.core.util.StringUtils;
import com.cyrezo.fora.disklist.PropertyBag;
import com.cyrezo.fora.dictionary2.DictionaryManager;
import com.cyrezo.fora.dictionary2.ScrollEntry;
import com.cyrezo.fora.search.model.SearchParams;
import com.cyrezo.fora.text2.TextUtils;
import com.cyrezo.fora.util.CommonUtils;

class CommandDispatcher implements Runnable {
    
    /**
     * The screen that every command acts on.
     */
    final Actions screen;
    /**
     * Full command text, prefix plus payload, parsed each time run is called.
     */
    final String command;

    CommandDispatcher(Actions screen, String command) {
        this.screen = screen;
        this.command = command;
    }

    public void run() {
        // InputChange carries the raw input after the prefix; getInputText then gives the text
        // that is compared and searched.
        if (command.startsWith("InputChange")) {
            screen.rawInput = command.substring("InputChange".length());
            String input = screen.getInputText();
            // A change equal to ignoredInput is consumed once: the marker is cleared and no search
            // is scheduled, so the next identical change does search.
            if (input.equals(screen.ignoredInput)) {
                screen.ignoredInput = null;
            } else {
                screen.clearResults();
                screen.engine.stopPlayback(false);
                // Each change takes a fresh request id. The delayed check compares pendingInputId
                // with its own stamp, so a check from an earlier keystroke does nothing and fast
                // typing of "ab" only searches "ab".
                long stamp = screen.nextRequestId();
                screen.pendingInputId = stamp;
                // search once the input has stayed unchanged for a second
                screen.postDelayed(new DelayedInputCheck(this, stamp, input), 1000);
            }
            // The typeof guard calls keyboardOn only when the page defines it, so a page without
            // it raises no script error; this runs whether or not a search was scheduled.
            screen.browser.runScript("typeof(keyboardOn) == 'function' && keyboardOn();");
        } else if (command.startsWith("InputSubmit")) {
            screen.rawInput = command.substring("InputSubmit".length());
            // Submit looks up the current input at once, skipping the one-second delay.
            screen.lookup(screen.getInputText());
        } else if (command.startsWith("InputDouble")) {
            screen.rawInput = command.substring("InputDouble".length());
            // A double action runs a full-text search on the input instead of a lookup.
            screen.searchFullText(screen.getInputText(), false);
        } else if (command.startsWith("link://")) {
            screen.openLink(StringUtils.decode(command.substring("link://".length())));
        } else if (command.startsWith("openFile")) {
            Actions.platform.open(StringUtils.decode(
                command.substring("openFile".length())));
        } else if (command.startsWith("openFolder")) {
            File file = new File(StringUtils.decode(
                command.substring("openFolder".length())));
            // A path naming a file opens its containing folder; a directory or a missing path is
            // opened as given, since isFile is false for both.
            if (file.isFile()) {
                file = file.getParentFile();
            }
            Actions.platform.open(file.getAbsolutePath());
        } else if (command.startsWith("openAllFolders")) {
            String prefix = "openAllFolders";
            // Payload is a comma-separated list of encoded paths decoded one by one, so commas
            // inside a path must arrive encoded.
            String[] fields =
                command.substring(prefix.length()).split(",");
            String[] folders = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                folders[i] = StringUtils.decode(fields[i]);
            }
            String title =
                screen.getString("desktop_find_files_results_open_all_folders");
            // The confirm text is formatted with the folder count, e.g. three paths give the
            // argument 3; the listener keeps the decoded folders for the answer.
            String message = screen.format(
                "desktop_find_files_results_open_all_folders_confirm_message",
                -1, new Object[]{folders.length});
            ClearRecentAnswer listener = new ClearRecentAnswer(this, folders);
            screen.confirm(listener, title, message);
        } else if (command.startsWith("popup://")) {
            String s = command.substring("popup://".length());
            // The payload is "<popup id>,<text>", split at the first comma so the text may hold
            // commas: "7,red, green" gives id 7 and text "red, green". A missing comma or a bad id
            // throws and is only logged.
            if (s.startsWith("lookup://")) {
                try {
                    screen.closePopup();
                    String t = s.substring("lookup://".length());
                    int ix = t.indexOf(",");
                    long id = Long.parseLong(t.substring(0, ix));
                    String text = t.substring(ix + 1);
                    SearchParams sp = new SearchParams(
                        text,
                        screen.getSourceLanguage(), screen.getTargetLanguage(), screen.library);
                    sp.reverse = true;
                    // At least one result is requested even when resultLimit is 0 or negative.
                    sp.limit = Math.max(1, screen.settings.resultLimit);
                    sp.depth = screen.settings.searchDepth;
                    sp.mode = screen.settings.searchMode;
                    sp.useCache = false;
                    // All running searches are cancelled first, so only this search reports to the
                    // ProgressListener that carries the popup id and text.
                    screen.searcher.cancelAll();
                    screen.searcher.search(new ProgressListener(this, id, text), sp);
                    screen.popupQuery = text;
                } catch (Exception e) {
                    CommonUtils.logException(e);
                }
            }
            if (s.startsWith("cancel://")) {
                try {
                    long id = Long.parseLong(s.substring("cancel://".length()));
                    Long searchId = screen.popupSearchIds.get(id);
                    if (searchId != null) {
                        screen.searcher.cancel(searchId);
                    }
                    screen.popupQuery = null;
                } catch (Exception e) {
                    CommonUtils.logException(e);
                }
                return;
            }
            if (s.startsWith("fts://")) {
                String text = s.substring("fts://".length());
                if (text.length() != 0) {
                    screen.setInputText(text);
                    screen.searchFullText(text, false);
                }
            }
        } else if (command.startsWith("play://")) {
            try {
                String s = command.substring("play://".length());
                // The payload is "<id>,<resource>": the id ends at the first comma, and the rest,
                // with control characters trimmed, is the only resource, loaded at index 0. Parse
                // errors are only logged.
                long id = Long.parseLong(s.substring(0, s.indexOf(",")));
                String pr = s.substring(s.indexOf(",") + 1, s.length());
                String resource = TextUtils.trimControl(pr);
                screen.engine.loadResource(new FileChosenHandler(this), id, new String[]{resource}, 0);
            } catch (Exception e) {
                CommonUtils.logException(e);
            }
        } else if (command.startsWith("event://")) {
            String event = command.substring("event://".length());
            // Only WindowResize is handled and its refresh is deferred through runLater; other
            // events are dropped.
            if (event.equals("WindowResize")) {
                screen.runLater(new RefreshRunnable(this));
            }
        } else if (command.startsWith("nav://")) {
            // Each nav subcommand is tested by its own if: bare names use equals, and names with a
            // payload use startsWith followed by substring.
            String nav = command.substring("nav://".length());
            if (nav.equals("stop")) {
                screen.stop();
            }
            if (nav.equals("exitFullScreen")) {
                screen.a(false);
            }
            if (nav.equals("previous")) {
                // Steps one entry back in history.
                screen.moveHistory(-1);
            }
            if (nav.equals("home")) {
                screen.showHome();
            }
            if (nav.equals("splash")) {
                screen.showSplash();
            }
            if (nav.equals("openViewer")) {
                screen.openViewer();
            }
            if (nav.startsWith("dialog_closed")) {
                // This acts only while a listener is pending, so a repeated close event cannot
                // drop a second queue entry. The order is callback, clear, remove the queue head,
                // then show the next queued message.
                if (screen.messageListener != null) {
                    screen.messageListener.onClosed();
                    screen.messageListener = null;
                    screen.messageQueue.remove(0);
                    screen.showNextMessage();
                }
            }
            if (nav.startsWith("dialog_confirmed")) {
                String s = nav.substring("dialog_confirmed".length());
                // parseBoolean is true only for "true" in any letter case; any other suffix counts
                // as declined.
                boolean confirmed = Boolean.parseBoolean(s);
                if (screen.confirmListener != null) {
                    screen.confirmListener.onConfirmed(confirmed);
                    screen.confirmListener = null;
                    screen.confirmQueue.remove(0);
                    screen.showNextConfirm();
                }
            }
            if (nav.startsWith("dialog_chosen")) {
                String s = nav.substring("dialog_chosen".length());
                // The suffix is the chosen option index, handed straight to the listener.
                int index = Integer.parseInt(s);
                if (screen.choiceListener != null) {
                    screen.choiceListener.onSelected(index);
                    screen.choiceListener = null;
                    screen.choiceQueue.remove(0);
                    screen.showNextChoice();
                }
            }
            if (nav.startsWith("dialog_entered")) {
                // Entered text is passed on as sent, without decoding.
                String text = nav.substring("dialog_entered".length());
                if (screen.inputListener != null) {
                    screen.inputListener.onEntered(text);
                    screen.inputListener = null;
                    screen.inputQueue.remove(0);
                    screen.showNextInput();
                }
            }
            if (nav.startsWith("multipleChooser")) {
                // lastChooserTime is shared with the file chooser and is updated even for ignored
                // clicks. Clicks at 0, 200 and 400 ms therefore run only the first, because 200-0
                // and 400-200 are both within 300.
                long stamp = System.currentTimeMillis();
                // ignore repeated clicks within 300 ms
                if (stamp - screen.lastChooserTime > 300) {
                    if (nav.equals("multipleChooserCancel")) {
                        // Cancel finishes with a null array, which is distinct from an empty
                        // selection.
                        screen.finishMultipleChoice((int[])null);
                    }
                    if (nav.startsWith("multipleChooserApproved")) {
                        String str = nav.substring(
                                "multipleChooserApproved".length()).trim();
                        // The approved payload lists labels separated by commas. Each is mapped to
                        // its position in multipleChooser, and labels not found (-1) are dropped,
                        // so the result can be shorter than the list sent.
                        String[] labels = str.split(",");
                        ArrayList<Integer> list = new ArrayList<Integer>(labels.length);
                        for (String label : labels) {
                            int index = screen.multipleChooser.indexOf(label);
                            if (index != -1) {
                                list.add(index);
                            }
                        }
                        // The Integer list is copied into the primitive array that
                        // finishMultipleChoice takes.
                        int[] selected = new int[list.size()];
                        for (int i = 0; i < selected.length; i++) {
                            selected[i] = list.get(i);
                        }
                        screen.finishMultipleChoice(selected);
                    }
                    if (nav.equals("multipleChooserPrevious")) {
                        screen.previousChooserPage(screen.multipleChooser);
                    }
                    if (nav.equals("multipleChooserJump")) {
                        screen.jumpToChooserPage(screen.multipleChooser);
                    }
                    if (nav.equals("multipleChooserNext")) {
                        screen.nextChooserPage(screen.multipleChooser);
                    }
                }
                screen.lastChooserTime = stamp;
            }
            if (nav.startsWith("fileChooser")) {
                long stamp = System.currentTimeMillis();
                // ignore repeated clicks within 300 ms
                if (stamp - screen.lastChooserTime > 300) {
                    if (nav.equals("fileChooserCancel")) {
                        // Cancel passes null rather than an empty array.
                        screen.finishFileChoice((File[])null);
                    }
                    if (nav.startsWith("fileChooserSelected")) {
                        String str = nav.substring(
                                "fileChooserSelected".length()).trim();
                        // Selected labels are resolved to files, and labels with no file are
                        // skipped.
                        String[] labels = str.split(",");
                        ArrayList<File> list = new ArrayList<File>(labels.length);
                        for (String label : labels) {
                            File f = screen.fileChooser.getFile(label);
                            if (f != null) {
                                list.add(f);
                            }
                        }
                        // In directory mode an empty selection means the current directory, so
                        // finishing with nothing picked still yields one entry.
                        if (list.size() == 0 && screen.fileChooser.directoryMode) {
                            list.add(screen.fileChooser.getDirectory());
                        }
                        File[] selected = list.toArray(new File[list.size()]);
                        screen.finishFileChoice(selected);
                    }
                    if (nav.startsWith("fileChooserBrowse")) {
                        String label = nav.substring(
                                "fileChooserBrowse".length());
                        // The browse label is decoded before navigating, and the chooser is
                        // redrawn only when browse returns true; going up below works the same
                        // way.
                        label = StringUtils.decode(label);
                        if (screen.fileChooser.browse(label)) {
                            screen.refreshChooser(screen.fileChooser);
                        }
                    }
                    if (nav.equals("fileChooserUpDir")) {
                        if (screen.fileChooser.goUp()) {
                            screen.refreshChooser(screen.fileChooser);
                        }
                    }
                    if (nav.equals("fileChooserPrevious")) {
                        screen.previousChooserPage(screen.fileChooser);
                    }
                    if (nav.equals("fileChooserJump")) {
                        screen.jumpToChooserPage(screen.fileChooser);
                    }
                    if (nav.equals("fileChooserNext")) {
                        screen.nextChooserPage(screen.fileChooser);
                    }
                    if (nav.equals("fileChooserNewFolder")) {
                        String title = screen.getString("multiple_chooser_new_folder_title");
                        String message = screen.getString("multiple_chooser_new_folder_message");
                        // Asks for a folder name with an empty default; NewFolderHandler receives
                        // the answer.
                        screen.prompt(new NewFolderHandler(this), title, message, "");
                    }
                    if (nav.equals("fileChooserHome")) {
                        // Browses to the platform home directory and redraws only on success.
                        if (screen.fileChooser.browse(Actions.platform.getHomeDirectory())) {
                            screen.refreshChooser(screen.fileChooser);
                        }
                    }
                    if (nav.startsWith("fileChooserShow")) {
                        String s = nav.substring("fileChooserShow".length());
                        File f = screen.fileChooser.getFile(s);
                        String filename = f.getAbsolutePath();
                        // When the platform cannot open the file, a not_supported toast is shown
                        // instead.
                        if (!Actions.platform.open(filename)) {
                            String message = screen.getString("not_supported");
                            screen.showToast(message);
                        }
                    }
                    if (nav.equals("fileChooserOptions")) {
                        String go_page = screen.getString("multiple_chooser_option_go_page");
                        String show_hidden = screen.getString("multiple_chooser_option_show_hidden_files");
                        String hide_hidden = screen.getString("multiple_chooser_option_hide_hidden_files");
                        String go_config = screen.getString("multiple_chooser_option_go_to_config_location");
                        String go_app_data = screen.getString("multiple_chooser_option_go_to_app_data_location");
                        String copy_current = screen.getString("multiple_chooser_option_copy_current_location");
                        // Options are added in this order: go to page, then the hidden-files
                        // toggle only when the filter is a FileFilterBase, then config, app data
                        // and copy location. The list therefore has five or six entries, and the
                        // positions after the first shift with the toggle.
                        ArrayList<String> option_list = new ArrayList<String>(8);
                        option_list.add(go_page);
                        if (screen.fileChooser.filter instanceof FileFilterBase) {
                            FileFilterBase filter = (FileFilterBase)screen.fileChooser.filter;
                            // The toggle shows the opposite of the current state: hide while
                            // hidden files are shown, show otherwise.
                            option_list.add(filter.isShowingHidden() ? hide_hidden : show_hidden);
                        }
                        option_list.add(go_config);
                        option_list.add(go_app_data);
                        option_list.add(copy_current);
                        String[] options = option_list.toArray(new String[option_list.size()]);
                        // The listener gets the array as shown plus all six label strings, both
                        // toggle texts included.
                        IndexSelectionListener listener = new FileActionListener(this, options, go_page, show_hidden, hide_hidden, go_config, go_app_data, copy_current);
                        String title = screen.getString("multiple_chooser_options");
                        screen.showChoiceDialog(listener, title, options, null, false);
                    }
                }
                screen.lastChooserTime = stamp;
            }
            if (nav.startsWith("settingsLanguage")) {
                // The payload is "<id>,<encoding>", and both fields must be present.
                String[] fields = nav.substring("settingsLanguage".length()).split(",");
                String id = fields[0];
                String encoding = fields[1];
                screen.changeLanguage(id, encoding);
            }
            if (nav.equals("settingsCancel")) {
                screen.closeSettings();
            }
            if (nav.equals("settingsRestore")) {
                // Restore and save each take a request id, mark the task begun, then run the work
                // through runLater.
                long stamp = screen.nextRequestId();
                screen.beginTask(stamp);
                screen.runLater(new SettingsResetTask(this, stamp));
            }
            if (nav.startsWith("settingsSave")) {
                long stamp = screen.nextRequestId();
                screen.beginTask(stamp);
                // The whole nav string is handed to SettingsLoadTask unparsed.
                screen.runLater(new SettingsLoadTask(this, nav, stamp));
            }
            if (nav.startsWith("propsOK")) {
                screen.closeProperties();
                // The payload is "<index>,<name>,<description>,<source language index>,<target
                // language index>,<encoding index>". Name and description are decoded, and the
                // three indices select from Actions.languages and Actions.encodings, so
                // "2,Foo,Bar,0,1,3" saves entry 2 with the codes of languages 0 and 1 and encoding
                // 3.
                String s = nav.substring("propsOK".length());
                String[] fields = s.split(",");
                int index = Integer.parseInt(fields[0]);
                PropertyBag pb = DictionaryManager.createProperties();
                pb.set("Name", StringUtils.decode(fields[1]));
                pb.set("Description", StringUtils.decode(fields[2]));
                int sourceLanguageIndex = Integer.parseInt(fields[3]);
                pb.set("SourceLanguage", Actions.languages[sourceLanguageIndex].code);
                int targetLanguageIndex = Integer.parseInt(fields[4]);
                pb.set("TargetLanguage", Actions.languages[targetLanguageIndex].code);
                String encoding = Actions.encodings[Integer.parseInt(fields[5])];
                pb.set("Encoding", encoding);
                screen.saveProperties(index, pb);
            }
            if (nav.equals("propsCancel")) {
                screen.closeProperties();
                // Cancel closes the dialog, then calls discardProperties.
                screen.discardProperties();
            }
            if (nav.equals("hideMessage")) {
                screen.findElement("Message").hide();
            }
            if (nav.equals("profiles")) {
                screen.switchProfile();
            }
            if (nav.startsWith("dict://")) {
                String dict = nav.substring("dict://".length());
                if ("menu".equals(dict)) {
                    screen.showDictionaryMenu();
                }
                if ("switch".equals(dict)) {
                    screen.switchProfile();
                }
                // move_up and move_down carry a dictionary id and reorder that dictionary within
                // the current profile's list.
                if (dict.startsWith("move_up")) {
                    String id = dict.substring("move_up".length());
                    screen.engine.moveUp(screen.currentProfile.dictionaries, Long.parseLong(id));
                }
                if (dict.startsWith("move_down")) {
                    String id = dict.substring("move_down".length());
                    screen.engine.moveDown(screen.currentProfile.dictionaries, Long.parseLong(id));
                }
                if (dict.startsWith("dict_menu")) {
                    String id = dict.substring("dict_menu".length());
                    screen.showDictionaryOptions(Long.parseLong(id));
                }
            }
            if (nav.equals("import")) {
                screen.importDictionary();
            }
            if (nav.equals("random")) {
                screen.showRandomEntry();
            }
            if (nav.equals("list")) {
                // With native results the cached lastResults are shown again if present; otherwise
                // the page's showResults script is run.
                if (screen.nativeResults) {
                    if (screen.lastResults!= null) {
                        screen.displayResults(screen.lastResults);
                    }
                } else {
                    screen.executeScript("showResults();");
                }
            }
            if (nav.equals("next")) {
                screen.executeScript("showNextResult();");
            }
            if (nav.equals("more")) {
                screen.loadMore();
            }
            if (nav.startsWith("scroll,")) {
                // After "scroll," the payload is "<id>,<a>,<b>". The two numbers are stored on the
                // first history entry with that id and the loop stops there; no match leaves
                // history unchanged.
                String str = nav.substring(nav.indexOf(",") + 1);
                String[] values = str.split(",");
                int index = Integer.parseInt(values[0]);
                int y = Integer.parseInt(values[1]);
                int height = Integer.parseInt(values[2]);
                for (ScrollEntry entry : screen.history) {
                    if (entry.id == index) {
                        entry.scrollX = y;
                        entry.scrollY = height;
                        break;
                    }
                }
            }
            if (nav.startsWith("index,")) {
                // A malformed index is logged and resultIndex keeps its old value.
                try {
                    String str = nav.substring(nav.indexOf(",") + 1);
                    screen.resultIndex = Integer.parseInt(str);
                } catch (Exception e) {
                    CommonUtils.logException(e);
                }
            }
            if (nav.equals("nf")) {
                // "nf" clears the notFoundPending flag.
                screen.notFoundPending = false;
            }
            if (nav.startsWith("dictMenu")) {
                // -1 marks "no id": a parse failure leaves it unchanged, so no options are shown,
                // and an id of -1 is treated the same way.
                long dictionaryId = -1;
                try {
                    String id = nav.substring("dictMenu".length());
                    dictionaryId = Long.parseLong(id);
                } catch (Exception e) {
                    CommonUtils.logException(e);
                }
                if (dictionaryId != -1) {
                    screen.showDictionaryOptions(dictionaryId);
                }
            }
            if (nav.startsWith("viewer://")) {
                String viewer = nav.substring("viewer://".length());
                if (viewer.equals("previous")) {
                    screen.moveViewer(-1);
                }
                if (viewer.equals("options")) {
                    screen.showViewerOptions();
                }
                if (viewer.equals("next")) {
                    screen.moveViewer(1);
                }
            }
            if (nav.startsWith("dlist://")) {
                String dlist = nav.substring("dlist://".length());
                if (dlist.equals("reload")) {
                    // Reload moves the disk list by zero steps.
                    screen.moveDiskList(0);
                }
                if (dlist.equals("previous")) {
                    screen.moveDiskList(-1);
                }
                if (dlist.equals("options")) {
                    screen.showDiskListOptions();
                }
                if (dlist.equals("next")) {
                    screen.moveDiskList(1);
                }
                if (dlist.startsWith("delete")) {
                    // The +1 skips one separator character after "delete", e.g. "delete_42" gives
                    // id 42.
                    long id = Long.parseLong(dlist.substring(
                            "delete".length() + 1));
                    screen.deleteDiskListEntry(id);
                }
            }
            if (nav.startsWith("resources")) {
                // The payload is "<base url>,<big images flag>,<stamp>,<encoded data>". Only the
                // data is decoded, so the other fields must hold no commas; decoded, the data
                // holds lines of "<name>\t<record>".
                String str = nav.substring("resources".length());
                String[] fields = str.split(",");
                String baseUrl = fields[0];
                boolean big_images = Boolean.parseBoolean(fields[1]);
                long stamp = Long.parseLong(fields[2]);
                String data = StringUtils.decode(fields[3]);
                String[] lines = data.split("\n");
                ArrayList<String> values = new ArrayList<String>(16);
                ArrayList<String> records = new ArrayList<String>(16);
                for (String str1 : lines) {
                    int index = str1.indexOf("\t");
                    // Lines without a tab are skipped. Each name is trimmed of control characters
                    // and stays paired with its record by index.
                    if (index != -1) {
                        String s1 = str1.substring(0, index);
                        String s2 = str1.substring(index + 1);
                        String record = TextUtils.trimControl(s1);
                        values.add(record);
                        records.add(s2);
                    }
                }
                int n = values.size();
                // Every load call gets all names and its own index, and one StringBuilder is
                // shared by all callbacks along with the total n.
                String[] names = values.toArray(new String[n]);
                StringBuilder sounds = new StringBuilder();
                for (int i = 0; i < n; i++) {
                    String name = values.get(i);
                    String record = records.get(i);
                    int index = i;
                    // Audio and video names go to ResourceLoaded and anything else to ImageLoaded.
                    // For data "a.mp3\tx\nb.png\ty", index 0 loads through ResourceLoaded and
                    // index 1 through ImageLoaded with record "y".
                    if (FileUtils.isAudioName(name) ||
                        FileUtils.isVideoName(name)) {
                        screen.engine.loadResource(new ResourceLoaded(this, index, n, sounds, baseUrl), stamp, names, index);
                    } else {
                        screen.engine.loadResource(new ImageLoaded(this, big_images, sounds, record, index, n, baseUrl), stamp, names, i);
                    }
                }
            }
            if (nav.equals("hideKeyboard")) {
                screen.browser.hideKeyboard();
            }
            if (nav.startsWith("ask://")) {
                String s = nav.substring("ask://".length());
                screen.ask(s);
            }
            if (nav.equals("licensing")) {
                screen.showLicensing();
            }
        } else if (command.startsWith("lookup://")) {
            String text = command.substring("lookup://".length());
            screen.lookup(text);
        } else if (command.startsWith("log://")) {
            String msg = command.substring("log://".length());
            // Page log messages are written with a "WebView: " prefix.
            CommonUtils.log(new Object[]{"WebView: " + msg});
        } else if (command.startsWith("msg://")) {
            String msg = command.substring("msg://".length());
            // The payload is "<title>,<message>", both decoded; an empty title becomes null.
            String[] fields = msg.split(",");
            String title = StringUtils.decode(fields[0]);
            String message = StringUtils.decode(fields[1]);
            screen.showMessage((Action)null,
                title.length() != 0 ? title : null, message);
        } else {
            // Any unknown prefix is only logged as invalid.
            CommonUtils.logError(new Object[]{"Invalid Command: " + command});
        }
    }
}
