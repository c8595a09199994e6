package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.disklist.PropertyList;
import com.cyrezo.fora.files.BaseFileFilter;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.text.TextUtils;
import com.cyrezo.fora.util.ArrayUtils2;
import com.cyrezo.fora.util.Codecs;
import com.cyrezo.fora.dictionary.HistoryEntry;
import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.model.DictionaryConfig;

import java.io.File;
import java.util.ArrayList;

class CommandDispatcher implements Runnable {
    /**
     * The raw command with its prefix; each branch cuts the prefix off with substring before
     * reading its payload.
     */
    final String command;
    final MainController owner;

    CommandDispatcher(MainController controller, String command) {
        owner = controller;
        this.command = command;
    }

    @Override
    public void run() {
        String base64Data;
        // Typing is debounced. Each change cancels running lookups and takes a new inputToken, and
        // InputChangeTask asks for suggestions 1000 ms later only if no newer change has replaced
        // that token. Example: changes at 0 and 400 leave only the second to fire, at 1400.
        if (command.startsWith("InputChange")) {
            owner.searchInput = command.substring("InputChange".length());
            String query = owner.getSearchText();
            // Text equal to currentQuery is skipped once: currentQuery is cleared and no
            // suggestion lookup is scheduled, so the next change with the same text is handled
            // normally.
            if (query.equals(owner.currentQuery)) {
                owner.currentQuery = null;
            } else {
                owner.resetSearchId();
                owner.lookupServer.cancelTasks(false);
                owner.inputToken = owner.nextRandomLong();
                owner.runOnUi(new InputChangeTask(this, owner.inputToken, query), 1000L);
            }
            // Runs on every input change, whether or not a lookup was scheduled.
            owner.runScript("keyboardOn();");
        } else if (command.startsWith("InputSubmit")) {
            owner.searchInput = command.substring("InputSubmit".length());
            owner.search(owner.getSearchText());
        } else if (command.startsWith("InputDouble")) {
            owner.searchInput = command.substring("InputDouble".length());
            owner.fullTextSearch(owner.getSearchText(), false);
        } else if (command.startsWith("link://")) {
            // The link payload is base64 and is decoded before handleLink sees it.
            String base64Data2 = command.substring("link://".length());
            owner.handleLink(Codecs.base64Decode(base64Data2));
        } else if (command.startsWith("openFile")) {
            owner.platform.showDocument(Codecs.base64Decode(
                command.substring("openFile".length())));
        } else if (command.startsWith("openFolder")) {
            // A path that names a file opens its parent folder instead. A folder, or a path for
            // which isFile is false, is shown as given.
            File file = new File(Codecs.base64Decode(
                command.substring("openFolder".length())));
            if (file.isFile()) {
                file = file.getParentFile();
            }
            owner.platform.showDocument(file.getAbsolutePath());
        } else if (command.startsWith("openAllFolders")) {
            // Paths are split on commas before decoding; the folders open once the user confirms.
            String[] fields = command.substring("openAllFolders".length()).split(",");
            String[] folders = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                folders[i] = Codecs.base64Decode(fields[i]);
            }
            // The decoded folder paths go to ClearRecentAnswer, and the confirm message is
            // formatted with their count.
            owner.showConfirmDialog(new ClearRecentAnswer(this, folders),
                owner.getString("desktop_find_files_results_open_all_folders"),
                owner.formatString("desktop_find_files_results_open_all_folders_confirm_message", -1, folders.length));
        } else if (command.startsWith("popup://")) {
            base64Data = command.substring("popup://".length());
            if (base64Data.startsWith("lookup://")) {
                try {
                    owner.secondaryLookup.cancelTasks(false);
                    String popupData = base64Data.substring("lookup://".length());
                    long lookupId = Long.parseLong(popupData.substring(0, popupData.indexOf(",")));
                    String popupWord = popupData.substring(popupData.indexOf(",") + 1);
                    // The popup lookup is locked, read-only and not enabled, and it returns at
                    // most popupSize entries. DownloadListener is given the lookup id and the
                    // word.
                    DictionaryConfig config = new DictionaryConfig(popupWord, owner.getPreferenceProperties(), owner.getFormatter(), owner.webViewFolder);
                    config.locked = true;
                    // The limit is at least 1, even when popupSize is zero or negative.
                    config.limit = Math.max(1, owner.preferences.popupSize);
                    config.enabled = false;
                    config.readonly = true;
                    owner.secondaryLookup.postSearch(new DownloadListener(this, lookupId, popupWord), config);
                    owner.popupWord = popupWord;
                } catch (Exception e) {
                    CommonUtils.logException(e);
                }
            }
            if (base64Data.startsWith("cancel://")) {
                try {
                    // The payload is only the id. An id with no entry in pendingIds cancels
                    // nothing, but popupWord is still cleared.
                    long cancelId = Long.parseLong(base64Data.substring("cancel://".length()));
                    Long task = (Long) owner.pendingIds.get(cancelId);
                    if (task != null) {
                        owner.secondaryLookup.cancelTask(task.longValue());
                    }
                    owner.popupWord = null;
                } catch (Exception e) {
                    CommonUtils.logException(e);
                }
            }
            if (base64Data.startsWith("fts://")) {
                String sourceWord = base64Data.substring("fts://".length());
                // An empty word is ignored. Otherwise the word fills the search box and runs a
                // full-text search.
                if (sourceWord.length() != 0) {
                    owner.setSearchText(sourceWord);
                    owner.fullTextSearch(sourceWord, false);
                }
            }
        } else if (command.startsWith("play://")) {
            // The payload is <id>,<base64 path>. The decoded path is stripped of control
            // characters and posted to postInit as a one-element list at index 0 under playId.
            // Parse and decode errors are only logged.
            String playData = command.substring("play://".length());
            try {
                base64Data = playData.substring(0, playData.indexOf(","));
                long playId = Long.parseLong(base64Data);
                String encodedPath = playData.substring(playData.indexOf(",") + 1);
                base64Data = Codecs.base64Decode(encodedPath);
                String fullPath = TextUtils.trimControl(base64Data);
                owner.lookupServer.postInit(new FileReadyCallback(this, fullPath, playId), playId, new String[]{fullPath}, 0);
            } catch (Exception e) {
                CommonUtils.logException(e);
            }
        } else if (command.startsWith("event://")) {
            base64Data = command.substring("event://".length());
            // Only WindowResize is acted on, and the refresh is handed to runLater rather than
            // done inside this dispatch.
            if (base64Data.equals("WindowResize")) {
                owner.runLater(new RefreshTask(this));
            }
        } else if (command.startsWith("nav://")) {
            base64Data = command.substring("nav://".length());
            if (base64Data.equals("stop")) {
                owner.runPendingCallback();
            }
            if (base64Data.equals("exitFullScreen")) {
                owner.setFullScreen(false);
            }
            if (base64Data.equals("home")) {
                owner.updatePage();
            }
            // The viewer (002's dispatcher): the home page's button and the viewer's page buttons.
            if (base64Data.equals("openViewer")) {
                owner.openViewer();
            }
            if (base64Data.startsWith("viewer://")) {
                String viewer = base64Data.substring("viewer://".length());
                if (viewer.equals("previous")) {
                    MainController.openPage(owner, -1);
                }
                if (viewer.equals("options")) {
                    owner.showViewerOptions();
                }
                if (viewer.equals("next")) {
                    MainController.openPage(owner, 1);
                }
            }
            if (base64Data.startsWith("splash")) {
                owner.showSplash();
            }
            if (base64Data.startsWith("dialog_closed")) {
                // The order matters: fire the listener, clear it, remove the head of the queue,
                // then show the next dialog, which may set a new listener. With no listener, the
                // event is ignored and the queue is left untouched. All four kinds share the page's
                // one dialog box, so the heads of the other queues are shown again too: a dialog
                // opened from another one covers it until it is answered.
                if (owner.modalMessageItem != null) {
                    owner.modalMessageItem.execute();
                    owner.modalMessageItem = null;
                    owner.modalMessages.remove(0);
                    owner.showModals();
                }
            }
            if (base64Data.startsWith("dialog_confirmed")) {
                String dialogData = base64Data.substring("dialog_confirmed".length());
                // parseBoolean ignores case and reads anything other than true, including an empty
                // suffix, as false.
                boolean confirmed = Boolean.parseBoolean(dialogData);
                if (owner.modalConfirmItem != null) {
                    owner.modalConfirmItem.onChoice(confirmed);
                    owner.modalConfirmItem = null;
                    owner.modalConfirms.remove(0);
                    owner.showModals();
                }
            }
            if (base64Data.startsWith("dialog_chosen")) {
                String dialogData = base64Data.substring("dialog_chosen".length());
                // The index is parsed before the listener check, so a non-numeric suffix throws
                // whether or not a choice dialog is pending.
                int index = Integer.parseInt(dialogData);
                if (owner.modalChoiceItem != null) {
                    owner.modalChoiceItem.onChoice(index);
                    owner.modalChoiceItem = null;
                    owner.modalChoices.remove(0);
                    owner.showModals();
                }
            }
            if (base64Data.startsWith("dialog_entered") || base64Data.equals("dialog_cancelled")) {
                // A cancelled prompt answers null, so it leaves the queue as an entered one does.
                String dialogData = base64Data.equals("dialog_cancelled") ? null : base64Data.substring("dialog_entered".length());
                if (owner.modalPromptItem != null) {
                    owner.modalPromptItem.onText(dialogData);
                    owner.modalPromptItem = null;
                    owner.modalPrompts.remove(0);
                    owner.showModals();
                }
            }
            if (base64Data.startsWith("multipleChooser")) {
                // Chooser commands are throttled by startTime, which the multiple chooser and the
                // file chooser share. A command within 300 ms of the previous chooser command is
                // dropped, and the time is stamped even when the command is dropped. Example:
                // after a long pause, commands at 0, 200 and 400 act only at 0, because each later
                // gap is 200.
                long now = System.currentTimeMillis();
                if (now - owner.startTime > 300L) {
                    if (base64Data.equals("multipleChooserCancel")) {
                        owner.closeMultipleChooser((int[]) null);
                    }
                    if (base64Data.startsWith("multipleChooserApproved")) {
                        String pathData = base64Data.substring("multipleChooserApproved".length());
                        // The suffix is a comma list of item ids, and ids for which indexOfId
                        // returns -1 are dropped. For example, a,x,b with x unknown yields two
                        // indices. The array can be empty, which differs from the null that cancel
                        // passes.
                        String[] names = pathData.trim().split(",");
                        ArrayList<Integer> values = new ArrayList(names.length);
                        for (String entry : names) {
                            int index = owner.multipleChooser.indexOfId(entry);
                            if (index != -1) {
                                values.add(index);
                            }
                        }
                        int[] arr = new int[values.size()];
                        for (int i = 0; i < arr.length; i++) {
                            arr[i] = values.get(i);
                        }
                        owner.closeMultipleChooser(arr);
                    }
                    if (base64Data.equals("multipleChooserPrevious")) {
                        owner.previousPage(owner.multipleChooser);
                    }
                    if (base64Data.equals("multipleChooserJump")) {
                        owner.goToPage(owner.multipleChooser);
                    }
                    if (base64Data.equals("multipleChooserNext")) {
                        owner.nextPage(owner.multipleChooser);
                    }
                }
                owner.startTime = now;
            }
            if (base64Data.startsWith("fileChooser")) {
                long now = System.currentTimeMillis();
                if (now - owner.startTime > 300L) {
                    if (base64Data.equals("fileChooserCancel")) {
                        owner.closeFileChooser((File[]) null);
                    }
                    if (base64Data.startsWith("fileChooserSelected")) {
                        String pathData = base64Data.substring("fileChooserSelected".length());
                        // Ids that fileForId cannot resolve are dropped. When nothing resolves and
                        // the chooser selects folders, the current directory becomes the single
                        // answer, so confirming inside a folder picks that folder.
                        String[] names = pathData.trim().split(",");
                        ArrayList<File> roots = new ArrayList(names.length);
                        for (String entry : names) {
                            File value = owner.fileChooser.fileForId(entry);
                            if (value != null) {
                                roots.add(value);
                            }
                        }
                        if (roots.size() == 0 && owner.fileChooser.selectFolders) {
                            roots.add(owner.fileChooser.getDirectory());
                        }
                        owner.closeFileChooser(roots.toArray(new File[0]));
                    }
                    // The chooser is redrawn only when browseTo accepts the decoded path; a
                    // refused path leaves the page as it is.
                    if (base64Data.startsWith("fileChooserBrowse") && owner.fileChooser.browseTo(Codecs.base64Decode(base64Data.substring("fileChooserBrowse".length())))) {
                        owner.showFileChooser(owner.fileChooser);
                    }
                    if (base64Data.equals("fileChooserUpDir")) {
                        // At one of the platform roots, going up shows the list of roots instead.
                        // When getRoots returns null, goUp decides, and the page is redrawn only
                        // if goUp returns true.
                        String path = owner.fileChooser.getDirectory().getAbsolutePath();
                        String[] roots = MainController.platformInfo.getRoots();
                        if (roots != null && ArrayUtils2.contains(roots, path)) {
                            owner.showRoots();
                        } else if (owner.fileChooser.goUp()) {
                            owner.showFileChooser(owner.fileChooser);
                        }
                    }
                    if (base64Data.equals("fileChooserPrevious")) {
                        owner.previousPage(owner.fileChooser);
                    }
                    if (base64Data.equals("fileChooserJump")) {
                        owner.goToPage(owner.fileChooser);
                    }
                    if (base64Data.equals("fileChooserNext")) {
                        owner.nextPage(owner.fileChooser);
                    }
                    if (base64Data.equals("fileChooserNewFolder")) {
                        owner.showPromptDialog(new NewFolderNameListener(this), owner.getString("multiple_chooser_new_folder_title"), owner.getString("multiple_chooser_new_folder_message"));
                    }
                    // Browses to the path that platformInfo.getAuthor() returns, and redraws only
                    // if browseTo accepts it.
                    if (base64Data.equals("fileChooserHome") && owner.fileChooser.browseTo(MainController.platformInfo.getAuthor())) {
                        owner.showFileChooser(owner.fileChooser);
                    }
                    if (base64Data.startsWith("fileChooserShow")) {
                        File selected = owner.fileChooser.fileForId(base64Data.substring("fileChooserShow".length()));
                        if (selected != null) {
                            // A file that opens closes the chooser with no selection. Otherwise
                            // the not_supported message is shown and the chooser stays open.
                            if (MainController.platformInfo.openPath(selected.getAbsolutePath())) {
                                owner.closeFileChooser((File[]) null);
                            } else {
                                owner.showInfo(owner.getString("not_supported"));
                            }
                        }
                    }
                    if (base64Data.equals("fileChooserOptions")) {
                        String goToTitle = owner.getString("multiple_chooser_option_go_page");
                        String showHiddenFilesTitle = owner.getString("multiple_chooser_option_show_hidden_files");
                        String hideHiddenFilesTitle = owner.getString("multiple_chooser_option_hide_hidden_files");
                        String showStorageDevicesTitle = owner.getString("multiple_chooser_option_show_storage_devices");
                        String goToConfigLocationTitle = owner.getString("multiple_chooser_option_go_to_config_location");
                        String goToAppDataLocationTitle = owner.getString("multiple_chooser_option_go_to_app_data_location");
                        String showPathOnDevice = owner.getString("multiple_chooser_option_show_path_on_device");
                        String copyCurrentLocation = owner.getString("multiple_chooser_option_copy_current_location");
                        // The menu has four fixed entries and up to three optional ones. The
                        // hidden-files toggle needs a BaseFileFilter, the storage devices entry
                        // needs platform roots, and the show path entry needs a platform
                        // description. Positions therefore shift: with none of the three, the
                        // config location entry is index 1 rather than 3. The listener receives
                        // every title along with the array.
                        ArrayList<String> options = new ArrayList(8);
                        options.add(goToTitle);
                        if (owner.fileChooser.filter instanceof BaseFileFilter) {
                            // The toggle's label offers the opposite of the current state, so it
                            // reads hide when hidden files are already included.
                            options.add(((BaseFileFilter) owner.fileChooser.filter).getIncludeHidden() ? hideHiddenFilesTitle : showHiddenFilesTitle);
                        }
                        if (MainController.platformInfo.getRoots() != null) {
                            options.add(showStorageDevicesTitle);
                        }
                        options.add(goToConfigLocationTitle);
                        options.add(goToAppDataLocationTitle);
                        if (MainController.platformInfo.getDescription() != null) {
                            options.add(showPathOnDevice);
                        }
                        options.add(copyCurrentLocation);
                        String[] optionsArray = options.toArray(new String[0]);
                        owner.showChoiceDialog(new ChooserMenuListener(this, optionsArray, goToTitle, showHiddenFilesTitle, hideHiddenFilesTitle, goToConfigLocationTitle, showStorageDevicesTitle, goToAppDataLocationTitle, showPathOnDevice, copyCurrentLocation), owner.getString("multiple_chooser_options"), optionsArray);
                    }
                }
                owner.startTime = now;
            }
            if (base64Data.startsWith("settingsLanguage")) {
                String dialogData = base64Data.substring("settingsLanguage".length());
                // Both fields are required; a payload without a comma throws at names[1].
                String[] names = dialogData.split(",");
                String languageId = names[0];
                String translatorId = names[1];
                owner.showLanguageMenu(languageId, translatorId);
            }
            if (base64Data.equals("settingsCancel")) {
                owner.closeSettings();
            }
            if (base64Data.equals("settingsRestore")) {
                // Restore and save each take a fresh token for beginBusy and run in the
                // background.
                long token = owner.nextRandomLong();
                owner.beginBusy(token);
                owner.runLater(new SettingsResetTask(this, token));
            }
            // The whole value, including the settingsSave prefix, is passed to SettingsSaveTask.
            if (base64Data.startsWith("settingsSave")) {
                long token = owner.nextRandomLong();
                owner.beginBusy(token);
                owner.runLater(new SettingsSaveTask(this, base64Data, token));
            }
            if (base64Data.startsWith("propsOK")) {
                // The dialog is closed before parsing, so a malformed payload leaves it closed
                // with no import result set.
                owner.closeProperties();
                String dialogData = base64Data.substring("propsOK".length());
                // The fields are id, base64 name, base64 description, source language index,
                // target language index and charset index. The indices select from
                // MainController.languageTags and charsetNames, and an out-of-range index throws.
                String[] names = dialogData.split(",");
                int dictionaryId = Integer.parseInt(names[0]);
                String base64Name = names[1];
                String encodedName = Codecs.base64Decode(base64Name);
                String base64Description = names[2];
                String encodedDescription = Codecs.base64Decode(base64Description);
                int source = Integer.parseInt(names[3]);
                String sourceLanguage = MainController.languageTags[source].code;
                int target = Integer.parseInt(names[4]);
                String targetLanguage = MainController.languageTags[target].code;
                int encoding = Integer.parseInt(names[5]);
                String encodingName = MainController.charsetNames[encoding];
                // The parsed values are stored into a fresh default property list, and
                // setImportResult receives that list under the dictionary id.
                PropertyList props = LookupServer.createDefaultProps();
                props.storeString("Name", encodedName);
                props.storeString("Description", encodedDescription);
                props.storeString("SourceLanguage", sourceLanguage);
                props.storeString("TargetLanguage", targetLanguage);
                props.storeString("Encoding", encodingName);
                owner.setImportResult(dictionaryId, props);
            }
            if (base64Data.equals("propsCancel")) {
                owner.closeProperties();
                owner.clearPendingTasks();
            }
            if (base64Data.equals("hideMessage")) {
                owner.getOrCreateBox("Message").close();
            }
            if (base64Data.equals("profiles")) {
                owner.onButton("FooterButton1Actions");
            }
            if (base64Data.startsWith("dict://")) {
                String dictData = base64Data.substring("dict://".length());
                if ("menu".equals(dictData)) {
                    owner.onButton("FooterButton2Actions");
                }
                if ("switch".equals(dictData)) {
                    owner.switchProfile();
                }
                // move_up and move_down pass the current dictionarySet version and a step of 1 or
                // -1 to postIndexed. The suffix must be a decimal id, or parseLong throws.
                if (dictData.startsWith("move_up")) {
                    String idText = dictData.substring("move_up".length());
                    long id = Long.parseLong(idText);
                    owner.lookupServer.postIndexed(owner.dictionarySet.version, id, 1);
                }
                if (dictData.startsWith("move_down")) {
                    String idText = dictData.substring("move_down".length());
                    long id = Long.parseLong(idText);
                    owner.lookupServer.postIndexed(owner.dictionarySet.version, id, -1);
                }
                if (dictData.startsWith("dict_menu")) {
                    String idText = dictData.substring("dict_menu".length());
                    long id = Long.parseLong(idText);
                    owner.showDictionaryMenu(id);
                }
            }
            if (base64Data.equals("import")) {
                owner.importDictionary();
            }
            if (base64Data.equals("random")) {
                owner.showRandomEntry();
            }
            if (base64Data.equals("list")) {
                // In list mode the result list is shown again, if there is one. Otherwise the page
                // script shows the results.
                if (owner.listVisible) {
                    if (owner.listItems != null) {
                        owner.showList(owner.listItems);
                    }
                } else {
                    owner.runScript("showResults();");
                }
            }
            if (base64Data.equals("previous")) {
                owner.runScript("showPreviousResult();");
            }
            if (base64Data.equals("next")) {
                owner.runScript("showNextResult();");
            }
            if (base64Data.equals("more")) {
                owner.onStart();
            }
            if (base64Data.startsWith("scroll,")) {
                // The payload is scroll,<index>,<x>,<y>. Only the first history entry with that
                // index is updated, and if none matches, the position is dropped. Example:
                // scroll,3,0,120 sets entry 3 to x 0 and y 120.
                String n = base64Data.substring(base64Data.indexOf(",") + 1);
                String[] numberList = n.split(",");
                int index = Integer.parseInt(numberList[0]);
                int x = Integer.parseInt(numberList[1]);
                int y = Integer.parseInt(numberList[2]);
                for (HistoryEntry e : (ArrayList<HistoryEntry>) owner.browseHistory) {
                    if (e.index == index) {
                        e.scrollX = x;
                        e.scrollY = y;
                        break;
                    }
                }
            }
            if (base64Data.startsWith("index,")) {
                try {
                    // A bad number is reported and syncIndexValue keeps its old value.
                    int n = Integer.parseInt(base64Data.substring(base64Data.indexOf(",") + 1));
                    owner.syncIndexValue = n;
                } catch (Exception e) {
                    CommonUtils.logException(e);
                }
            }
            if (base64Data.startsWith("dlist://")) {
                String dlistData = base64Data.substring("dlist://".length());
                if (dlistData.equals("reload")) {
                    owner.moveHistoryPage(0);
                }
                if (dlistData.equals("previous")) {
                    owner.moveHistoryPage(-1);
                }
                if (dlistData.equals("options")) {
                    owner.showHistoryActions();
                }
                if (dlistData.equals("next")) {
                    owner.moveHistoryPage(1);
                }
                if (dlistData.startsWith("delete")) {
                    // One separator character after delete is skipped, so delete,42 removes
                    // history entry 42.
                    String idText = dlistData.substring("delete".length() + 1);
                    long id = Long.parseLong(idText);
                    owner.removeHistoryEntry(id);
                }
            }
            if (base64Data.startsWith("resources")) {
                // The payload is <key>,<preferBest>,<taskId>,<base64 list>, with the key starting
                // right after the prefix. The decoded list holds one path and one image per line,
                // separated by a tab, and lines without a tab are skipped.
                String filePath = base64Data.substring("resources".length());
                String[] files = filePath.split(",");
                String key = files[0];
                boolean preferBest = Boolean.parseBoolean(files[1]);
                long taskId = Long.parseLong(files[2]);
                String base64Encoded = files[3];
                String decoded = Codecs.base64Decode(base64Encoded);
                String[] entries = decoded.split("\n");
                ArrayList<String> audioFiles = new ArrayList(16);
                ArrayList<String> images = new ArrayList(16);
                for (String entry : entries) {
                    int delimiter = entry.indexOf("\t");
                    if (delimiter != -1) {
                        String audioFile = entry.substring(0, delimiter);
                        String image = entry.substring(delimiter + 1);
                        // Only the path is stripped of control characters; the image text is kept
                        // as sent.
                        audioFiles.add(TextUtils.trimControl(audioFile));
                        images.add(image);
                        // A webp path gets a second entry, its .jpg name, with the same image, so the path
                        // and image lists stay the same length.
                        if (ArchiveExtractor.isWebp(audioFile)) {
                            audioFiles.add(ArchiveExtractor.withJpgExtension(audioFile));
                            images.add(image);
                        }
                    }
                }
                // Each entry is posted separately with its own index, the total count, the shared
                // StringBuilder and the whole path array. Example: one webp line and one mp3 line
                // give a count of 3: the webp path, its jpg name and the mp3 path.
                int count = audioFiles.size();
                String[] audioFilesArray = audioFiles.toArray(new String[count]);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    String path = audioFiles.get(i);
                    String image = images.get(i);
                    int index = i;
                    // Audio and video go to ResourceFileCallback. Anything else goes to
                    // ImageLoaded, together with its image and preferBest.
                    if (!FileUtils.isAudio(path) && !FileUtils.isVideo(path)) {
                        owner.lookupServer.postInit(new ImageLoaded(this, preferBest, builder, image, path, index, count, key), taskId, audioFilesArray, i);
                    } else {
                        owner.lookupServer.postInit(new ResourceFileCallback(this, index, count, builder, key), taskId, audioFilesArray, i);
                    }
                }
            }
            if (base64Data.equals("hideKeyboard")) {
                owner.platform.close();
            }
            if (base64Data.equals("licensing")) {
                owner.showBuyMenu();
            }
        } else if (command.startsWith("lookup://")) {
            String word = command.substring("lookup://".length());
            // The word is searched as sent, with no base64 decoding.
            owner.search(word);
        } else if (command.startsWith("log://")) {
            String message = command.substring("log://".length());
            String s = "WebView: " + message;
            // Page log messages go to the normal log with the WebView prefix.
            CommonUtils.log(new Object[]{s});
        } else if (command.startsWith("msg://")) {
            String data = command.substring("msg://".length());
            String[] list = data.split(",");
            // The payload is <base64 title>,<base64 message>, and both fields must be present. An
            // empty title becomes null, and no action is attached to the dialog.
            String title = Codecs.base64Decode(list[0]);
            String message = Codecs.base64Decode(list[1]);
            owner.showMessageDialog((Action) null, title.length() != 0 ? title : null, message);
        } else {
            // Any other prefix is logged as an error and otherwise ignored.
            String error = "Invalid Command: " + command;
            CommonUtils.logError(new Object[]{error});
        }
    }
}
