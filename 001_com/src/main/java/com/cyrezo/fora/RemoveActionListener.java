/*
 * Removes the picked entry, by position in the parent's actions, and drops noneAction entries. It
 * stores the result in the slot chosen by the flags, with tertiary before secondary, then
 * reserializes the button value and saves. The action editor reopens whether or not a choice was
 * made.
 */
package com.cyrezo.fora;

import java.util.ArrayList;
import java.util.Arrays;

class RemoveActionListener implements ChoiceListener2 {
  final ActionListEditListener listener;

  RemoveActionListener(ActionListEditListener listener) {
    this.listener = listener;
  }

  @Override
  public void onChoice(int which) {
    if (which != -1) {
      ArrayList newActions = new ArrayList(Arrays.asList(listener.actions));
      // which is an int, so remove(int) drops by position; in [a, b], pick 1 removes b.
      newActions.remove(which);
      ButtonAction[] dedupd = ButtonAction.withoutDefaults(newActions);
      if (listener.tertiary) {
        listener.buttonActions.tertiary = dedupd;
      } else if (listener.secondary) {
        listener.buttonActions.secondary = dedupd;
      } else {
        listener.buttonActions.primary = dedupd;
      }
      listener.button.value = ButtonActions.serialize(listener.buttonActions);
      // For the ToolbarButton5Actions button, addAction puts actionMoreMenu back into primary when
      // no slot holds it, so it can't be removed there.
      ToolbarButtonItem.addAction(listener.button, MainController.actionMoreMenu);
      listener.controller.saveCustomizations();
    }
    listener.controller.editActions(listener.label,
        listener.button, listener.secondary, listener.tertiary);
  }
}
