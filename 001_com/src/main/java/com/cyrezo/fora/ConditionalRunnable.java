/*
 * Runs the wrapped action only if flag is true, so DeletePermanentlyConfirm can attach its finish
 * task to the last entry alone.
 */
package com.cyrezo.fora;

class ConditionalRunnable implements Runnable {

  final DeletePermanentlyConfirm owner;
  final boolean flag;
  final Runnable action;

  ConditionalRunnable(DeletePermanentlyConfirm owner, boolean flag, Runnable action) {
    this.owner = owner;
    this.flag = flag;
    this.action = action;
  }

  @Override
  public void run() {
    if (flag) {
      action.run();
    }
  }
}
