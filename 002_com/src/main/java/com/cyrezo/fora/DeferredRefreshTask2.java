package com.cyrezo.fora;

/**
 * Defers a button refresh on the owning MainController to a later run.
 */
class DeferredRefreshTask2 implements Runnable {
    final MainController owner;

    DeferredRefreshTask2(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateButtons(false);
    }
}
