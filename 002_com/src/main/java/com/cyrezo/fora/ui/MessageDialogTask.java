/*
 * Builds and shows a modal message dialog: a wrapping label inside a scroll pane, plus one OK
 * button. Clicking OK (MessageOkHandler) and closing the window (MessageCloseHandler) both dismiss
 * the dialog and run the optional callback.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.Action;
import com.cyrezo.fora.MainController;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

class MessageDialogTask implements Runnable {
    final String title, message;
    final Action callback;
    final DialogHost outer;

    MessageDialogTask(DialogHost outer, String title, String message, Action callback) {
        this.outer = outer;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        // create dialog stage:
        final Stage dialog = outer.createDialogStage(outer.stage);
        dialog.setTitle(title);

        // add copy menu:
        Label label = new Label(message);
        label.setWrapText(true);

        // Attaches a copy menu carrying the full message text, so it can be copied even when the
        // text is scrolled out of view.
        outer.host.addCopyMenu(label, message);

        ScrollPane jsp = new ScrollPane();
        jsp.setContent(label);
        jsp.setHbarPolicy(ScrollBarPolicy.AS_NEEDED);
        jsp.setVbarPolicy(ScrollBarPolicy.AS_NEEDED);
        // Fitting to width makes the wrapping label follow the pane's width instead of widening
        // it.
        jsp.setFitToWidth(true);

        final Button ok = new Button(MainController.okText);
        ok.setOnAction(new MessageOkHandler(this, dialog));

        VBox box = new VBox(5);
        box.setAlignment(Pos.CENTER);
        box.setPadding(new Insets(5));
        box.getChildren().setAll(jsp, ok);
        // Gives the scroll pane any extra vertical space, so the OK button stays at its natural
        // height.
        VBox.setVgrow(jsp, Priority.ALWAYS);
        dialog.setScene(new Scene(box));
        dialog.setOnCloseRequest(new MessageCloseHandler(this));

        // OK is the default button:
        ok.setDefaultButton(true);
        // As the default button, OK is triggered by Enter. Focus is requested before the dialog is
        // shown.
        ok.requestFocus();

        outer.showCenteredDialog(outer.stage, dialog, box);
    }
}
