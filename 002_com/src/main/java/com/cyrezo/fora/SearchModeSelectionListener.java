/*
 * Maps the label chosen in the search-mode dialog to two boolean search options for
 * MainController.setSearchOptions: neither gives false,false; second false,true; first true,false;
 * both true,true.
 */
package com.cyrezo.fora;

class SearchModeSelectionListener implements ChoiceListener2 {

  final String[] labels;

  final String labelNeither;

  final String labelSecond;

  final String labelFirst;

  final String labelBoth;

  final OptionsMenuListener handler;

  SearchModeSelectionListener(OptionsMenuListener handler, String[] labels, String labelNeither, String labelSecond, String labelFirst,
      String labelBoth) {
    this.handler = handler;
    this.labels = labels;
    this.labelNeither = labelNeither;
    this.labelSecond = labelSecond;
    this.labelFirst = labelFirst;
    this.labelBoth = labelBoth;
  }

  @Override
  public void onChoice(int selection) {
    // -1 leaves the options unchanged.
    if (selection != -1) {
      // The checks are independent ifs rather than else-if, so if two label fields held the same
      // text, both calls would run in this order.
      String choice = labels[selection];
      if (labelNeither.equals(choice)) {
        MainController.setSearchOptions(handler.owner, false, false);
      }
      if (labelSecond.equals(choice)) {
        MainController.setSearchOptions(handler.owner, false, true);
      }
      if (labelFirst.equals(choice)) {
        MainController.setSearchOptions(handler.owner, true, false);
      }
      if (labelBoth.equals(choice)) {
        MainController.setSearchOptions(handler.owner, true, true);
      }
    }
  }

}
