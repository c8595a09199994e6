/*
 * Posts PopupStoreRunner through main.runOnUi, reaching main through five parent links.
 */
package com.cyrezo.fora;

class PopupDoneRunner implements Runnable {
    final PopupPostRunner parent;

    PopupDoneRunner(PopupPostRunner parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.parent.parent.main.runOnUi(new PopupStoreRunner(this));
    }
}
