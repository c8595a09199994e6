/*
 * Accepts a drag only as a copy, and only when the dragboard holds files, a URL, plain text, RTF
 * or HTML.
 */
package com.cyrezo.fora.ui;

import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

final class DragOverHandler implements javafx.event.EventHandler
{
    final FXAppHost host;

    DragOverHandler(FXAppHost host)
    {
        this.host = host;
    }



    public void onDragOver(DragEvent e)
    {
        Dragboard db = e.getDragboard();
        // A drag with none of these kinds is consumed without accepting a transfer mode, so it
        // cannot be dropped here.
        if (!db.hasFiles() && !db.hasUrl() && !db.hasString() &&
            !db.hasRtf() && !db.hasHtml()) e.consume();
        else
        {
            e.acceptTransferModes(new TransferMode[]{TransferMode.COPY});

        }
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onDragOver((DragEvent)event);
    }
}
