/*
 * Runs when the actions summary dialog is dismissed and reopens the customize-actions menu through
 * the listener's controller.
 */
package com.cyrezo.fora;

class ActionsDismissCallback implements Action {
  final ActionsDialogListener listener;

  ActionsDismissCallback(ActionsDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void execute() {
    listener.menuTask.controller.customizeActions();
  }
}
