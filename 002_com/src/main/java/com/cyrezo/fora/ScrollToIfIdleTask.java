/*
 * Sends the saved position of a ScrollToTask's entry to the page as a scrollToIfIdle(x,y) call
 * through the screen's runScript.
 */
package com.cyrezo.fora;

class ScrollToIfIdleTask implements Runnable {

    final ScrollToTask scrollTask;

    ScrollToIfIdleTask(ScrollToTask scrollTask) {
        this.scrollTask = scrollTask;
    }

    public void run() {
        // E.g. scrollX 0 and scrollY 120 give "scrollToIfIdle(0,120);".
        String command = "scrollToIfIdle(" + scrollTask.result.scrollX +
            "," + scrollTask.result.scrollY + ");";
        scrollTask.screen.runScript(command);
    }
}
