/*
 * Turns a drop onto the window or a text field into one call of the core app's handleDrop. It
 * picks a single payload from the dragboard in a fixed order of preference, with files first.
 */
package com.cyrezo.fora.ui;

import java.io.File;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

class DragDropHandler implements EventHandler<DragEvent> {
    final FXAppHost host;

    DragDropHandler(FXAppHost host) {
        this.host = host;
    }

    public void onDragDropped(DragEvent event) {
        event.acceptTransferModes(new TransferMode[]{TransferMode.COPY});
        // A drop on a TextField is passed on with append true; any other source passes false.
        boolean append = event.getSource() instanceof TextField;
        Dragboard board = event.getDragboard();
        if (board.hasFiles()) {
            List<File> files = board.getFiles();
            // An empty file list falls through to the text formats instead of finishing here.
            if (files.size() != 0) {
                this.host.coreApp.handleDrop(files.toArray(new File[files.size()]), 0, append);
                event.setDropCompleted(true);
                return;
            }
        }
        // Formats are tried as HTML, RTF, plain string, then URL, each passed with its own code
        // (4, 3, 2, 1; files use 0). An empty payload in one format moves on to the next.
        if (board.hasHtml() && board.getHtml().length() != 0) {
            this.host.coreApp.handleDrop(board.getHtml(), 4, append);
            event.setDropCompleted(true);
        } else if (board.hasRtf() && board.getRtf().length() != 0) {
            this.host.coreApp.handleDrop(board.getRtf(), 3, append);
            event.setDropCompleted(true);
        } else if (board.hasString() && board.getString().length() != 0) {
            this.host.coreApp.handleDrop(board.getString(), 2, append);
            event.setDropCompleted(true);
        } else if (board.hasUrl() && board.getUrl().length() != 0) {
            this.host.coreApp.handleDrop(board.getUrl(), 1, append);
            event.setDropCompleted(true);
        } else {
            // The drop is reported as completed even when no usable payload was found.
            event.setDropCompleted(true);
        }
    }

    @Override
    public void handle(DragEvent event) {
        this.onDragDropped(event);
    }
}
