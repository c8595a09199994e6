/*
 * Dispatches a drag-and-drop payload by kind. Kind 0 with a non-empty File array offers a choice
 * menu, kind 1 only logs the URL, and kind 2 handles plain text. Kinds 3 and 4 hand an RTF or HTML
 * string to a named background thread, which extracts the text and posts the result back through
 * runOnUi. data is cast to the type each kind expects, and kinds outside 0 to 4 do nothing.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.ExecThread;

import java.io.File;
import java.util.ArrayList;

class DropTask implements Runnable {
  final MainController controller;

  final int kind;

  final Object data;

  final boolean flag;

  DropTask(MainController controller, int kind, Object data, boolean flag) {

    this.controller = controller;
    this.kind = kind;
    this.data = data;
    this.flag = flag;
  }

  @Override
  public void run() {
    switch (kind) {
    case 0:
      // A payload that isn't a File array, or an empty array, shows nothing.
      if (data instanceof File[]) {
        final File[] files = (File[]) data;
        if (files.length != 0) {
          // The warning is built here but runs only for the commands that act on a single file.
          Runnable r = new MultipleFilesWarningTask(this, files);
          String openInViewer = controller.getString("dnd_open_in_viewer");
          String importDictionary = controller.getString("dnd_import_dictionaries");
          String extractArchive = controller.getString("dnd_extract_archive");
          String createArchive = controller.getString("dnd_create_archive");
          String title;
          // One file titles the menu with its name, such as notes.txt; three files use dnd_files
          // formatted with 3.
          if (files.length != 1) {
            title = controller.formatString("dnd_files", -1, new Object[] { Integer.valueOf(files.length) });
          } else {
            title = files[0].getName();
          }
          ArrayList nameList = new ArrayList(8);
          nameList.add(openInViewer);
          nameList.add(importDictionary);
          nameList.add(extractArchive);
          nameList.add(createArchive);
          // The same names array fills the dialog and serves as the listener's lookup table, so
          // picks match by text.
          final String[] names = (String[]) nameList.toArray(new String[0]);
          controller.showChoiceDialog(new DropChoiceListener(this, names, openInViewer, importDictionary, files,
              extractArchive, r, createArchive), title, names);
        }
      }
      break;
    case 1:
      Object[] x = new Object[] { "DND/URL: " + data };
      CommonUtils.log(x);
      break;
    case 2:
      String clip = (String) data;
      // flag (a drop on the input field) looks the text up; elsewhere it opens in the viewer.
      // Kinds 3 and 4 check it after extraction.
      if (flag) {
        controller.search(clip);
      } else {
        MainController.openTextInViewer(controller, clip, false, controller.getString("dnd_dragged_text"));
      }
      break;
    case 3:
      ExecThread.startNamed(new RtfExtractTask(this), "RTF-Text-Extractor");
      break;
    case 4:
      ExecThread.startNamed(new HtmlExtractTask(this), "HTML-Text-Extractor");
      break;
    }
  }
}
