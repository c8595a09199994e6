/*
 * Puts the text into the host's input field and selects all of it, but does neither if the field
 * already holds exactly that text, so the current selection is then left alone.
 */
package com.cyrezo.fora.ui;

class SetTextTask implements Runnable {

    final String text;
    final FXAppHost host;

    SetTextTask(final FXAppHost parent, final String newText) {
        host = parent;
        text = newText;
    }

    @Override
    public void run() {
        if (!host.inputField.getText().equals(text)) {
            host.inputField.setText(text);
            host.inputField.selectAll();
        }
    }
}
