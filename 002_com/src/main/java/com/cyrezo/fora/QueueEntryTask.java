/*
 * Queues a NamedHandler holding the listener, title and text on entryQueue. drainEntryQueue is
 * called only when that handler is the queue's first entry.
 */
package com.cyrezo.fora;

class QueueEntryTask implements Runnable {
    final BooleanListener listener;
    final String title, text;
    final MainController owner;

    QueueEntryTask(MainController owner, BooleanListener listener, String title, String text) {
        this.owner = owner;
        this.listener = listener;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        owner.entryQueue.add(new NamedHandler(listener, title, text));
        if (owner.entryQueue.size() == 1) {
            owner.drainEntryQueue();
        }
    }
}
