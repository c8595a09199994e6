package com.cyrezo.fora;

class ActionsDismissCallback implements VoidCallback {
  final ActionsDialogListener listener;

  ActionsDismissCallback(ActionsDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDone() {
    // Returns to the actions menu after the summary dialog closes.
    listener.menuTask.controller.showActionsMenu();
  }
}
