/*
 * Hands a drop to the controller, taking the first non-empty kind in priority order. Files are
 * sent with code 0, and HTML, RTF, plain text and URL are sent as text with codes 4, 3, 2 and 1.
 * For example, a drag carrying both HTML and plain text is delivered once, as HTML with code 4.
 * isField tells the controller whether the drop landed on a text field. Every branch, including
 * the one with nothing usable, marks the drop completed.
 */
package com.cyrezo.fora.ui;

import java.io.File;

import javafx.scene.control.TextField;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

final class DropHandler implements javafx.event.EventHandler
{
    final FXAppHost host;

    DropHandler(FXAppHost host)
    {
        this.host = host;
    }



    public void onDragDropped(DragEvent e)
    {
        // Accepting the copy mode here as well lets the drop succeed even when no drag-over
        // handler accepted it for this node.
        e.acceptTransferModes(new TransferMode[]{TransferMode.COPY});
        boolean isField = (e.getSource() instanceof TextField);
        Dragboard db = e.getDragboard();
        if ((db.hasFiles()) && (db.getFiles().size() != 0))
        {
            host.controller.dropFiles(db.getFiles().toArray(new File[0]), 0,
                isField);
            e.setDropCompleted(true);
        }
        else if ((db.hasHtml()) && (db.getHtml().length() != 0))
        {
            host.controller.dropText(db.getHtml(), 4, isField);
            e.setDropCompleted(true);
        }
        else if ((db.hasRtf()) && (db.getRtf().length() != 0))
        {
            host.controller.dropText(db.getRtf(), 3, isField);
            e.setDropCompleted(true);
        }
        else if ((db.hasString()) && (db.getString().length() != 0))
        {
            host.controller.dropText(db.getString(), 2, isField);
            e.setDropCompleted(true);
        }
        else if ((db.hasUrl()) && (db.getUrl().length() != 0))
        {
            host.controller.dropText(db.getUrl(), 1, isField);
            e.setDropCompleted(true);
        }
        else e.setDropCompleted(true);
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onDragDropped((DragEvent)event);
    }
}
