/*
 * Passes each new URL of the web view to the controller. When the controller reports the URL as
 * handled, the page load is cancelled so the page stays put.
 */
package com.cyrezo.fora.ui;

final class UrlChangeListener implements javafx.beans.value.ChangeListener
{
    final FXAppHost host;

    UrlChangeListener(FXAppHost host)
    {
        this.host = host;
    }



    public void onUrlChanged(javafx.beans.value.ObservableValue v,
        String ov, String nv)
    {
        if (host.controller.handleWebMessage(nv))
        {
            host.webEngine.getLoadWorker().cancel();

        }

    }

    @Override
    public void changed(javafx.beans.value.ObservableValue v, Object ov,
        Object nv)
    {
        onUrlChanged(v, (String)ov, (String)nv);
    }
}
