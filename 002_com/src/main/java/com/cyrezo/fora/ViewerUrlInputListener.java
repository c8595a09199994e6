/*
 * Passes a URL typed into the viewer prompt to MainController.openUrl, keeping the menu's import
 * mode.
 */
package com.cyrezo.fora;

class ViewerUrlInputListener implements TextListener {
  final ViewerMenuListener menu;

  ViewerUrlInputListener(
      ViewerMenuListener menu) {
    this.menu = menu;
  }

  /**
   * An empty string is not filtered out here and reaches openUrl as it is.
   */
  @Override public void onText(String value) {
    // null is a cancel: nothing opens.
    if (value != null)
      menu.owner.openUrl(value, menu.importMode);
  }
}
