/*
 * Builds and shows a modal yes/no dialog on the UI thread. The yes and no handlers report their
 * choice through callback and set answered. The window-close handler reads answered and reports
 * false only when neither button has been used, so callback hears one choice per dialog.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.BooleanListener;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

class ConfirmDialogTask implements Runnable {
    final String title, message;
    final BooleanListener callback;
    /**
     * Set by each handler that has delivered a choice; ConfirmCloseHandler reads it to avoid a
     * second report.
     */
    boolean answered;
    final DialogHost outer;

    ConfirmDialogTask(DialogHost outer, String title, String message, BooleanListener callback) {
        this.outer = outer;
        this.title = title;
        this.message = message;
        this.callback = callback;
        this.answered = false;
    }

    @Override
    public void run() {
        // create dialog stage:
        final Stage dialog = outer.createDialogStage(outer.stage);
        dialog.setTitle(title);

        Label label = new Label(message);
        label.setWrapText(true);
        outer.host.addCopyMenu(label, message);

        // Sets the minimum width to FXAppHost.measureWidth of the title and message, so the label
        // never gets narrower than that before wrapping.
        label.setMinWidth(FXAppHost.measureWidth(title, new String[] { message }));

        HBox buttons = new HBox(5);
        buttons.setAlignment(Pos.CENTER);

        final Button yes = new Button(MainController.okText);
        yes.setOnAction(new ConfirmYesHandler(this, dialog));

        final Button no = new Button(MainController.cancelText);
        no.setOnAction(new ConfirmNoHandler(this, dialog));

        buttons.getChildren().setAll(yes, no);

        VBox box = new VBox(5);
        box.setAlignment(Pos.CENTER);
        box.setPadding(new Insets(5));
        box.getChildren().setAll(label, buttons);
        VBox.setVgrow(label, Priority.ALWAYS);
        dialog.setScene(new Scene(box));
        dialog.setOnCloseRequest(new ConfirmCloseHandler(this));

        // default behavior is OK:
        yes.setDefaultButton(true);
        // Making yes the default button means Enter confirms. Focus is requested before the dialog
        // is shown.
        yes.requestFocus();

        // The box is capped at 80% of the parent stage's width and height, and the dialog is
        // centered on the parent while it first sizes itself.
        outer.showCenteredDialog(outer.stage, dialog, box);
    }
}
