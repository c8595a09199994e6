/*
 * Runs 300 ms after an Enter press scheduled by KeyNavigationHandler and tells a single submit
 * from a double press by comparing its token with the latest one stored on the host.
 */
package com.cyrezo.fora.ui;

/**
 * Delayed submit to check for a double press
 * of the Enter key.
 */
class EnterKeyTask implements Runnable {

	final KeyNavigationHandler parent;
    final long token;

    EnterKeyTask(KeyNavigationHandler parent, long token) {
    	this.parent = parent;
        this.token = token;
    }

	@Override
    public void run() {
        // A matching token means no later Enter arrived, so the text is submitted once.
        if (token == parent.host.lastAccessId) {
        	parent.host.forwardInput("InputSubmit" + parent.host.inputField.getText());
        } else if (System.currentTimeMillis() - parent.host.startTime <= 300) {
        	parent.host.forwardInput("InputDouble" + parent.host.inputField.getText());
            // Clearing the id keeps the later press's own task from submitting the text as well.
            parent.host.lastAccessId = -1;
        }
    }
}
