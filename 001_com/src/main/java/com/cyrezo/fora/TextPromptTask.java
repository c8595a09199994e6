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
        // Prompts are queued. flushTexts starts only when this prompt makes the queue size 1.
        main.textQueue.add(new TextPrompt(callback, title, message, defaultText));
        if (main.textQueue.size() == 1) {
            main.flushTexts();
        }
    }
}
