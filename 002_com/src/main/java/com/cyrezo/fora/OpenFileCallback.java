package com.cyrezo.fora;

import java.io.File;

public class OpenFileCallback extends FileSelectCallback {
    
    public OpenFileCallback(MainController actions){
        super(actions);
        this.actions = actions;
    }
    
    @Override
    public void acceptFile(File file) {
        // A null file is ignored. A dictionary file is imported; any other file goes to the same
        // choices as a dropped file.
        if (file != null) {
            if (MainController.dictionaryFileFilter.accept(file))
                actions.importFiles(new File[] { file });
            else
                actions.handleDrop(new File[] { file }, 0, false);
        }
    }

    final MainController actions;
}
