/*
 * Queues a HandlerLabel confirm with its BooleanListener in main.modalConfirms and calls
 * showModalConfirm only when this entry made the queue size 1.
 */
package com.cyrezo.fora;

class HandlerLabelTask implements Runnable {
    final BooleanListener callback;
    final String name;
    final String value;
    final MainController main;

    HandlerLabelTask(MainController main, BooleanListener callback, String name, String value) {
        this.callback = callback;
        this.name = name;
        this.value = value;
        this.main = main;
    }

    @Override
    public void run() {
        main.modalConfirms.add(new HandlerLabel(callback, name, value));
        if (main.modalConfirms.size() == 1) {
            main.showModalConfirm();
        }
    }
}
