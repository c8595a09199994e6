/*
 * Posts a lookup server refresh, scheduled by DeleteFinishTask when extra ids were used.
 */
package com.cyrezo.fora;

class DeleteRetryTask implements Runnable {

  final DeleteFinishTask owner;

  DeleteRetryTask(DeleteFinishTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.outer.owner.owner.owner.lookupServer.postRefresh();
  }
}
