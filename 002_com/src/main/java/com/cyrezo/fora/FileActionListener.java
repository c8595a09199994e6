/*
 * Acts on an item picked from the file browser's menu by comparing the picked label with six
 * labels given at construction. The possible actions are: open the selection, show or hide hidden
 * files, move to the current directory or to the documents directory, and copy the current path.
 * Each action goes through the bridge's screen and its browser. The browser is refreshed after
 * each step that changes what it lists.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.files.HiddenFileFilter;

class FileActionListener implements ChoiceListener2 {
    final String[] labels;
    final String openLabel;
    final String showLabel;
    final String hideLabel;
    final String saveLabel;
    final String renameLabel;
    final String copyPathLabel;
    final JavascriptBridge bridge;

    FileActionListener(JavascriptBridge bridge, String[] labels, String openLabel, String showLabel, String hideLabel, String saveLabel, String renameLabel, String copyPathLabel) {
        this.bridge = bridge;
        this.labels = labels;
        this.openLabel = openLabel;
        this.showLabel = showLabel;
        this.hideLabel = hideLabel;
        this.saveLabel = saveLabel;
        this.renameLabel = renameLabel;
        this.copyPathLabel = copyPathLabel;
    }

    @Override
    public void onChoice(int index) {
        // An index of -1 means nothing was picked.
        if (index != -1) {
            String label = labels[index];
            if (openLabel.equals(label)) {
                bridge.screen.openSelected(bridge.screen.browser);
            }
            if (showLabel.equals(label)) {
                ((HiddenFileFilter) bridge.screen.browser.filter).setIncludeHidden(true);
                bridge.screen.browser.setSelection((String[]) null);
                bridge.screen.refresh(bridge.screen.browser);
            }
            if (hideLabel.equals(label)) {
                ((HiddenFileFilter) bridge.screen.browser.filter).setIncludeHidden(false);
                bridge.screen.browser.setSelection((String[]) null);
                bridge.screen.refresh(bridge.screen.browser);
            }
            // These two labels open the screen's current directory and its documents directory.
            // The refresh happens only when open returns true.
            if (saveLabel.equals(label) && bridge.screen.browser.open(bridge.screen.currentDir().getAbsolutePath())) {
                bridge.screen.refresh(bridge.screen.browser);
            }
            if (renameLabel.equals(label) && bridge.screen.browser.open(bridge.screen.documentsDir.getAbsolutePath())) {
                bridge.screen.refresh(bridge.screen.browser);
            }
            if (copyPathLabel.equals(label)) {
                // The result of the copy picks the message: clipboard_copied on success,
                // clipboard_copy_failed otherwise.
                if (bridge.screen.clipboard.copy(bridge.screen.browser.getCurrent().getAbsolutePath())) {
                    bridge.screen.showMessage(bridge.screen.getString("clipboard_copied"));
                } else {
                    bridge.screen.showMessage(bridge.screen.getString("clipboard_copy_failed"));
                }
            }
        }
    }

}
