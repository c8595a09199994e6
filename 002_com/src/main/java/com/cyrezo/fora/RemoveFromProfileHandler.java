/*
 * Removes the selected entries from the current profile, resolving each position through
 * dictionarySet.entryIds, and then reports how many were removed.
 */
package com.cyrezo.fora;

class RemoveFromProfileHandler implements SelectionListener2 {

  final MenuActionHandler handler;

  RemoveFromProfileHandler(MenuActionHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onSelection(int[] selection) {
    if (selection == null || selection.length == 0) {
      return;
    }
    // Only the final request carries completionCallback; e.g. positions {0,3} send null first,
    // then the callback.
    for (int i = 0; i < selection.length; ++i) {
      handler.owner.lookupServer.removeFromProfile(
          handler.owner.dictionarySet.currentProfile,
          handler.owner.dictionarySet.entryIds[selection[i]],
          true, false, i != selection.length - 1 ? null : handler.owner.completionCallback
      );
    }
    // The count is selection.length, the number of requests made.
    handler.owner.showWarning(handler.owner.formatString("option_remove_from_profile_removed", -1, new Object[]{selection.length}));
  }

}
