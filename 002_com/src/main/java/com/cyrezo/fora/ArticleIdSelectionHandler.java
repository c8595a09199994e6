/*
 * Turns the positions picked in a selection dialog into article ids and hands them to
 * MainController.selectArticles for the owner of the options-menu listener.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class ArticleIdSelectionHandler implements SelectionListener2 {

  final long[] ids;

  final OptionsMenuListener handler;

  ArticleIdSelectionHandler(OptionsMenuListener handler, long[] ids) {
    this.handler = handler;
    this.ids = ids;
  }

  @Override
  public void onSelection(int[] selection) {
    // A null or empty selection does nothing.
    if (selection == null || selection.length == 0) {
      return;
    }
    ArrayList<Long> list = new ArrayList<Long>(selection.length);
    // Each selected position indexes ids directly, so every position must lie within the array;
    // e.g. selection {0,2} over ids {10,20,30} yields [10,30].
    for (int id : selection) {
      list.add(ids[id]);
    }
    MainController.selectArticles(handler.owner, list);
  }

}
