package com.cyrezo.fora;

import java.io.File;

class OpenFileCallback extends FileSelectCallback {
    
    OpenFileCallback(MainController actions){
        super(actions);
        this.actions = actions;
    }
    
    @Override
    public void acceptFile(File file) {
        // A null file is ignored.
        if (file != null)
            MainController.openFile(actions, file);
    }

    final MainController actions;
}
