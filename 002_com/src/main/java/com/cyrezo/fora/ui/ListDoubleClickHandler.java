/*
 * Runs the supplied action when a click on the list has a count of two or more, so a triple click
 * also fires it. Single clicks are ignored.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

class ListDoubleClickHandler implements EventHandler<MouseEvent> {
    final FXAppHost host;
    final Runnable onDoubleClick;

    ListDoubleClickHandler(FXAppHost host, Runnable onDoubleClick) {
        this.host = host;
        this.onDoubleClick = onDoubleClick;
    }

    public void onMouseClicked(MouseEvent event) {
        if (event.getClickCount() >= 2) {
            this.onDoubleClick.run();
        }
    }

    @Override
    public void handle(MouseEvent event) {
        this.onMouseClicked(event);
    }
}
