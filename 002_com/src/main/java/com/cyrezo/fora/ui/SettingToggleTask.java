/*
 * Reads clipboardScannerItem's selected state when the delayed task runs and passes it to
 * MainController.applyToggle.
 */
package com.cyrezo.fora.ui;

class SettingToggleTask implements Runnable {

    final SettingToggleHandler parent;

    SettingToggleTask(final SettingToggleHandler owner) {
        parent = owner;
    }

    @Override
    public void run() {
        parent.actions.applyToggle(parent.host.clipboardScannerItem.isSelected());
    }
}
