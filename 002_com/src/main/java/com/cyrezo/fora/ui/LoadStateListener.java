/*
 * Watches a worker's state and passes only a change to FAILED on to the core app's reportFailure.
 * Every other state is ignored.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker.State;

class LoadStateListener implements ChangeListener<State> {
    final FXAppHost host;

    LoadStateListener(FXAppHost host) {
        this.host = host;
    }

    @Override
    public void changed(ObservableValue<? extends State> observable, State oldValue, State newValue) {
        if (newValue == State.FAILED) {
            host.coreApp.reportFailure();
        }
    }
}
