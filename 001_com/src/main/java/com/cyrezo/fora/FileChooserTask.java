package com.cyrezo.fora;

class FileChooserTask implements Runnable {
    final MainScreen outer;

    FileChooserTask(MainScreen outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Opens a chooser for deletion. The selected files go to FileSelectionHandler.
        this.outer.showChooser(
            new FileChooser(
                this.outer,
                MainScreen.deleteTitle,
                MainScreen.deleteApproveText,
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
