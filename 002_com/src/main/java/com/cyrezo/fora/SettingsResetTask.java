package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyBag;

/**
 * Resets preferences to defaults. The current settings are saved, then a new UserPreferences built
 * from an empty PropertyBag replaces them, keeping only the language. The reset is logged, the
 * preferences are applied, a default-settings message is shown and the token is finished.
 */
class SettingsResetTask implements Runnable {
    final long timestamp;
    final JavascriptBridge bridge;

    SettingsResetTask(JavascriptBridge bridge, long timestamp) {
        this.bridge = bridge;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        bridge.screen.saveSettings();
        String language = bridge.screen.preferences.language;
        bridge.screen.preferences = new UserPreferences(new PropertyBag());
        bridge.screen.preferences.language = language;
        MainScreen.analytics.log("settingsReset");
        bridge.screen.applyPreferences();
        bridge.screen.showMessage(bridge.screen.getString("settings_all_settings_default"));
        bridge.screen.finishToken(this.timestamp);
    }

}
