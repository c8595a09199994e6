/*
 * Builds a modal dialog listing items with a single cancel button. Selection changes go to
 * SelectionDialogListener, the button to DialogCancelHandler, and a window close to
 * DialogWindowCloseHandler. Each of these is handed this task, which gives it access to callback
 * and the answered flag.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.ChoiceListener2;
import com.cyrezo.fora.util.OperatingSystem;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

class ListDialogTask implements Runnable {
    final String title;
    final String[] items;
    final ChoiceListener2 callback;
    final String buttonLabel;
    /**
     * Starts false and is not changed in this class.
     */
    boolean answered;
    final DialogHost outer;

    ListDialogTask(DialogHost outer, String title, String[] items, ChoiceListener2 action, String buttonLabel) {
        this.outer = outer;
        this.title = title;
        this.items = items;
        this.callback = action;
        this.buttonLabel = buttonLabel;
        this.answered = false;
    }

    @Override
    public void run() {
        // create dialog stage:
        final Stage dialog = outer.createDialogStage(outer.stage);
        dialog.setTitle(title);

        // populate content panel:
        VBox box = new VBox(5);
        box.setAlignment(Pos.CENTER);
        box.setPadding(new Insets(5));

        ObservableList<String> texts = FXCollections.observableArrayList(items);
        final ListView<String> list = new ListView<>(texts);
        list.setEditable(false);

        list.getSelectionModel().selectedIndexProperty().addListener(new SelectionDialogListener(this, dialog));
        list.setPrefWidth(FXAppHost.measureWidth(title, items));

        // Scales a 24-unit row from the 13-point reference font. At the default size 13 this gives
        // 24, and 25 on Windows after the extra unit.
        double lineHeight = 24.0 * Font.getDefault().getSize() / 13.0;
        if (OperatingSystem.isWindows()) {
            lineHeight += 1;
        }
        // Fits every row plus 4. For example, five items on Windows at size 13 give 5 * 25 + 4 =
        // 129.
        list.setPrefHeight(items.length * lineHeight + 4);

        // A null buttonLabel falls back to the shared cancel text.
        final Button cancel = new Button(buttonLabel != null ? buttonLabel : MainController.cancelText);
        cancel.setOnAction(new DialogCancelHandler(this, dialog));

        box.getChildren().setAll(list, cancel);
        VBox.setVgrow(list, Priority.ALWAYS);
        dialog.setScene(new Scene(box));
        dialog.setOnCloseRequest(new DialogWindowCloseHandler(this));

        // default behavior is cancel:
        cancel.setDefaultButton(true);
        // Making cancel the default means Enter triggers the cancel button instead of choosing an
        // item.
        cancel.requestFocus();

        // Caps the box at 80% of the parent stage's size and centers the dialog over the parent
        // while it sizes.
        outer.showCenteredDialog(outer.stage, dialog, box);
    }
}
