/*
 * Treats a selection change in a list dialog as the user's choice: it reports the new index, marks
 * the task answered and closes the stage.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.stage.Stage;

class SelectionDialogListener implements ChangeListener<Number> {
    final ListDialogTask owner;
    final Stage stage;

    SelectionDialogListener(ListDialogTask owner, Stage stage) {
        this.owner = owner;
        this.stage = stage;
    }

    public void onSelectionChanged(ObservableValue<? extends Number> object, Number before, Number after) {
        // The cast assumes the selected-index property delivers Integer values.
        Integer index = (Integer)after;
        // A change to -1, as when the selection is cleared, is not a choice and is ignored.
        if (index.intValue() != -1) {
            this.owner.callback.onChoice(index);
            this.owner.answered = true;
            this.stage.close();
        }
    }

    @Override
    public void changed(ObservableValue<? extends Number> object, Number before, Number after) {
        this.onSelectionChanged(object, before, after);
    }
}
