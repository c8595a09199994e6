package com.cyrezo.fora;

class ClipboardScanLogTask implements Runnable {
    final CommandMenuListener owner;

    ClipboardScanLogTask(CommandMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainController.stringCallback.showInfo("clipboardScanner" + (owner.host.isClipboardScanning() ? "yes" : "no"));
    }
}
