/*
 * Turns button events into delayed tasks on the UI queue. An event with pressed true queues a
 * ButtonReleaseTask tagged with a fresh pressToken, unless a hold already acted. An event with
 * pressed false queues a ButtonHoldTask. Both wait 500 ms and then judge timing from the
 * controller's shared fields.
 */
package com.cyrezo.fora;

class ButtonPressTask implements Runnable {
    final boolean pressed;
    final int button;
    final MainController owner;

    ButtonPressTask(MainController controller, boolean pressed, int button) {
        owner = controller;
        this.pressed = pressed;
        this.button = button;
    }

    @Override
    public void run() {
        if (pressed) {
            // A hold already ran its action for this press, so the flag is consumed and no release
            // action is queued.
            if (owner.holdHandled) {
                owner.holdHandled = false;
            } else {
                long now = System.currentTimeMillis();
                long last = owner.lastActionTime;
                owner.pressToken = owner.nextRandomLong();
                owner.runOnUi(new ButtonReleaseTask(this, owner.pressToken, now, last), 500L);
            }
            // Stamped after the release task captured the old value, so that task can measure the
            // gap between two presses.
            owner.lastActionTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            owner.runOnUi(new ButtonHoldTask(this, now), 500L);
        }
    }
}
