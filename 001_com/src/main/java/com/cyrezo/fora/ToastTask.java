/*
 * Shows a toast on the page with the Base64-encoded message, passing 3500 as the duration when
 * longDuration is set and 2000 otherwise.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.Codecs;

class ToastTask implements Runnable {
    final String message;
    final boolean longDuration;
    final MainController main;

    ToastTask(MainController main, String message, boolean longDuration) {
        this.main = main;
        this.message = message;
        this.longDuration = longDuration;
    }

    @Override
    public void run() {
        main.runScript("showToast('" + Codecs.base64Encode(message) + "'," + (longDuration ? 3500 : 2000) + ");");
    }
}
