package com.cyrezo.fora;

/**
 * Defers a button refresh on the owning Actions to a later run.
 */
class DeferredRefreshTask2 implements Runnable {
    final Actions owner;

    DeferredRefreshTask2(Actions owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateButtons(false);
    }
}
