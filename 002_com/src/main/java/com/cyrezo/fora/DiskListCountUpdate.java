/*
 * Runs on the UI thread and stores the count in the controller's historyTotal before running the
 * listener's callback, so the callback already sees the new total.
 */
package com.cyrezo.fora;

class DiskListCountUpdate implements Runnable {

    DiskListCountUpdate(DiskListCountListener listener, int count){
        this.listener = listener;
        this.count = count;
    }
    
    @Override
    public void run() {
        listener.actions.historyTotal = count;
        listener.callback.run();
    }

    final int count;
    final DiskListCountListener listener;
}
