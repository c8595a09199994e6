/*
 * Delayed follow-up from FocusChangeListener: submits the input only if the suggestion list still
 * has focus when the delay ends.
 */
package com.cyrezo.fora.ui;

class FocusRestoreTask implements Runnable {

    final FocusChangeListener parent;

    FocusRestoreTask(final FocusChangeListener owner) {
        parent = owner;
    }

    @Override
    public void run() {
        if (parent.host.suggestionList.isFocused()) {
            parent.host.submitInput();
        }
    }
}
