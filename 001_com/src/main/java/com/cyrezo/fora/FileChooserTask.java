/*
 * Opens the file chooser for the delete option under the delete title. The picked files go to a
 * new FileSelectionHandler, which runs the data-folder check and then the confirmation.
 */
package com.cyrezo.fora;

class FileChooserTask implements Runnable {
    final MainController outer;

    FileChooserTask(MainController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.showFileChooser(
            new FileChooser(
                this.outer,
                MainController.optionDeleteFile,
                MainController.deleteTitle,
                new FileSelectionHandler(this),

                true,
                true,

                null,
                true,

                false,
                false
            )
        );
    }
}
