/*
 * Applies selectListItem's change: first the optional resetSearchId, then the index is stored in
 * owner.listIndex before setListIndex is called with it.
 */
package com.cyrezo.fora;

/**
 * Posted by selectListItem: optionally drops the pending scroll (resetSearchId), then records the
 * chosen list position and marks it on the page.
 */
class SetListRunnable implements Runnable {
    final MainController owner;
    final boolean resetSearchId;
    final int listIndex;

    SetListRunnable(MainController owner, boolean resetSearchId, int listIndex) {
        this.owner = owner;
        this.resetSearchId = resetSearchId;
        this.listIndex = listIndex;
    }

    @Override
    public void run() {
        if (resetSearchId) {
            owner.resetSearchId();
        }

        // The field is set before setListIndex is called, so that method already sees the new
        // value.
        owner.listIndex = listIndex;
        owner.setListIndex(listIndex);
    }
}
