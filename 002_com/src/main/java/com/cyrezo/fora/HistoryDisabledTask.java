/*
 * Moves the history-disabled notice to the UI thread by posting a HistoryDisabledMessage through
 * runOnUi.
 */
package com.cyrezo.fora;

class HistoryDisabledTask implements Runnable {

    HistoryDisabledTask(MainController actions){
        this.actions = actions;
    }
    
    @Override
    public void run() {
        actions.runOnUi(new HistoryDisabledMessage(this));
    }

    final MainController actions;
}
