/*
 * Handles the answer to the settings-reset confirmation. On true it deletes the settings directory
 * recursively and then calls the core app's resetSettings. On false it does nothing.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.BooleanListener;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;

class SettingsResetConfirmCallback implements BooleanListener {
    final SettingsResetTask owner;

    SettingsResetConfirmCallback(SettingsResetTask owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(boolean value) {
        if (value) {
            // The owner.owner.owner chain goes from SettingsResetTask to BridgeMessageTask to
            // DialogHost to reach the host.
            File settingsDir = new File(owner.owner.owner.host.getSettingsPath());
            FileUtils.deleteRecursively(settingsDir);
            owner.owner.owner.host.coreApp.resetSettings();
        }
    }
}
