/*
 * Task given to the host that calls showAbout on the controller, reaching it through the handler's
 * builder.
 */
package com.cyrezo.fora.ui;

class AboutRunnable implements Runnable {

    final AboutMenuHandler handler;

    AboutRunnable(final AboutMenuHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.builder.core.showAbout();
    }

}
