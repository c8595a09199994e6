/*
 * Menu handler that defers its work through host.runDelayed to SettingToggleTask, which passes the
 * clipboard scanner item's check state to applyToggle; the event is not read.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class SettingToggleHandler implements EventHandler<ActionEvent> {
    
    final MainController actions;
    final FXAppHost host;
    
    SettingToggleHandler(final FXAppHost parent, final MainController appActions) {
        host = parent;
        actions = appActions;
    }

    @Override
    public void handle(final ActionEvent actionEvent) {
        host.runDelayed(new SettingToggleTask(this));
    }
    
}
