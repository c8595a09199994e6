/*
 * Callback given for a single entry removal; it only posts a DiskListItemDeletedUpdate to the UI
 * thread.
 */
package com.cyrezo.fora;

class DiskListItemDeletedTask implements Runnable {
    
    DiskListItemDeletedTask(MainController actions){
        this.actions = actions;
    }

    @Override
    public void run() {
        actions.runOnUi(new DiskListItemDeletedUpdate(this));
    }
    
    final MainController actions;
}
