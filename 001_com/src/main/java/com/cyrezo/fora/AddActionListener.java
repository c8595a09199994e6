/*
 * Appends the action picked from allActions to the parent ActionListEditListener's list and stores
 * it in the slot chosen by the flags, with tertiary taking precedence over secondary. It then
 * serializes all three slots into the button value and saves. The action editor reopens whether or
 * not a choice was made.
 */
package com.cyrezo.fora;

import java.util.ArrayList;
import java.util.Arrays;

class AddActionListener implements ChoiceListener2 {
  final ActionListEditListener listener;

  AddActionListener(ActionListEditListener listener) {
    this.listener = listener;
  }

  @Override
  public void onChoice(int which) {
    if (which != -1) {
      ArrayList newActions = new ArrayList(Arrays.asList(listener.actions));
      newActions.add(MainController.allActions[which]);
      // Every noneAction entry is dropped, so adding to a list holding only noneAction leaves just
      // the new action.
      ButtonAction[] dedupd = ButtonAction.withoutDefaults(newActions);
      if (listener.tertiary) {
        listener.buttonActions.tertiary = dedupd;
      } else if (listener.secondary) {
        listener.buttonActions.secondary = dedupd;
      } else {
        listener.buttonActions.primary = dedupd;
      }
      listener.button.value = ButtonActions.serialize(listener.buttonActions);
      ToolbarButtonItem.addAction(listener.button, MainController.actionMoreMenu);
      listener.controller.saveCustomizations();
    }
    listener.controller.editActions(listener.label,
        listener.button, listener.secondary, listener.tertiary);
  }
}
