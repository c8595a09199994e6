/*
 * Runs the search that an input change scheduled. It searches only if no newer change has replaced
 * its stamp, the engine is not busy, and the search text still equals the text captured when it
 * was scheduled.
 */
package com.cyrezo.fora;

class DelayedInputCheck implements Runnable {
    
    final long stamp;
    final String text;
    final CommandDispatcher dispatcher;

    DelayedInputCheck(CommandDispatcher dispatcher, long stamp, String text) {
        this.dispatcher = dispatcher;
        this.stamp = stamp;
        this.text = text;
    }

    public void run() {
        if (dispatcher.owner.pendingInputId == stamp && !dispatcher.owner.engine.isBusy()) {
            if (text.equals(dispatcher.owner.getSearchText())) {
                dispatcher.owner.search(text, false, false);
            }
        }
    }
}
