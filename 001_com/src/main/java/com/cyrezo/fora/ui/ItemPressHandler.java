/*
 * Reports a press of the button code stored at values[index]. The array slot is read only when the
 * event arrives, so later writes to that slot change the code sent. Nothing happens while no
 * controller exists.
 */
package com.cyrezo.fora.ui;

import javafx.scene.input.MouseEvent;

final class ItemPressHandler implements javafx.event.EventHandler
{
    final FXAppHost host;
    final int[] values;
    final int index;

    ItemPressHandler(FXAppHost host, int[] values, int index)
    {
        this.host = host;
        this.values = values;
        this.index = index;
    }



    public void onMousePressed(MouseEvent e)
    {
        if (host.controller != null)
            host.controller.handleButton(values[index], true);
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onMousePressed((MouseEvent)event);
    }
}
