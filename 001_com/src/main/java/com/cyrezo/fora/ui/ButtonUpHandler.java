/*
 * Reports a mouse release to the controller as button 0 released. It does nothing while no
 * controller exists, and handle casts the generic event to MouseEvent.
 */
package com.cyrezo.fora.ui;

import javafx.scene.input.MouseEvent;

final class ButtonUpHandler implements javafx.event.EventHandler
{
    final FXAppHost host;

    ButtonUpHandler(FXAppHost host)
    {
        this.host = host;
    }



    public void onMouseReleased(MouseEvent e)
    {
        if (host.controller != null) host.controller.handleButton(0, false);
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onMouseReleased((MouseEvent)event);
    }
}
