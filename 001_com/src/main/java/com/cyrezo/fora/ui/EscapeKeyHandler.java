/*
 * Clears the given text field through FXAppHost.clearInputField when Escape is pressed. Every
 * other key passes through without any effect on the field.
 */
package com.cyrezo.fora.ui;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class EscapeKeyHandler implements javafx.event.EventHandler
{
    final TextField field;

    EscapeKeyHandler(TextField field)
    {
        this.field = field;
    }



    public void onEscapePressed(KeyEvent e)
    {
        if (e.getCode() == KeyCode.ESCAPE) FXAppHost.clearInputField(field);
    }

    @Override
    public void handle(javafx.event.Event event)
    {
        onEscapePressed((KeyEvent)event);
    }
}
