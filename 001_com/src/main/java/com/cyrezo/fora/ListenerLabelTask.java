/*
 * Queues a ListenerLabel message in main.modalMessages, using a NoopCallback when no callback is
 * given so each entry holds an Action, and shows it only if the queue was empty.
 */
package com.cyrezo.fora;

class ListenerLabelTask implements Runnable {
    final Action callback;
    final String name;
    final String value;
    final MainController main;

    ListenerLabelTask(MainController main, Action callback, String name, String value) {
        this.main = main;
        this.callback = callback;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        main.modalMessages.add(new ListenerLabel(callback != null ? callback : new NoopCallback(this), name, value));
        if (main.modalMessages.size() == 1) {
            main.showModalMessage();
        }
    }
}
