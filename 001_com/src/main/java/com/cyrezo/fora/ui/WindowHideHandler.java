/*
 * Tells the controller each time the window has been hidden. The hide event itself is not
 * otherwise inspected.
 */
package com.cyrezo.fora.ui;

import javafx.stage.WindowEvent;

final class WindowHideHandler implements javafx.event.EventHandler
{
    final FXAppHost host;

    WindowHideHandler(FXAppHost host)
    {
        this.host = host;
    }



    public void onHidden(WindowEvent e)
    {
        host.controller.onWindowHidden();
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onHidden((WindowEvent)event);
    }
}
