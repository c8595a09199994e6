/*
 * Receives string messages from the script side and runs each one in the background as a
 * BridgeMessageTask.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.StringCallback;

final class ScriptBridge extends StringCallback
{
    final FXAppHost host;

    ScriptBridge(FXAppHost host)
    {
        this.host = host;
    }



    @Override
    public void onValue(String message)
    {
        host.runInBackground(new BridgeMessageTask(this, message));
    }
}
