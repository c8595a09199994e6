/*
 * Shows the controller's confirmation dialog for resetting all settings. The title and message
 * come from localized string keys, and the answer goes to a SettingsResetConfirm that reaches the
 * host back through this task.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

final class SettingsResetTask implements Runnable
{
    final BridgeMessageTask parentTask;

    SettingsResetTask(BridgeMessageTask parentTask)
    {
        this.parentTask = parentTask;
    }



    @Override
    public void run()
    {
        parentTask.bridge.host.controller.showConfirm(new SettingsResetConfirm(
            this), MainController.getInstance().getString(
            "settings_all_settings_reset_title"),
            MainController.getInstance().getString(
            "settings_all_settings_reset_message"));
    }
}
