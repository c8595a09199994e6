/*
 * Runs on the UI thread and shows the localized history-not-enabled title and message; the null is
 * cast to Action to select that showMessageDialog overload.
 */
package com.cyrezo.fora;

class HistoryDisabledMessage implements Runnable {

    HistoryDisabledMessage(HistoryDisabledTask task){
        this.task = task;
    }
    
    @Override
    public void run() {
        task.actions.showMessageDialog((Action) null, task.actions.getString("history_not_enabled_title"), task.actions.getString("history_not_enabled_message"));
    }

    final HistoryDisabledTask task;
}
