/*
 * Maps four menu labels to navigation calls on MainController. The first two call navigate with
 * different second flags, and the last two call deleteAndNavigate with false or true.
 */
package com.cyrezo.fora;

class ViewerNavigationListener implements ChoiceListener2 {
  final MainController owner;
  final String[] items;
  final String firstItem;
  final String secondItem;
  final String thirdItem;
  final String fourthItem;

  ViewerNavigationListener(MainController owner, String[] items,
      String firstItem, String secondItem, String thirdItem, String fourthItem) {
    this.owner = owner;
    this.items = items;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
  }

  @Override public void onChoice(int index) {
    if (index == -1) {
      return;
    }
    // The label at the chosen index is compared with each configured label in turn, and every
    // label that matches runs its action.
    String item = items[index];
    if (firstItem.equals(item)) {
      owner.navigate(false, false, -1L);
    }
    if (secondItem.equals(item)) {
      owner.navigate(false, true, -1L);
    }
    if (thirdItem.equals(item)) {
      owner.deleteAndNavigate(false);
    }
    if (fourthItem.equals(item)) {
      owner.deleteAndNavigate(true);
    }
  }
}
