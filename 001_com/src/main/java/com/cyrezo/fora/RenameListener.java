/*
 * Passes non-empty typed text to loadHistoryPage; null or empty input does nothing.
 */
package com.cyrezo.fora;

class RenameListener implements TextListener {
    final DiskListMenuListener listener;

    RenameListener(DiskListMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onText(String text) {
        if (text != null && text.length() != 0)
            listener.owner.loadHistoryPage(text);
    }

}
