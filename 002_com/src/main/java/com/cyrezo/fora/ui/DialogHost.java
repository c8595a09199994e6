package com.cyrezo.fora.ui;

import com.cyrezo.fora.Action;
import com.cyrezo.fora.BooleanListener;
import com.cyrezo.fora.ChoiceListener2;
import com.cyrezo.fora.DialogController;
import com.cyrezo.fora.TextListener;

import javafx.scene.layout.Pane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Dialog front end for the core app: each public method only queues a task with postLater, and the
 * dialog is built there.
 */
class DialogHost extends DialogController {
    final FXAppHost host;
    final Stage stage;

    DialogHost(FXAppHost host, Stage stage) {
        this.host = host;
        this.stage = stage;
    }

    /**
     * Utility-style child of owner; application-modal, so it blocks input to every app window
     * until closed.
     */
    Stage createDialogStage(Stage owner) {
        Stage dialog = new Stage();
        dialog.initStyle(StageStyle.UTILITY);
        dialog.initModality(Modality.APPLICATION_MODAL);
        dialog.initOwner(owner);
        return dialog;
    }

    void showCenteredDialog(Stage parent, Stage dialog, Pane pane) {
        // restrict maximum size to 80%:
        pane.setMaxWidth(80 * parent.getWidth() / 100.0);
        // For example, a 1000x600 parent limits the pane to 800x480.
        pane.setMaxHeight(80 * parent.getHeight() / 100.0);

        // The listener recenters the dialog on parent whenever its size changes during sizing and
        // showing.
        StageCenterListener handler = new StageCenterListener(this, dialog, parent);
        dialog.widthProperty().addListener(handler);
        dialog.heightProperty().addListener(handler);
        dialog.sizeToScene();
        dialog.show();

        // show() returns at once; removing the listeners here means later manual resizes do not
        // recenter.
        dialog.widthProperty().removeListener(handler);
        dialog.heightProperty().removeListener(handler);
    }

    /**
     * Handles a command message on the UI thread.
     */
    @Override
    public void showInfo(String message) {
        host.postLater(new BridgeMessageTask(this, message));
    }

    /**
     * Displays a simple text message for the user to read with clicking "OK".
     */
    @Override
    public void showMessage(final Action action, final String title, final String message) {
        host.postLater(new MessageDialogTask(this, title, message, action));
    }

    /**
     * Display a confirmation yes/no dialog.
     */
    @Override
    public void showConfirm(final BooleanListener action, final String title, final String query) {
        host.postLater(new ConfirmDialogTask(this, title, query, action));
    }

    /**
     * Display a choice selection from the list of options.
     */
    @Override
    public void showChoice(final ChoiceListener2 action, final String title, final String[] items, final String cancelLabel, boolean iconList) {
        host.postLater(new ListDialogTask(this, title, items, action, cancelLabel));
    }

    /**
     * Display a request for text input, with a single or multi-line input field.
     */
    @Override
    public void showInput(TextListener action, String title, String label, String value, boolean multiline) {
        host.postLater(new InputDialogTask(this, title, label, multiline, value, action));
    }
}
