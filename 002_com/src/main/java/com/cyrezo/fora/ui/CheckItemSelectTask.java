/*
 * Deferred step for CheckItemSelectHandler: reads the menu item's check state at run time and
 * stores it through savePlayRandom.
 */
package com.cyrezo.fora.ui;

class CheckItemSelectTask implements Runnable {

    final CheckItemSelectHandler parent;

    CheckItemSelectTask(final CheckItemSelectHandler owner) {
        parent = owner;
    }

    @Override
    public void run() {
        parent.host.savePlayRandom(parent.item.isSelected());
    }

}
