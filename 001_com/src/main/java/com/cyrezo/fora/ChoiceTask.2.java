package com.cyrezo.fora;

class ChoiceTask implements Runnable {
    final ChoiceListener2 listener;
    final int count;

    ChoiceTask(ChoiceListener2 listener, int count) {
        this.listener = listener;
        this.count = count;
    }
    public void run() {
        // The total is stored before the runnable runs, so the runnable sees the new count.
        listener.owner.totalCount = count;
        listener.runnable.run();
    }
}
