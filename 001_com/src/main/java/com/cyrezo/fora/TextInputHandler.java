/*
 * Passes non-empty entered text to host.enterLicense; null or empty text is ignored.
 */
package com.cyrezo.fora;

class TextInputHandler implements TextListener {
    final MainController host;

    TextInputHandler(MainController host) {
        this.host = host;
    }

    @Override
    public void onText(String text) {
        if (text != null && text.length() != 0) {
            host.enterLicense(text);
        }
    }

}
