/*
 * Runs one command string from showInfo on the UI thread. The three checks are separate ifs rather
 * than an else chain: "home" reloads and refreshes the host, "settingsReset" schedules the reset
 * confirmation, and a "clipboardScanner" prefix sets that menu item.
 */
package com.cyrezo.fora.ui;

class BridgeMessageTask implements Runnable {
    final DialogHost owner;
    final String message;

    BridgeMessageTask(DialogHost owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if ("home".equals(message)) {
            owner.host.startLoad();
            owner.host.refresh();
        }
        if ("settingsReset".equals(message)) {
            owner.host.postDelayed(new SettingsResetTask(this), 2000);
        }
        if (message.startsWith("clipboardScanner")) {
            // Only the exact suffix "yes" selects the item, so "clipboardScannerno" or a bare
            // "clipboardScanner" deselects it.
            owner.host.clipboardScannerItem.setSelected("yes".equals(message.substring("clipboardScanner".length())));
        }
    }
}
