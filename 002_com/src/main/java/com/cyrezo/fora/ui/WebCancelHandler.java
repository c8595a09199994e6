/*
 * Web event handler that cancels the engine's current load whenever coreApp.isBlockedUrl reports
 * the event's string data as blocked.
 */
package com.cyrezo.fora.ui;

import javafx.event.EventHandler;
import javafx.scene.web.WebEvent;

class WebCancelHandler implements EventHandler<WebEvent<String>> {

    final FXAppHost host;

    WebCancelHandler(final FXAppHost parent) {
        host = parent;
    }

    public void handle(final WebEvent<String> evt) {
        if (host.coreApp.isBlockedUrl(evt.getData())) {
            host.webEngine.getLoadWorker().cancel();
        }
    }
}
