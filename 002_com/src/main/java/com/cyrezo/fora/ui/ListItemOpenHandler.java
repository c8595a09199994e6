package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/**
 * Passes indices[position] to selectItem with true on a mouse event. The array is read when the
 * event fires, so changes to its contents after construction are seen.
 */
class ListItemOpenHandler implements EventHandler<MouseEvent> {
    final FXAppHost host;
    final int[] indices;
    final int position;

    ListItemOpenHandler(FXAppHost host, int indices[], int position) {
        this.host = host;
        this.indices = indices;
        this.position = position;
    }

    @Override
    public void handle(MouseEvent event) {
        host.selectItem(indices[position], true);
    }
}
