/*
 * Change listener that restarts loading on the host whenever the observed numeric value changes.
 * The old and new values are cast to Number but never read.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Starts a load on panel change.
 */
class PanelChangeListener implements ChangeListener
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Constructor.
     */
    PanelChangeListener(FXAppHost host)
    {
        this.host = host;
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue observable, Object oldValue, Object newValue)
    {
        // A change whose values are not Numbers throws ClassCastException at this cast.
        onPanelChanged((ObservableValue) observable, (Number) oldValue, (Number) newValue);
    }

    /**
     * On panel change.
     */
    public void onPanelChanged(ObservableValue observable, Number oldValue, Number newValue)
    {
        host.startLoad();
    }
}
