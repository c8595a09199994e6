/*
 * Finishes showing the home page after startup. It refreshes the platform unless told to skip
 * once, opens any pending target and records the home page view. On first start it opens a task
 * and schedules the scroll restore after layout. It then runs the home-shown hook, handles the
 * startup argument, defers any pending lookup, and updates the buttons and state.
 */
package com.cyrezo.fora;

class StartupFinisher implements Runnable {
    final StartupTask parent;

    StartupFinisher(StartupTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // skipReadyNotification suppresses exactly one refresh and then resets itself.
        if (this.parent.parent.parent.owner.outer.skipReadyNotification) {
            this.parent.parent.parent.owner.outer.skipReadyNotification = false;
        } else {
            this.parent.parent.parent.owner.outer.platform.refresh();
        }


        if (this.parent.parent.parent.owner.outer.pendingTarget != null) {
            this.parent.parent.parent.owner.outer.openTarget(
                this.parent.parent.parent.owner.outer.
                    pendingTarget,
                true,
                this.parent.parent.parent.owner.outer.
                    pendingTargetArg
            );
        }

        MainController.tracker.trackPage("home");


        // firstStart is cleared first, so the scroll restore is scheduled only once. The task id
        // started here is finished by ScrollRestoreTask after layout.
        if (this.parent.parent.parent.owner.outer.firstStart) {
            this.parent.parent.parent.owner.outer.firstStart = false;

            long token = this.parent.parent.parent.owner.outer.nextTaskId();

            this.parent.parent.parent.owner.outer.startTask(token);

            this.parent.parent.parent.owner.outer.runAfterLayout(new ScrollRestoreTask(this, token));
        }

        if (this.parent.parent.parent.owner.outer.onHomeShown != null) {
            this.parent.parent.parent.owner.outer.onHomeShown.run();
        }


        // The home page is marked as shown before the startup argument is handled and before the
        // pending lookup is deferred.
        MainController.homeShown = true;

        MainController.handleStartupArgument(MainController.startupArgument);

        this.parent.parent.parent.owner.outer.runDeferred(new ClearPendingTask(this));

        this.parent.parent.parent.owner.outer.updateButtons();

        this.parent.parent.parent.owner.outer.updateState();
    }
}
