/*
 * Maps the positions picked in a multi-selection to entry ids, then asks for confirmation with the
 * count in the message. DeletePermanentlyConfirmCallback receives the collected list and does the
 * deleting.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class DeletePermanentlyHandler implements SelectionListener2 {

  final long[] ids;

  final MenuActionHandler handler;

  DeletePermanentlyHandler(MenuActionHandler handler, long[] ids) {
    this.handler = handler;
    this.ids = ids;
  }

  @Override
  public void onSelection(int[] selection) {
    // A null or empty selection shows no dialog.
    if (selection == null || selection.length == 0) {
      return;
    }
    ArrayList<Long> list = new ArrayList<Long>(selection.length);
    // Positions index ids directly; e.g. selection {1} over ids {5,6} gives [6].
    for (int id : selection) {
      list.add(ids[id]);
    }
    handler.owner.showConfirmDialog(new DeletePermanentlyConfirmCallback(this, list), MainController.optionDeletePermanently,
        handler.owner.formatString("option_delete_permanently_delete_confirm_message", -1, new Object[]{list.size()}));
  }

}
