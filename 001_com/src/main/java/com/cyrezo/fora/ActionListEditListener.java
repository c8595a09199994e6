/*
 * Handles a pick in one button's action menu, where entries below count reopen this editor and the
 * three entries after them open an add-action chooser, open a remove-action chooser, or reset the
 * button. The add and remove choosers receive this listener and read its button, flags, actions
 * and buttonActions to write their result back.
 */
package com.cyrezo.fora;

class ActionListEditListener implements ChoiceListener2 {
  final MainController controller;
  final int count;
  final String label;
  final ToolbarButtonItem button;
  final boolean secondary;
  final boolean tertiary;
  final ButtonAction[] actions;
  final ButtonActions buttonActions;

  ActionListEditListener(MainController controller, int count, String label,
      ToolbarButtonItem button, boolean secondary, boolean tertiary, ButtonAction[] actions,
      ButtonActions buttonActions) {
    this.controller = controller;
    this.count = count;
    this.label = label;
    this.button = button;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.actions = actions;
    this.buttonActions = buttonActions;
  }

  @Override
  public void onChoice(int which) {
    // -1 is a cancel and returns to the customize-actions menu.
    if (which != -1) {
      if (which < count) {
        controller.editActions(label, button, secondary, tertiary);
      }
      if (which == count) {
        controller.showChoiceDialog(new AddActionListener(this),
            controller.getString("actions_add_action_title"), ButtonAction.toLabels(MainController.allActions));
      }
      // The remove chooser lists this slot's current actions, so its indexes line up with the
      // actions array.
      if (which == count + 1) {
        controller.showChoiceDialog(new RemoveActionListener(this), controller.getString("actions_remove_action_title"),
            ButtonAction.toLabels(actions));
      }
      // Emptying value makes getValue fall back to the actionDefaults entry for this key; with
      // count 3, pick 5 takes this branch.
      if (which == count + 2) {
        button.value = "";
        controller.saveCustomizations();

        controller.customizeActions();
      }
    } else {
      controller.customizeActions();
    }
  }
}
