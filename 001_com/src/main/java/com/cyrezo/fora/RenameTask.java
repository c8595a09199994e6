/*
 * Opens the file chooser for the rename option with its approve title, and the single picked file
 * goes to RenameChooserHandler. Apart from the handler and titles, only the eighth argument
 * differs from the delete chooser's arguments.
 */
package com.cyrezo.fora;

class RenameTask implements Runnable {
    final MainController outer;

    RenameTask(MainController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.showFileChooser(

            new FileChooser(

                this.outer,

                MainController.optionRenameFile,

                this.outer.getString(

                        "option_rename_object_approve_title"
                ),

                new RenameChooserHandler(this),


                true,
                true,

                null,
                false,

                false,
                false
            )
        );
    }
}
