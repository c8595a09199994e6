package com.cyrezo.fora;

class ChoiceTask implements Runnable {
    final String[] items;
    final boolean flatten;
    final ChoiceCallback callback;
    final String title;
    final String detail;
    final MainController main;

    ChoiceTask(MainController main, String[] items, boolean flatten, ChoiceCallback callback, String title, String detail) {
        this.main = main;
        this.items = items;
        this.flatten = flatten;
        this.callback = callback;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public void run() {
        // Works on a copy, so the caller's items array is left unchanged.
        String[] choices = new String[items.length];
        for (int i = 0; i < choices.length; i++) {
            // With flatten, each newline becomes a space. For example, "a\nb" shows as "a b".
            choices[i] = flatten ? items[i].replaceAll("\n", " ") : items[i];
        }
        main.choiceQueue.add(new ChoicePrompt(callback, title, choices, detail));
        // Only a prompt added to an empty queue starts flushChoices.
        if (main.choiceQueue.size() == 1) {
            main.flushChoices();
        }
    }
}
