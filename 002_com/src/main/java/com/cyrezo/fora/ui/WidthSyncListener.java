/*
 * Reacts to bounds changes by pinning the minimum widths of the suggestion list and the player box
 * to the suggestion list's current width.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Bounds;

class WidthSyncListener implements ChangeListener<Bounds> {
    final FXAppHost host;

    WidthSyncListener(FXAppHost host) {
        this.host = host;
    }

    public void onWidthChanged(ObservableValue<? extends Bounds> observable, Bounds bounds, Bounds bounds2) {
        // The bounds arguments are ignored and the width is read straight from the list, so both
        // minimum widths follow its last measured width.
        double menuWidth = this.host.suggestionList.getWidth();
        this.host.suggestionList.setMinWidth(menuWidth);
        this.host.playerBox.setMinWidth(menuWidth);
    }

    @Override
    public void changed(ObservableValue<? extends Bounds> observable, Bounds bounds, Bounds bounds2) {
        this.onWidthChanged(observable, bounds, bounds2);
    }
}
