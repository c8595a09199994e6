package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyList;

class SettingsResetTask implements Runnable {
    final long taskId;
    final CommandDispatcher dispatcher;

    SettingsResetTask(CommandDispatcher dispatcher, long taskId) {
        this.dispatcher = dispatcher;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        dispatcher.owner.closeSettings();
        // The interface language survives the reset
        String currentLanguage = dispatcher.owner.preferences.language;
        // A UserPreferences built from an empty PropertyList holds only defaults. The language is copied
        // back right after.
        dispatcher.owner.preferences = new UserPreferences(new PropertyList());
        dispatcher.owner.preferences.language = currentLanguage;
        MainController.stringCallback.showInfo("settingsReset");
        dispatcher.owner.savePreferences();
        // The task is reported done after saving. The confirmation message follows one second
        // later.
        dispatcher.owner.endBusy(taskId);
        dispatcher.owner.runOnUi(new SettingsResetDelayTask(this), 1000L);
    }
}
