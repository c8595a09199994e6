/*
 * Runs one of two host actions on a click, picked by looking up the stored index in a shared
 * action table.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

class MenuActionMouseHandler implements EventHandler<MouseEvent> {
    final int index;
    final int[] actions;
    final FXAppHost host;

    MenuActionMouseHandler(FXAppHost host, int[] actions, int index) {
        this.host = host;
        this.actions = actions;
        this.index = index;
    }

    public void onMouseClicked(MouseEvent event) {
        // The table is read at click time, so changes made to the array after construction take
        // effect. A value of 1 calls advancePlayer, 2 calls restoreTrack, and any other value does
        // nothing.
        switch (this.actions[this.index]) {
            case 1 : {
                this.host.advancePlayer();
                break;
            }
            case 2: {
                this.host.restoreTrack();
            }
        }
    }

    @Override
    public void handle(MouseEvent event) {
        this.onMouseClicked(event);
    }
}
