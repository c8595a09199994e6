/*
 * Asks the core app to show the localized settings-reset confirmation, whose answer goes to
 * SettingsResetConfirmCallback. BridgeMessageTask posts this task with a delay of 2000 after
 * receiving "settingsReset".
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;

class SettingsResetTask implements Runnable {
    final BridgeMessageTask owner;

    SettingsResetTask(BridgeMessageTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.host.coreApp.showConfirmDialog(new SettingsResetConfirmCallback(this),
                    MainController.getInstance().getString("settings_all_settings_reset_title"),
                    MainController.getInstance().getString("settings_all_settings_reset_message"));
    }
}
