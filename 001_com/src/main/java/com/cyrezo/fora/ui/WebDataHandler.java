/*
 * Passes each web event's data to the controller as a message string. The data is cast to String
 * before it is passed on.
 */
package com.cyrezo.fora.ui;

import javafx.scene.web.WebEvent;

final class WebDataHandler implements javafx.event.EventHandler
{
    final FXAppHost host;

    WebDataHandler(FXAppHost host)
    {
        this.host = host;
    }



    public void onWebMessage(WebEvent e)
    {
        host.controller.handleWebMessage((String)e.getData());
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onWebMessage((WebEvent)event);
    }
}
