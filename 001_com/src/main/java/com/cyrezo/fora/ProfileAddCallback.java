package com.cyrezo.fora;

/**
 * Posts each picked dictionary's id with the current version through postRanged, inside a busy
 * period tagged with a random value.
 */
class ProfileAddCallback implements SelectionListener2 {

  final OptionsMenuListener owner;

  ProfileAddCallback(OptionsMenuListener owner) {
    this.owner = owner;
  }

  @Override
  public void onSelection(int[] indices) {
    if (indices == null || indices.length == 0) {
      return;
    }

    // A random tag pairs this beginBusy with the endBusy in ProfileAddDone.
    final long time = owner.owner.nextRandomLong();

    owner.owner.beginBusy(time);

    // Only the last post carries ProfileAddDone, so syncRunnableA and endBusy run once per batch.
    for (int i = 0; i < indices.length; i++) {
      owner.owner.lookupServer.postRanged(owner.owner.dictionarySet.version,
          owner.owner.dictionarySet.ids[indices[i]],
          (i == indices.length - 1) ? new ProfileAddDone(this, time) : null);
    }
  }
}
