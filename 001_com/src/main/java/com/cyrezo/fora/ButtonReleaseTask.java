/*
 * Fires a button's single or double action 500 ms after a pressed event, unless a later press took
 * its place. ButtonPressTask gives each queued release a new pressToken, and a later press that
 * queues its own release replaces that token, so only the newest release acts. Presses less than
 * 500 ms apart pass (false, true) to onButtonActions, and others pass (false, false). It uses the
 * same button-to-name mapping as ButtonHoldTask.
 */
package com.cyrezo.fora;

class ButtonReleaseTask implements Runnable {
    final long token;
    final long pressTime;
    final long lastPressTime;
    final ButtonPressTask parent;

    ButtonReleaseTask(ButtonPressTask task, long token, long pressTime, long lastPressTime) {
        parent = task;
        this.token = token;
        this.pressTime = pressTime;
        this.lastPressTime = lastPressTime;
    }

    @Override
    public void run() {
        // Example: presses at 1000 and 1300. The second release carries a gap of 300 and a new
        // token, so the first release finds its token stale and does nothing. The second runs the
        // double action at 1800.
        if (token == parent.owner.pressToken) {
            if (pressTime - lastPressTime < 500L) {
                switch (parent.button) {
                    case 0:
                        parent.owner.onButtonActions("SearchButtonActions", false, true);
                        break;
                    case 1:
                        parent.owner.onButtonActions("ToolbarButton1Actions", false, true);
                        break;
                    case 2:
                        parent.owner.onButtonActions("ToolbarButton2Actions", false, true);
                        break;
                    case 3:
                        parent.owner.onButtonActions("ToolbarButton3Actions", false, true);
                        break;
                    case 4:
                        parent.owner.onButtonActions("ToolbarButton4Actions", false, true);
                        break;
                    case 5:
                        parent.owner.onButtonActions("ToolbarButton5Actions", false, true);
                        break;
                }
            } else {
                switch (parent.button) {
                    case 0:
                        parent.owner.onButtonActions("SearchButtonActions", false, false);
                        break;
                    case 1:
                        parent.owner.onButtonActions("ToolbarButton1Actions", false, false);
                        break;
                    case 2:
                        parent.owner.onButtonActions("ToolbarButton2Actions", false, false);
                        break;
                    case 3:
                        parent.owner.onButtonActions("ToolbarButton3Actions", false, false);
                        break;
                    case 4:
                        parent.owner.onButtonActions("ToolbarButton4Actions", false, false);
                        break;
                    case 5:
                        parent.owner.onButtonActions("ToolbarButton5Actions", false, false);
                        break;
                }
            }
            // Cleared after any release that passed the token check, even for a button index
            // outside 0 to 5.
            parent.owner.holdHandled = false;
        }
    }
}
