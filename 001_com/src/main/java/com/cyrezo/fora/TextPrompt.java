/*
 * Holds what one queued prompt dialog needs: the listener that gets the typed text, plus the
 * title, the message and the pre-filled default.
 */
package com.cyrezo.fora;

/**
 * One queued prompt dialog: MainController.showModalPrompt shows the head of modalPrompts.
 */
class TextPrompt {
    TextListener callback;
    String title;
    String message;
    String defaultValue;

    TextPrompt(TextListener callback, String title, String message, String defaultValue) {
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.defaultValue = defaultValue;
    }
}
