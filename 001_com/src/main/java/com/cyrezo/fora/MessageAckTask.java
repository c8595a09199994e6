/*
 * Calls the page's messageAck with the message Base64-encoded by Codecs and wrapped in single
 * quotes.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.Codecs;

class MessageAckTask implements Runnable {
    final String message;
    final MainController main;

    MessageAckTask(MainController main, String message) {
        this.main = main;
        this.message = message;
    }

    @Override
    public void run() {
        main.runScript("messageAck('" + Codecs.base64Encode(message) + "');");
    }
}
