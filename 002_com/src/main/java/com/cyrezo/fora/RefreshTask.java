/*
 * Runnable wrapper that calls refreshView on its Actions owner.
 */
package com.cyrezo.fora;

class RefreshTask implements Runnable {

  final Actions owner;

  RefreshTask(Actions owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.refreshView();
  }

}
