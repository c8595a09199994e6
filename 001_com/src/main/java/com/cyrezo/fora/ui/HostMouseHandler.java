/*
 * Clears the host's input field on each mouse click that this handler receives. The click event
 * itself is never inspected.
 */
package com.cyrezo.fora.ui;

import javafx.scene.input.MouseEvent;

final class HostMouseHandler implements javafx.event.EventHandler
{
    final FXAppHost host;

    HostMouseHandler(FXAppHost host)
    {
        this.host = host;
    }



    public void onMouseClicked(MouseEvent e)
    {
        FXAppHost.clearInputField(host.inputField);
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onMouseClicked((MouseEvent)event);
    }
}
