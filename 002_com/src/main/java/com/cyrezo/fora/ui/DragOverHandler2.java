package com.cyrezo.fora.ui;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

/**
 * Drag over event handler.
 */
class DragOverHandler2 implements EventHandler
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    DragOverHandler2(FXAppHost host)
    {
        this.host = host;
    }

    /**
     * handle and onDragOver below work on every event passed in; the cast in handle assumes only
     * DragEvents reach this handler.
     */
    @Override
    public void handle(Event event)
    {
        onDragOver((DragEvent) event);
    }

    /**
     * Called on drag over event.
     */
    public void onDragOver(DragEvent event)
    {
        /*-
         * Accept (COPY) only files, urls and strings.
         */
        Dragboard dragboard = event.getDragboard();

        // With no files, URL or string on the dragboard, the event is consumed without accepting a
        // mode, so no drop is offered.
        if (!dragboard.hasFiles() && !dragboard.hasUrl() && !dragboard.hasString())
        {
            event.consume();
        }
        else
        {
            // Only COPY is offered; the drop handler accepts the same mode.
            event.acceptTransferModes(TransferMode.COPY);
        }
    }
}
