/*
 * Copies the items, replacing newlines with spaces when stripNewlines is set, and queues them as a
 * ListDialogRequest on listQueue. drainListQueue is called only when the queue was empty before
 * this add.
 */
package com.cyrezo.fora;

class QueueListTask implements Runnable {
    final String[] items;
    final boolean stripNewlines;
    final ChoiceListener2 listener;
    final String title, cancelLabel;
    final MainController owner;

    QueueListTask(MainController owner, String[] items, boolean stripNewlines, ChoiceListener2 listener, String title, String cancelLabel) {
        this.owner = owner;
        this.items = items;
        this.stripNewlines = stripNewlines;
        this.listener = listener;
        this.title = title;
        this.cancelLabel = cancelLabel;
    }

    @Override
    public void run() {
        String[] entries =  new String[items.length];
        for (int i = 0; i < entries.length; i++) {
            // The regex "\n" matches only the line-feed character, so a carriage return is kept.
            // For example, "a\r\nb" becomes "a\r b".
            entries[i] = stripNewlines ? items[i].replaceAll("\n", " ") : items[i];
        }

        owner.listQueue.add(new ListDialogRequest(listener, title, entries, cancelLabel));
        if (owner.listQueue.size() == 1) {
            owner.drainListQueue();
        }
    }
}
