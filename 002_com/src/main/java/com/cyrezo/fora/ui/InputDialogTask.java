/*
 * Builds and shows a prompt window with a message, a one-line or multi-line text box, and OK and
 * Cancel buttons, then reports the entered text to a TextListener. The three handlers it installs,
 * TextSubmitHandler, DismissTextHandler and DialogCloseRequestHandler, share the done flag so the
 * listener is called once: with the text on OK, and with null on Cancel or a window close.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.TextListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

class InputDialogTask implements Runnable {
    /**
     * Shared with the three handlers; it stays false until an answer is reported.
     */
    boolean done;
    final String title;
    final String message;
    final boolean multiline;
    final String initialText;
    final TextListener callback;
    final DialogHost outer;

    InputDialogTask(DialogHost outer, String title, String message, boolean multiline, String initialText, TextListener callback) {
        this.outer = outer;
        this.title = title;
        this.message = message;
        this.multiline = multiline;
        this.initialText = initialText;
        this.callback = callback;
        this.done = false;
    }

    @Override
    public void run() {
        Stage dialog = this.outer.createDialogStage(this.outer.stage);
        dialog.setTitle(this.title);
        Label label = new Label(this.message);
        label.setWrapText(true);
        this.outer.host.addCopyMenu(label, this.message);
        // multiline picks a TextArea, otherwise a TextField. The initial text is preselected so
        // that typing replaces it.
        TextInputControl input = this.multiline ? new TextArea(this.initialText) : new TextField(this.initialText);
        input.selectAll();
        // The minimum width comes from measuring the title against the message and the initial
        // text.
        input.setMinWidth(FXAppHost.measureWidth(this.title, new String[] {this.message, this.initialText}));
        HBox labelLayout = new HBox(5.0);
        labelLayout.getChildren().setAll(new Node[] { label, (Node)input});
        HBox.setHgrow((Node)input, Priority.ALWAYS);
        HBox actions = new HBox(5.0);
        actions.setAlignment(Pos.CENTER);
        Button okButton = new Button(MainController.okText);
        // Each button handler closes the dialog itself after reporting.
        okButton.setOnAction(new TextSubmitHandler(this, input, dialog));
        Button cancelButton = new Button(MainController.cancelText);
        cancelButton.setOnAction(new DismissTextHandler(this, dialog));
        actions.getChildren().setAll(new Node[] { okButton, cancelButton });
        VBox root = new VBox(5.0);
        root.setAlignment(Pos.CENTER);
        root.setPadding(new Insets(5.0));
        root.getChildren().setAll(new Node[] { labelLayout, actions });
        VBox.setVgrow(labelLayout, Priority.ALWAYS);
        dialog.setScene(new Scene(root));
        // Close requests from the window frame report null through the shared flag.
        dialog.setOnCloseRequest(new DialogCloseRequestHandler(this));
        // Marking OK as the default button lets the Enter key fire it.
        okButton.setDefaultButton(true);
        input.requestFocus();
        // Focus is requested on the input before the dialog is shown by showCenteredDialog against
        // the owner stage.
        this.outer.showCenteredDialog(this.outer.stage, dialog, root);
    }
}
