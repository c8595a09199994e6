/*
 * Submits the host's current selection whenever the observed numeric property changes. The old and
 * new values are cast to Number but ignored.
 */
package com.cyrezo.fora.ui;

final class LayoutChangeListener implements javafx.beans.value.ChangeListener
{
    final FXAppHost host;

    LayoutChangeListener(FXAppHost host)
    {
        this.host = host;
    }



    public void onLayoutChanged(javafx.beans.value.ObservableValue v,
        Number ov, Number nv)
    {
        host.submitSelection();
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue v, Object ov,
        Object nv)
    {
        onLayoutChanged(v, (Number)ov, (Number)nv);
    }
}
