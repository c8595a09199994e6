/*
 * Takes the entries picked for permanent deletion and asks for confirmation, handing the selection
 * to DeletePermanentlyConfirm. That confirm step reads the ids, offset and progress counter kept
 * here.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.SyncCounter;

class DeletePermanentlyPicker implements SelectionListener2 {

  final OptionsMenuListener owner;
  final SyncCounter progress;
  final long[] ids;
  final int offset;

  DeletePermanentlyPicker(OptionsMenuListener owner, SyncCounter progress, long[] ids, int offset) {
    this.owner = owner;
    this.progress = progress;
    this.ids = ids;
    this.offset = offset;
  }

  @Override
  public void onSelection(int[] selected) {
    // A null or empty pick shows no dialog.
    if (selected == null || selected.length == 0) {
      return;
    }

    owner.owner.showConfirmDialog(new DeletePermanentlyConfirm(this, selected),
        MainController.optionDeletePermanently,
        owner.owner.formatString("option_delete_permanently_delete_confirm_message", -1,
            selected.length));
  }
}
