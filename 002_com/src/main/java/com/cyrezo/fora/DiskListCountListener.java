/*
 * Receives an entry count from the disk list and posts a DiskListCountUpdate to the UI thread,
 * which stores the count and then runs the given callback.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.CountListener;

class DiskListCountListener implements CountListener {
    
    DiskListCountListener(MainController actions, Runnable callback){
        this.actions = actions;
        this.callback = callback;
    }

    @Override
    public void onCount(final int count) {
        actions.runOnUi(new DiskListCountUpdate(this, count));
    }
    
    final MainController actions;
    final Runnable callback;

}
