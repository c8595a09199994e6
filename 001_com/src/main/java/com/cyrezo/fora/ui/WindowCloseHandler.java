/*
 * Intercepts the window's close request and asks the controller to close instead.
 */
package com.cyrezo.fora.ui;

import javafx.stage.WindowEvent;

final class WindowCloseHandler implements javafx.event.EventHandler
{
    final FXAppHost host;

    WindowCloseHandler(FXAppHost host)
    {
        this.host = host;
    }



    public void onCloseRequested(WindowEvent e)
    {
        // Consuming the event stops JavaFX from closing the window itself.
        e.consume();
        host.controller.requestClose();
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onCloseRequested((WindowEvent)event);
    }
}
