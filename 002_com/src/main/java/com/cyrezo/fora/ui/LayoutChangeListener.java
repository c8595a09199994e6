/*
 * Change listener that restarts loading on the host whenever the observed numeric value changes.
 * The old and new values are cast to Number but never read.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Starts a load on layout change.
 */
class LayoutChangeListener implements ChangeListener
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    LayoutChangeListener(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue observable, Object oldValue, Object newValue)
    {
        // A change whose values are not Numbers throws ClassCastException at this cast.
        onLayoutChanged((ObservableValue) observable, (Number) oldValue, (Number) newValue);
    }

    /**
     * On layout change.
     */
    public void onLayoutChanged(ObservableValue observable, Number oldValue, Number newValue)
    {
        host.startLoad();
    }
}
