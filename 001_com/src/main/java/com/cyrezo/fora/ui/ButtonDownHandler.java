/*
 * Reports a mouse press to the controller as button 0 pressed. It does nothing while no controller
 * exists, and handle casts the generic event to MouseEvent.
 */
package com.cyrezo.fora.ui;

import javafx.scene.input.MouseEvent;

final class ButtonDownHandler implements javafx.event.EventHandler
{
    final FXAppHost host;

    ButtonDownHandler(FXAppHost host)
    {
        this.host = host;
    }



    public void onMousePressed(MouseEvent e)
    {
        if (host.controller != null) host.controller.handleButton(0, true);
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onMousePressed((MouseEvent)event);
    }
}
