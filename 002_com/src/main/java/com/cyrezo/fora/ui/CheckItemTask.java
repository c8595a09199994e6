/*
 * Deferred step for CheckItemHandler: reads the check item's selected state at run time and saves
 * it through savePlayNext.
 */
package com.cyrezo.fora.ui;

class CheckItemTask implements Runnable {

    final CheckItemHandler parent;

    CheckItemTask(final CheckItemHandler owner) {
        parent = owner;
    }

    @Override
    public void run() {
        parent.host.savePlayNext(parent.item.isSelected());
    }

}
