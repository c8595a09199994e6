/*
 * Starts a new host request whenever the observed numeric property changes. The old and new values
 * are cast to Number but not otherwise used.
 */
package com.cyrezo.fora.ui;

final class HostLayoutListener implements javafx.beans.value.ChangeListener
{
    final FXAppHost host;

    HostLayoutListener(FXAppHost host)
    {
        this.host = host;
    }



    public void onBoundsChanged(javafx.beans.value.ObservableValue v,
        Number ov, Number nv)
    {
        host.beginNewRequest();
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue v, Object ov,
        Object nv)
    {
        onBoundsChanged(v, (Number)ov, (Number)nv);
    }
}
