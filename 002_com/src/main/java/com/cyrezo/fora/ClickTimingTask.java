/*
 * Handles a toolbar press or release for the button numbered action. On a press it stores a fresh
 * token in the host, unless ignoreNextClick swallows the press. It then schedules ClickActionTask
 * 500 ms later with the previous press time, and records lastClickTime in both cases. On a release
 * it schedules ToolbarActionTask 500 ms later.
 */
package com.cyrezo.fora;

class ClickTimingTask implements Runnable {
    final boolean isDown;
    final int action;
    final MainController host;

    ClickTimingTask(MainController host, boolean isDown, int action) {
        this.host = host;
        this.isDown = isDown;
        this.action = action;
    }

    @Override
    public void run() {
        if (this.isDown) {
            if (host.ignoreNextClick) {
                host.ignoreNextClick = false;
            } else {
                long start = System.currentTimeMillis();
                long lastTime = host.lastClickTime;
                long token = host.nextToken();
                host.clickToken = token;
                host.runOnUi(new ClickActionTask(this, token, start, lastTime), 500L);
            }
            host.lastClickTime = System.currentTimeMillis();
            return;
        }
        long start = System.currentTimeMillis();
        host.runOnUi(new ToolbarActionTask(this, start), 500L);
    }

}
