/*
 * Runnable with two modes chosen by the constructor. One stores a history count on the listener's
 * owner and runs that listener's runnable. The other copies the item strings, optionally
 * flattening line breaks, and queues them as a ListDialogRequest in the modalChoices queue shared
 * through main.
 */
package com.cyrezo.fora;

class ChoiceTask implements Runnable {
    final String[] items;
    final boolean flatten;
    final ChoiceListener2 callback;
    final String title;
    final String detail;
    final MainController main;
    final HistoryLoadedCallback listener;
    final int count;

    ChoiceTask(MainController main, String[] items, boolean flatten, ChoiceListener2 callback, String title, String detail) {
        this.main = main;
        this.items = items;
        this.flatten = flatten;
        this.callback = callback;
        this.title = title;
        this.detail = detail;
        this.listener = null;
        this.count = 0;
    }

    ChoiceTask(HistoryLoadedCallback listener, int count) {
        this.listener = listener;
        this.count = count;
        this.main = null;
        this.items = null;
        this.flatten = false;
        this.callback = null;
        this.title = null;
        this.detail = null;
    }

    @Override
    public void run() {
        // A non-null listener marks the history mode, where every dialog field is null, so
        // returning here keeps the dialog code below from running.
        if (listener != null) {
            listener.owner.historyTotal = count;
            listener.runnable.run();
            return;
        }
        String[] choices = new String[items.length];
        for (int i = 0; i < choices.length; i++) {
            // With flatten set, "a\nb" becomes "a b"; replaceAll treats "\n" as a pattern matching
            // a newline character.
            choices[i] = flatten ? items[i].replaceAll("\n", " ") : items[i];
        }
        main.modalChoices.add(new ListDialogRequest(callback, title, choices, detail));
        // Only a prompt added to an empty queue starts showModalChoice.
        if (main.modalChoices.size() == 1) {
            main.showModalChoice();
        }
    }
}
