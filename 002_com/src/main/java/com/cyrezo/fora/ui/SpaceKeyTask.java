/*
 * Runs 300 ms after a Space press scheduled by KeyNavigationHandler, and navigates home only when
 * a newer Space press came within 300 ms.
 */
package com.cyrezo.fora.ui;

/**
 * Task to check whether there was a second key press.
 */
class SpaceKeyTask implements Runnable {

	final KeyNavigationHandler parent;
    final long token;

    SpaceKeyTask(KeyNavigationHandler parent, long token) {
    	this.parent = parent;
        this.token = token;
    }

	@Override
    public void run() {
        // A differing token means another Space came later; the time is measured from that later
        // press.
        if (token != parent.host.pendingId && System.currentTimeMillis() - parent.host.lastActivityTime <= 300) {
        	parent.host.coreApp.navigate("nav://home");
            parent.host.pendingId = -1;
        }
    }

}
