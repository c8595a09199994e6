/*
 * Deferred Enter action that advances with moveTrack(1, false). It does so only when the player
 * input text and the player list both hold something.
 */
package com.cyrezo.fora.ui;

class EnterKeyTask2 implements Runnable {
    final KeyNavigationHandler2 owner;

    EnterKeyTask2(KeyNavigationHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.host.playerInput.getText().length() != 0 && owner.host.playerList.getItems().size() != 0) {
            owner.host.moveTrack(1, false);
        }
    }
}
