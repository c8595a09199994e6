package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Implements text change handler for input field.
 */
class InputChangeListener implements ChangeListener
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    InputChangeListener(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue observable, Object oldValue, Object newValue)
    {
        onInputChanged((ObservableValue) observable, (String) oldValue, (String) newValue);
    }

    /**
     * On input change.
     */
    public void onInputChanged(ObservableValue observable, String oldValue, String newValue)
    {
        /*-
         * Forward changed event.
         */
        host.forwardInput("InputChange" + newValue);
    }
}
