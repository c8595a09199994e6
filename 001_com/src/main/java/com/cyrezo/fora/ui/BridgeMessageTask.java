/*
 * Handles one message from the script bridge. "home" starts a new host request and then refreshes
 * the host. "settingsReset" schedules the reset confirmation three seconds later. Any other
 * message does nothing.
 */
package com.cyrezo.fora.ui;

final class BridgeMessageTask implements Runnable
{
    final ScriptBridge bridge;
    final String message;

    BridgeMessageTask(ScriptBridge bridge, String message)
    {
        this.bridge = bridge;
        this.message = message;
    }



    @Override
    public void run()
    {
        if ("home".equals(message))
        {
            bridge.host.beginNewRequest();
            bridge.host.refresh();

        }
        if ("settingsReset".equals(message))
        {
            bridge.host.runDelayed(new SettingsResetTask(this), 3000L);

        }
    }
}
