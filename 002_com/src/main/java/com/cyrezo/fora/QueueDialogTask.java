/*
 * Queues a text dialog request on the owner's dialogQueue. drainDialogQueue is called only when
 * this request is the sole entry, so adds behind existing entries do not call it.
 */
package com.cyrezo.fora;

class QueueDialogTask implements Runnable {
    final TextListener listener;
    final String title, message, okLabel;
    final MainController owner;

    QueueDialogTask(MainController owner, TextListener listener, String title, String message, String okLabel) {
        this.owner = owner;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.okLabel = okLabel;
    }

    @Override
    public void run() {
        owner.dialogQueue.add(new TextDialogRequest(listener, title, message, okLabel));
        if (owner.dialogQueue.size() == 1) {
            owner.drainDialogQueue();
        }
    }
}
