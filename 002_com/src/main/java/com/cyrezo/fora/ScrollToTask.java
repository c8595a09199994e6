/*
 * Defers restoring a scroll position: running it queues a ScrollToIfIdleTask through runLater, and
 * that task issues the script with this task's screen and entry.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary2.ScrollEntry;

class ScrollToTask implements Runnable {
    
    final ScrollEntry result;
    final MainController screen;

    ScrollToTask(MainController screen, ScrollEntry result) {
        this.screen = screen;
        this.result = result;
    }

    public void run() {
        Runnable action = new ScrollToIfIdleTask(this);
        screen.runLater(action);
    }
}
