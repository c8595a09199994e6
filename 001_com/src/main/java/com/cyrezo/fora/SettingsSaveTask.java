/*
 * Applies a settingsSave command from the page: closes settings, parses twelve comma-separated
 * fields into preferences, saves them and ends the busy state for taskId.
 */
package com.cyrezo.fora;

class SettingsSaveTask implements Runnable {
    final String payload;
    final long taskId;
    final CommandDispatcher dispatcher;

    SettingsSaveTask(CommandDispatcher dispatcher, String payload, long taskId) {
        this.dispatcher = dispatcher;
        this.payload = payload;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        dispatcher.owner.closeSettings();
        // Comma-separated values follow the command name
        String[] parts = payload.substring("settingsSave".length()).split(",");
        // Field order is fixed: language, suggest, wide layout, split, font size, popup size,
        // foldable, folded, images, gestures, night mode, history; the page must send them in this
        // order.
        dispatcher.owner.preferences.language = parts[0];
        // A boolean is true unless its field is exactly false, so an empty field counts as true.
        dispatcher.owner.preferences.suggest = !"false".equals(parts[1]);
        dispatcher.owner.preferences.wideLayout = !"false".equals(parts[2]);
        dispatcher.owner.preferences.wideLayoutSplit = Integer.parseInt(parts[3]);
        dispatcher.owner.preferences.fontSize = Integer.parseInt(parts[4]);
        // Popup size is clamped to at least 1, so 0 becomes 1; a non-number here throws
        // NumberFormatException before savePreferences runs.
        dispatcher.owner.preferences.popupSize = Math.max(1, Integer.parseInt(parts[5]));
        dispatcher.owner.preferences.foldableArticles = !"false".equals(parts[6]);
        dispatcher.owner.preferences.foldedArticles = !"false".equals(parts[7]);
        dispatcher.owner.preferences.showImages = !"false".equals(parts[8]);
        dispatcher.owner.preferences.gestures = !"false".equals(parts[9]);
        dispatcher.owner.preferences.nightMode = !"false".equals(parts[10]);
        dispatcher.owner.preferences.persistentHistory = !"false".equals(parts[11]);
        dispatcher.owner.savePreferences();
        dispatcher.owner.endBusy(taskId);
    }
}
