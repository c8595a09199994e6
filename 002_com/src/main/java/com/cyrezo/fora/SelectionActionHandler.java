/*
 * For each selected position, requests removal of the entry named by dictionarySet.profileNames at
 * that position, passing completionCallback only with the last request.
 */
package com.cyrezo.fora;

class SelectionActionHandler implements SelectionListener2 {

  final MainController owner;

  SelectionActionHandler(MainController owner) {
    this.owner = owner;
  }

  @Override
  public void onSelection(int[] selection) {
    if (selection == null || selection.length == 0) {
      return;
    }
    for (int i = 0; i < selection.length; ++i) {
      // E.g. two positions send null and then completionCallback.
      owner.lookupServer.removeEntry(owner.dictionarySet.profileNames[selection[i]], true, false,
          i != selection.length - 1 ? null : owner.completionCallback);
    }
  }

}
