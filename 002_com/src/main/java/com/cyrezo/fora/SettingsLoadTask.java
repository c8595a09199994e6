/*
 * Applies settings sent from the page as one comma-separated string that starts with the
 * settingsSave prefix. The current settings are saved first. Thirteen positional fields are then
 * read into preferences in a fixed order, the preferences are applied, and the token passed as
 * timestamp is finished.
 */
package com.cyrezo.fora;

class SettingsLoadTask implements Runnable {
    final String settingsText;
    final long timestamp;
    final JavascriptBridge bridge;

    SettingsLoadTask(JavascriptBridge bridge, String settingsText, long timestamp) {
        this.bridge = bridge;
        this.settingsText = settingsText;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        bridge.screen.saveSettings();
        // After the prefix is removed, field 0 is the language and fields 1 to 12 follow the order
        // of the lines below.
        String[] fields = settingsText.substring("settingsSave".length()).split(",");
        bridge.screen.preferences.language = fields[0];
        // Each flag is true unless its field is exactly false; for example, an empty field turns
        // the flag on.
        bridge.screen.preferences.suggest = !"false".equals(fields[1]);
        bridge.screen.preferences.wideLayout = !"false".equals(fields[2]);
        bridge.screen.preferences.wideLayoutSplit = Integer.parseInt(fields[3]);
        bridge.screen.preferences.fontSize = Integer.parseInt(fields[4]);
        bridge.screen.preferences.foldableArticles = !"false".equals(fields[5]);
        bridge.screen.preferences.foldedArticles = !"false".equals(fields[6]);
        bridge.screen.preferences.nightMode = !"false".equals(fields[7]);
        bridge.screen.preferences.persistentHistory = !"false".equals(fields[8]);
        // Both stem counts have a floor of 1, so 0 becomes 1; the other numbers are used as
        // parsed.
        bridge.screen.preferences.maxStemsCount = Math.max(1, Integer.parseInt(fields[9]));
        bridge.screen.preferences.stemResultsCount = Math.max(1, Integer.parseInt(fields[10]));
        bridge.screen.preferences.popupSize = Integer.parseInt(fields[11]);
        bridge.screen.preferences.userStyleSheet = !"false".equals(fields[12]);
        bridge.screen.applyPreferences();
        bridge.screen.finishToken(timestamp);
    }

}
