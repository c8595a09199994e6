package com.cyrezo.fora;

class FatalErrorCallback implements VoidCallback {
    final FatalErrorTask task;

    FatalErrorCallback(FatalErrorTask task) {
        this.task = task;
    }

    @Override
    public void onDone() {
        // Every close of the fatal error dialog ends the app.
        task.main.exitApp();
    }
}
