/*
 * On confirmation, posts the item's id to the lookup server with syncRunnableB as the follow-up.
 */
package com.cyrezo.fora;

class DeleteConfirmCallback implements BooleanListener {

  final FileItemActions owner;

  DeleteConfirmCallback(FileItemActions owner) {
    this.owner = owner;
  }

  @Override
  public void onChoice(boolean value) {
    if (value) {
      owner.owner.lookupServer.postForId(owner.id, owner.owner.syncRunnableB);
    }
  }
}
