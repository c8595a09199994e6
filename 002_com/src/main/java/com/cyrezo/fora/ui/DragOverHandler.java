/*
 * Decides during a drag whether the window accepts it as a drop target.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

class DragOverHandler implements EventHandler<DragEvent> {
    final FXAppHost host;

    DragOverHandler(FXAppHost host) {
        this.host = host;
    }

    public void onDragOver(DragEvent event) {
        Dragboard board = event.getDragboard();
        // Only copy is accepted, and only when the dragboard holds files, a URL, a string, RTF or
        // HTML. Any other drag is consumed without accepting a transfer mode.
        if (!(board.hasFiles() || board.hasUrl() || board.hasString() || board.hasRtf() || board.hasHtml())) {
            event.consume();
        } else {
            event.acceptTransferModes(new TransferMode[]{TransferMode.COPY});
        }
    }

    @Override
    public void handle(DragEvent event) {
        this.onDragOver(event);
    }
}
