/*
 * Key handler that routes typing into the search field.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

class SearchKeyHandler implements EventHandler<KeyEvent> {
    final Runnable onEnter;
    final FXAppHost host;

    SearchKeyHandler(FXAppHost host, Runnable onEnter) {
        this.host = host;
        this.onEnter = onEnter;
    }

    public void onKeyTyped(KeyEvent event) {
        // Escape clears the field, and Enter runs the supplied action.
        if (event.getCode() == KeyCode.ESCAPE) {
            FXAppHost.clearField(this.host.playerInput);
        } else if (event.getCode() == KeyCode.ENTER) {
            this.onEnter.run();
        } else {
            // Any other key with printable text moves focus to the field and replaces its contents
            // with that text. Keys whose text trims to nothing, such as Shift or Space, change
            // nothing.
            String str = event.getText().trim();
            if (str.length() != 0) {
                this.host.playerInput.requestFocus();
                this.host.playerInput.clear();
                this.host.playerInput.appendText(str);
            }
        }
    }

    @Override
    public void handle(KeyEvent event) {
        this.onKeyTyped(event);
    }
}
