/*
 * Debounces searching. Each text change posts a delayed SearchDelayTask holding the trimmed text,
 * and a task runs the query only if the field still holds that snapshot.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

class SearchTextListener implements ChangeListener<String> {
    final FXAppHost host;

    SearchTextListener(FXAppHost host) {
        this.host = host;
    }

    @Override
    public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        String nowValue = host.playerInput.getText().trim();
        // Example: typing "ab" then "abc" within the delay leaves the "ab" task seeing "abc", so
        // only the "abc" task queries.
        host.postDelayed(new SearchDelayTask(this, nowValue), 1000);
    }
}
