/*
 * Turns the positions picked in a selection into the matching ids and passes them to
 * MainController.selectListEntries for the menu handler's owner.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class ListIdSelectionHandler implements SelectionListener2 {

  final long[] ids;

  final MenuActionHandler handler;

  ListIdSelectionHandler(MenuActionHandler handler, long[] ids) {
    this.handler = handler;
    this.ids = ids;
  }

  @Override
  public void onSelection(int[] selection) {
    if (selection == null || selection.length == 0) {
      return;
    }
    ArrayList<Long> list = new ArrayList<Long>(selection.length);
    // E.g. selection {2} over ids {7,8,9} gives [9]; a position outside ids throws
    // ArrayIndexOutOfBoundsException.
    for (int id : selection) {
      list.add(ids[id]);
    }
    MainController.selectListEntries(handler.owner, list);
  }

}
