/*
 * Sends the controller "InputChange" followed directly by the new text, so typing "ab" sends
 * "InputChangeab". Nothing is sent while no controller exists.
 */
package com.cyrezo.fora.ui;

final class InputChangeListener implements javafx.beans.value.ChangeListener
{
    final FXAppHost host;

    InputChangeListener(FXAppHost host)
    {
        this.host = host;
    }



    public void onInputChanged(javafx.beans.value.ObservableValue v,
        String ov, String nv)
    {
        if (host.controller != null) host.controller.sendEvent("InputChange" + nv);
    }

    @Override
    public void changed(javafx.beans.value.ObservableValue v, Object ov,
        Object nv)
    {
        onInputChanged(v, (String)ov, (String)nv);
    }
}
