/*
 * Debounces window moves. Each change stores a fresh random id in host.lastId and schedules a
 * WindowStateSaver one second later, and only the saver carrying the latest id saves anything.
 */
package com.cyrezo.fora.ui;

import javafx.stage.Stage;

final class WindowMoveListener implements javafx.beans.value.ChangeListener
{
    final FXAppHost host;
    final Stage stage;

    WindowMoveListener(FXAppHost host, Stage stage)
    {
        this.host = host;
        this.stage = stage;
    }



    public void onWindowMoved(javafx.beans.value.ObservableValue v,
        Number ov, Number nv)
    {
        long newId = host.controller.nextRandomLong();
        host.lastId = newId;
        host.runDelayed(new WindowStateSaver(this, newId), 1000L);
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue v, Object ov,
        Object nv)
    {
        onWindowMoved(v, (Number)ov, (Number)nv);
    }
}
