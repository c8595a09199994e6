/*
 * File selection callback that passes the chosen file straight to the given FileHandler, with none
 * of the null check or filtering that OpenFileCallback does.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.FileHandler;

import java.io.File;

class FileHandlerCallback extends FileSelectCallback {

    FileHandlerCallback(MainController actions, FileHandler handler){
        super(actions);
        this.actions = actions;
        this.handler = handler;
    }
    
    @Override
    public void acceptFile(File file) {
        handler.handle(file);
    }

    final MainController actions;
    final FileHandler handler;
}
