/*
 * Shows the fatal error dialog with the message inserted into the formatted text; closing it runs
 * FatalErrorCallback, which requests shutdown.
 */
package com.cyrezo.fora;

class FatalErrorTask implements Runnable {
    final String message;
    final MainController main;

    FatalErrorTask(MainController main, String message) {
        this.main = main;
        this.message = message;
    }

    @Override
    public void run() {
        main.showMessageDialog(new FatalErrorCallback(this), main.getString("fatal_error_title"), main.formatString("fatal_error_message", -1, new Object[]{message}));
    }
}
