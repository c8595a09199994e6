/*
 * Reads a typed page number and, if the chooser accepts it, shows the chooser again on that page.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;

class ListIndexInputListener implements TextListener {
  final MainController owner;
  final MultipleChooser chooser;

  ListIndexInputListener(MainController owner,
      MultipleChooser chooser) {
    this.owner = owner;
    this.chooser = chooser;
  }

  @Override
  public void onText(String value) {
    if (value == null || value.length() == 0) {
      return;
    }
    int index = -1;
    // Text that is not a number is logged and leaves index at -1, so nothing happens. Typing -1
    // itself is treated the same way.
    try {
      index = Integer.parseInt(value);
    } catch (Exception e) {
      CommonUtils.logException(e);
    }
    // goToPage decides whether the number is usable, and the chooser is shown again only when it
    // returns true.
    if (index != -1 && chooser.goToPage(index)) {
      owner.runChooser(chooser);
    }
  }
}
