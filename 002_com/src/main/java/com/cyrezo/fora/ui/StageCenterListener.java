/*
 * Centers a dialog over its parent stage. Each width or height change recomputes the dialog's
 * top-left corner from both stages' current positions and sizes.
 */
package com.cyrezo.fora.ui;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.stage.Stage;

class StageCenterListener implements ChangeListener<Number> {
    final DialogHost outer;
    final Stage dialog, parent;

    StageCenterListener(DialogHost outer, Stage dialog, Stage parent) {
        this.outer = outer;
        this.dialog = dialog;
        this.parent = parent;
    }

    @Override
    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
        // Example: a parent at x 100 with width 800 and a dialog 200 wide give 100 + 400 - 100 =
        // 400.
        dialog.setX(parent.getX() + parent.getWidth() / 2 - dialog.getWidth() / 2);
        dialog.setY(parent.getY() + parent.getHeight() / 2 - dialog.getHeight() / 2);
    }
}
