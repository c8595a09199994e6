package com.cyrezo.fora;

final class JavascriptCallTask implements Runnable {
    final String script;

    JavascriptCallTask(String script) {
        this.script = script;
    }

    @Override
    public void run() {
        // Uses the static MainController.instance, so the script runs in whichever screen is current
        // when this executes.
        MainController.instance.runScript(this.script);
    }

}
