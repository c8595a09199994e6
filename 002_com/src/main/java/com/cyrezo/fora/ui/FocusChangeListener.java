/*
 * When the suggestion list gains focus while it has items but no selection, this sets
 * host.suppressSelection, selects the first item and schedules FocusRestoreTask one second later.
 * That task submits the input only if the list still has focus.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

class FocusChangeListener implements ChangeListener<Boolean> {

    final FXAppHost host;

    FocusChangeListener(final FXAppHost parent) {
        host = parent;
    }

    @Override
    public void changed(final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue) {
        if (newValue && host.suggestionList.getItems().size() != 0 && host.suggestionList.getSelectionModel().getSelectedIndex() == -1) {
            host.suppressSelection = true;
            host.suggestionList.getSelectionModel().selectFirst();
            host.postDelayed(new FocusRestoreTask(this), 1000);
        }
    }
}
