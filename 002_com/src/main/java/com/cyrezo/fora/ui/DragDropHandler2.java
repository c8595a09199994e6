/*
 * Handles a drop by sending what was dropped to the host as files. A non-empty file list takes
 * precedence, then a non-empty string, then a non-empty URL, and each of the latter two becomes a
 * single File.
 */
package com.cyrezo.fora.ui;

import java.io.File;
import java.util.List;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

/**
 * Implements drag and drop event handler.
 */
class DragDropHandler2 implements EventHandler
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    DragDropHandler2(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void handle(Event event)
    {
        onDragDropped((DragEvent) event);
    }

    /**
     * On drag dropped.
     */
    public void onDragDropped(DragEvent event)
    {
        // Accepting COPY again here keeps the drop valid even if no drag-over handler accepted it.
        event.acceptTransferModes(TransferMode.COPY);

        /*-
         * Try to load files, a string or an url from dragboard.
         */
        Dragboard dragboard = event.getDragboard();

        if (dragboard.hasFiles())
        {
            List<File> files = dragboard.getFiles();

            // An empty file list falls through to the string and URL checks.
            if (files.size() != 0)
            {
                File[] array = files.toArray(new File[files.size()]);
                host.savePlayerFiles(array);
                event.setDropCompleted(true);
                return;
            }
        }

        if (dragboard.hasString() && dragboard.getString().length() != 0)
        {
            File[] array = {new File(dragboard.getString())};
            host.savePlayerFiles(array);
            event.setDropCompleted(true);
            return;
        }

        if (dragboard.hasUrl() && dragboard.getUrl().length() != 0)
        {
            // The URL text is used as the file name as it stands, so file:/x/y.txt yields a File
            // with that literal name.
            File[] array = {new File(dragboard.getUrl())};
            host.savePlayerFiles(array);
            event.setDropCompleted(true);
            return;
        }

        // The drop is reported complete even when nothing was loaded.
        event.setDropCompleted(true);
    }
}
