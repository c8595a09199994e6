package com.cyrezo.fora;

import com.cyrezo.fora.disklist.CountListener;
import com.cyrezo.fora.disklist.DiskList;
import com.cyrezo.fora.disklist.Entry;
import com.cyrezo.fora.disklist.ResultCallback;

import java.io.File;

/**
 * Vocabulary exerciser (MainController.menuAction9): a word looked up before is taken at random
 * from the browsing history and shown in a prompt. Once the prompt is answered the word is looked
 * up, so the answer can be checked against its article. A dismissed prompt (null) ends it.
 */
class VocabularyExerciser implements CountListener, ResultCallback, TextListener {
    final MainController owner;
    final File historyFile;
    String word;

    VocabularyExerciser(MainController owner, File historyFile) {
        this.owner = owner;
        this.historyFile = historyFile;
    }

    public void onCount(int count) {
        if (count == 0) {
            owner.showWarning(owner.getString("browse_history_no_history"));
        } else {
            DiskList.queryEntries(historyFile, owner.random.nextInt(count), 1, this);
        }
    }

    public void onResult(Entry[] entries, int[] dayBreaks) {
        if (entries.length != 0) {
            word = entries[0].text;
            owner.showPromptDialog(this, owner.getString("desktop_menu_item_vocabulary_exerciser"), word);
        }
    }

    public void onText(String answer) {
        if (answer != null) {
            owner.search(word);
        }
    }
}
