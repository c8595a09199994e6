/*
 * Runs after the user confirms permanent deletion: each collected entry id is deleted from the
 * current profile, then the count is reported.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class DeletePermanentlyConfirmCallback implements BooleanListener {

  final ArrayList ids;

  final DeletePermanentlyHandler parent;

  DeletePermanentlyConfirmCallback(DeletePermanentlyHandler parent, ArrayList ids) {
    this.parent = parent;
    this.ids = ids;
  }

  @Override
  public void onChoice(boolean choice) {
    if (!choice) {
      return;
    }
    // Only the last delete request carries completionCallback and the earlier ones pass null, so
    // it is handed over once per batch; e.g. three ids send null, null, callback.
    for (int i = 0; i < ids.size(); ++i) {
      parent.handler.owner.lookupServer.deleteEntry(parent.handler.owner.dictionarySet.currentProfile, (Long) ids.get(i), true, false,
          i != ids.size() - 1 ? null : parent.handler.owner.completionCallback);
    }
    // The count in the warning is the number of requests made, ids.size().
    parent.handler.owner.showWarning(parent.handler.owner.formatString("option_delete_permanently_deleted", -1, new Object[]{ids.size()}));
  }

}
