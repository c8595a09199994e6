/*
 * Reacts to a drag-and-drop on the MainController, with type choosing how payload is handled.
 * Dropped files and URLs open a choice dialog whose listener receives the labels and the payload.
 * Dragged text is either entered as a query or opened in the viewer, depending on flag. RTF and
 * HTML drops start a named thread that extracts the text. Each branch casts payload to the type
 * that branch expects.
 */
package com.cyrezo.fora;

import java.io.File;
import java.util.ArrayList;

import com.cyrezo.fora.core.util.ForaThread;

class DropActionTask implements Runnable {

    /**
     * Selects the branch in run: 0 files, 1 URL, 2 plain text, 3 RTF, 4 HTML; any other value does
     * nothing.
     */
    final int type;
    final Object payload;
    /**
     * Read only for type 2: true sends the text to the query field, false opens it in the viewer.
     */
    final boolean flag;
    final MainController actions;

    DropActionTask(MainController actions, int type, Object payload, boolean flag) {
        this.actions = actions;
        this.type = type;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // instanceof is false for null, so a null or non-array payload does nothing here.
                if (payload instanceof File[]) {
                    File[] files = (File[]) payload;
                    if (files != null && files.length != 0) {
                        DropMultipleWarning warning = new DropMultipleWarning(this, files);
                        String openInViewerLabel = actions.getString("dnd_open_in_viewer");
                        String importDictionariesLabel = actions.getString("dnd_import_dictionaries");
                        String extractArchivesLabel = actions.getString("dnd_extract_archive");
                        String createArchivesLabel = actions.getString("dnd_create_archive");
                        ArrayList items = new ArrayList(8);
                        items.add(openInViewerLabel);
                        items.add(importDictionariesLabel);
                        items.add(extractArchivesLabel);
                        items.add(createArchivesLabel);
                        // The same array goes to the dialog and to the listener, so a chosen index
                        // maps back to one of these four labels.
                        String[] selectionItems = (String[]) items.toArray(new String[items.size()]);
                        // The dialog title is the file name for a single file, otherwise a
                        // formatted count; for example, three files pass 3 to "dnd_files".
                        String defaultSelectedLabel = files.length == 1 ? files[0].getName() : actions.formatString("dnd_files", -1, new Object[]{files.length});
                        actions.showChoiceDialog(new FileDropChoiceListener(this, selectionItems, openInViewerLabel, warning, files, importDictionariesLabel, extractArchivesLabel, createArchivesLabel), defaultSelectedLabel, selectionItems, null, false);
                    }
                }
                break;
            case 1:
                // Payloads of types 1 and 2 must be Strings, or the cast throws
                // ClassCastException.
                String url = (String) this.payload;
                String openInViewerLabel = actions.getString("dnd_open_in_viewer");
                String importDictionariesLabel = actions.getString("dnd_import_dictionaries");
                ArrayList items = new ArrayList(8);
                items.add(openInViewerLabel);
                items.add(importDictionariesLabel);
                String[] choiceItems = (String[]) items.toArray(new String[items.size()]);
                actions.showChoiceDialog(new TextDropChoiceListener(this, choiceItems, openInViewerLabel, url, importDictionariesLabel), actions.getString("dnd_dragged_url"), choiceItems, null, false);
                break;
            case 2:
                String text = (String) this.payload;
                if (flag) {
                    actions.enterQuery(text);
                } else {
                    MainController.openTextInViewer(actions, text, false, actions.getString("dnd_dragged_text"));
                }
                break;
            case 3:
                // The task is given this object, so it can reach payload and actions from its own
                // thread.
                Runnable task = new RtfDropTask(this);
                ForaThread.startNamed(task, "RTF-Text-Extraction");
                break;
            case 4:
                task = new HtmlDropTask(this);
                ForaThread.startNamed(task, "HTML-Text-Extraction");
                break;
        }
    }
}
