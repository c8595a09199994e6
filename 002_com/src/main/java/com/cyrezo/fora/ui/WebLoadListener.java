/*
 * Change listener on a string value: whenever coreApp.isBlockedUrl reports the new value as
 * blocked, it cancels the web engine's current load worker.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

class WebLoadListener implements ChangeListener<String> {

    final FXAppHost host;

    WebLoadListener(final FXAppHost parent) {
        host = parent;
    }

    @Override
    public void changed(final ObservableValue<? extends String> observableValue, final String oldValue, final String newValue) {
        if (host.coreApp.isBlockedUrl(newValue)) {
            host.webEngine.getLoadWorker().cancel();
        }
    }
}
