/*
 * Starts a new host request whenever the observed size value changes. The old and new values are
 * cast to Number but not otherwise used.
 */
package com.cyrezo.fora.ui;

final class HostResizeListener implements javafx.beans.value.ChangeListener
{
    final FXAppHost host;

    HostResizeListener(FXAppHost host)
    {
        this.host = host;
    }



    public void onSizeChanged(javafx.beans.value.ObservableValue v,
        Number ov, Number nv)
    {
        host.beginNewRequest();
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue v, Object ov,
        Object nv)
    {
        onSizeChanged(v, (Number)ov, (Number)nv);
    }
}
