package com.cyrezo.fora;

/**
 * Runs after the "no exact results" warning of showOverview(true): shows the overview of all
 * results instead.
 */
class ResultsFallbackRunnable implements Runnable {
    final MainController owner;

    ResultsFallbackRunnable(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showOverview(false);
    }
}
