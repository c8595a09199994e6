/*
 * Intercepts the main window's close request. Consuming the event keeps JavaFX from closing the
 * window itself, and shutdown is left to the core app.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

class WindowCloseRequestHandler implements EventHandler<WindowEvent> {
    final FXAppHost host;

    WindowCloseRequestHandler(FXAppHost host) {
        this.host = host;
    }

    public void onCloseRequest(WindowEvent event) {
        event.consume();
        this.host.coreApp.requestShutdown();
    }

    @Override
    public void handle(WindowEvent event) {
        this.onCloseRequest(event);
    }
}
