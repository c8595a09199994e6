/*
 * Closes the message dialog when the error-details dialog runs its action, reaching the owner
 * through ErrorDetailsListener's task.
 */
package com.cyrezo.fora;

class ErrorDialogClosedCallback implements Action {

  final ErrorDetailsListener details;

  ErrorDialogClosedCallback(ErrorDetailsListener details) {
    this.details = details;
  }

  @Override
  public void execute() {
    details.task.owner.closeMessage();
  }

}
