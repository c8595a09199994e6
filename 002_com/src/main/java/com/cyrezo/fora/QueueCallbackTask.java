/*
 * Adds a titled action to the owner's callback queue, using NoOpCallback in place of a null
 * callback. drainCallbackQueue is called only when the queue held nothing before this add.
 */
package com.cyrezo.fora;

class QueueCallbackTask implements Runnable {
    final Action callback;
    final String title;
    final String text;
    final MainController owner;

    QueueCallbackTask(MainController owner, Action callback, String title, String text) {
        this.owner = owner;
        this.callback = callback;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        owner.callbackQueue.add(new NamedAction(callback == null ? new NoOpCallback(this) : callback, title, text));
        if (owner.callbackQueue.size() == 1) {
            owner.drainCallbackQueue();
        }
    }
}
