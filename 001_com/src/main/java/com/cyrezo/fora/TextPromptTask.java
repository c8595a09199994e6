/*
 * Queues a TextPrompt holding the listener, title, message and default text in main.modalPrompts
 * for showModalPrompt.
 */
package com.cyrezo.fora;

class TextPromptTask implements Runnable {
    final TextListener callback;
    final String title;
    final String message;
    final String defaultText;
    final MainController main;

    TextPromptTask(MainController main, TextListener callback, String title, String message, String defaultText) {
        this.main = main;
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.defaultText = defaultText;
    }

    @Override
    public void run() {
        // Prompts are queued. showModalPrompt starts only when this prompt makes the queue size 1.
        main.modalPrompts.add(new TextPrompt(callback, title, message, defaultText));
        if (main.modalPrompts.size() == 1) {
            main.showModalPrompt();
        }
    }
}
