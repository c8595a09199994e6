/*
 * Runs a button's hold action after a delay. ButtonPressTask queues it on an event whose pressed
 * flag is false. It fires only if the controller's lastActionTime is more than a second older than
 * that event, and it then sets holdHandled so that the next pressed event skips its release
 * action.
 */
package com.cyrezo.fora;

class ButtonHoldTask implements Runnable {
    final long pressTime;
    final ButtonPressTask parent;

    ButtonHoldTask(ButtonPressTask task, long pressTime) {
        parent = task;
        this.pressTime = pressTime;
    }

    @Override
    public void run() {
        // lastActionTime is read when the task runs, so a pressed event that arrives during the
        // delay moves it past pressTime and cancels the hold. Example: pressTime 5000 with last
        // 3500 fires, but with last 4500 it does not.
        if (pressTime - parent.owner.lastActionTime > 1000L) {
            // Button 0 maps to the search actions and 1 to 5 to the toolbar actions. Any other
            // index runs no action but still sets holdHandled.
            switch (parent.button) {
                case 0:
                    parent.owner.onButtonActions("SearchButtonActions", true, false);
                    break;
                case 1:
                    parent.owner.onButtonActions("ToolbarButton1Actions", true, false);
                    break;
                case 2:
                    parent.owner.onButtonActions("ToolbarButton2Actions", true, false);
                    break;
                case 3:
                    parent.owner.onButtonActions("ToolbarButton3Actions", true, false);
                    break;
                case 4:
                    parent.owner.onButtonActions("ToolbarButton4Actions", true, false);
                    break;
                case 5:
                    parent.owner.onButtonActions("ToolbarButton5Actions", true, false);
                    break;
            }
            parent.owner.holdHandled = true;
        }
    }
}
