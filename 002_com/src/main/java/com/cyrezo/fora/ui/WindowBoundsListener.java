/*
 * Debounces window moves and resizes before saving them. Each change stamps a fresh random id on
 * the host's searchId and schedules a WindowStateSaver one second later carrying that id. Only the
 * saver whose id still matches does any work.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.stage.Stage;

/**
 * Implements window position change handler.
 */
class WindowBoundsListener implements ChangeListener
{
    /**
     * Reference to host.
     */
    final FXAppHost host;

    /**
     * Stage Reference.
     */
    final Stage stage;

    /**
     * Constructor.
     */
    WindowBoundsListener(FXAppHost host, Stage stage)
    {
        this.host = host;
        this.stage = stage;
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue observable, Object oldValue, Object newValue)
    {
        onWindowBoundsChanged((ObservableValue) observable, (Number) oldValue, (Number) newValue);
    }

    /**
     * On window bounds change.
     */
    public void onWindowBoundsChanged(ObservableValue observable, Number oldValue, Number newValue)
    {
        // A later change overwrites searchId, so every saver scheduled before it finds a mismatch
        // and does nothing.
        long currentId = host.coreApp.nextRandomLong();
        host.searchId = currentId;

        // For example, changes at 0, 300 and 600 ms leave only the saver due at 1600 ms acting.
        host.postDelayed(new WindowStateSaver(this, currentId), 1000L);
    }
}
