/*
 * Reports whether clipboard scanning is on by passing "clipboardScanner" followed by "yes" or "no"
 * to the shared string callback's showInfo.
 */
package com.cyrezo.fora;

class ClipboardScanLogTask implements Runnable {
    final MoreMenuListener owner;

    ClipboardScanLogTask(MoreMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainController.stringCallback.showInfo("clipboardScanner" + (owner.owner.isClipboardScanning() ? "yes" : "no"));
    }
}
