/*
 * Runs another handler when the Enter key is pressed and ignores every other key. The wrapped
 * handler receives null instead of the key event, so it must not read its argument.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class EnterKeyHandler implements javafx.event.EventHandler
{
    final FXAppHost host;
    final EventHandler handler;

    EnterKeyHandler(FXAppHost host, EventHandler handler)
    {
        this.host = host;
        this.handler = handler;
    }



    public void onEnterKey(KeyEvent e)
    {
        if (e.getCode() == KeyCode.ENTER) handler.handle(null);
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onEnterKey((KeyEvent)event);
    }
}
