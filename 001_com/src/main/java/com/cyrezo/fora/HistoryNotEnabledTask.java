/*
 * Shows a message dialog, with no follow-up action, saying that history is not enabled.
 */
package com.cyrezo.fora;

class HistoryNotEnabledTask implements Runnable {
    final HistoryTask task;

    HistoryNotEnabledTask(HistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.showMessageDialog((Action) null,
                task.owner.getString("history_not_enabled_title"),
                task.owner.getString("history_not_enabled_message"));
    }
}
