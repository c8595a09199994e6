package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.LookupServer;

class DeletePermanentlyConfirm implements BooleanListener {

  final DeletePermanentlyPicker owner;
  final int[] selected;

  DeletePermanentlyConfirm(DeletePermanentlyPicker owner, int[] selected) {
    this.owner = owner;
    this.selected = selected;
  }

  @Override
  public void onChoice(boolean value) {
    if (value) {
      // A random tag pairs beginBusy with the endBusy run by DeleteFinishTask.
      final long time = owner.owner.owner.nextRandomLong();

      owner.owner.owner.beginBusy(time);

      Runnable finish = new DeleteFinishTask(this, time);

      for (int i = 0; i < selected.length; i++) {
        int index = selected[i];
        long id = owner.ids[index];
        // Only the final entry carries the finish task, so reload and endBusy run once per
        // batch.
        boolean last = (i == selected.length - 1);

        // sStartTime marks entries that have no id of their own.
        if (id != LookupServer.sStartTime) {
          owner.owner.owner.lookupServer
              .postForId(id, last ? finish : null);
        }
        else {
          /* entries without their own id are handled through the extra id */
          owner.owner.owner.lookupServer.postAfterDelay(
            owner.owner.owner.dictionarySet.extraIds[index - owner.offset],
            new ConditionalRunnable(this, last, finish));

          /* count the entries handled through an extra id */
          owner.progress.increment();
        }
      }
    }
  }
}
