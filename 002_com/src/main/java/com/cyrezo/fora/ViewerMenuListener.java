/*
 * Handles a pick in the viewer menu. It matches the chosen label against the file, import, URL and
 * path entries and starts the matching action, and a cancel (-1) does nothing.
 */
package com.cyrezo.fora;

class ViewerMenuListener implements ChoiceListener2 {
  final MainController owner;
  final String[] items;
  final String fileItem;
  final String importItem;
  final String urlItem;
  final String pathItem;
  final boolean importMode;

  ViewerMenuListener(MainController owner, String[] items, String fileItem,
      String importItem, boolean importMode, String urlItem, String pathItem) {
    this.owner = owner;
    this.items = items;
    this.fileItem = fileItem;
    this.importItem = importItem;
    this.importMode = importMode;
    this.urlItem = urlItem;
    this.pathItem = pathItem;
  }

  @Override public void onChoice(int index) {
    if (index == -1) {
      return;
    }
    String item = items[index];
    // The checks are independent ifs, so if two of the configured labels are equal, one pick runs
    // both actions.
    if (fileItem.equals(item)) {
      owner.openFileDialog();
    }
    if (importItem.equals(item)) {
      owner.setImportMode(importMode);
    }
    if (urlItem.equals(item)) {
      // The URL prompt is titled for import or open according to importMode and is pre-filled with
      // the current clipboard text. The answer goes to ViewerUrlInputListener.
      owner.showPromptDialog(new ViewerUrlInputListener(this),
          importMode ? owner.getString("viewer_import_url") : owner.getString(
              "viewer_open_url"), owner.getString("viewer_enter_url_prompt") +
          ":", owner.platform.getClipboardText());
    }
    if (pathItem.equals(item)) {
      owner.openPath(pathItem, importMode);
    }
  }
}
