/*
 * Shows the all-settings-default info message; SettingsResetTask posts it one second after the
 * reset.
 */
package com.cyrezo.fora;

class SettingsResetDelayTask implements Runnable {
    final SettingsResetTask reset;

    SettingsResetDelayTask(SettingsResetTask reset) {
        this.reset = reset;
    }

    @Override
    public void run() {
        reset.dispatcher.owner.showInfo(reset.dispatcher.owner.getString("settings_all_settings_default"));
    }
}
