package com.cyrezo.fora;

import com.cyrezo.fora.core.FileListener;

import java.io.File;

class CoreFileListenerAdapter extends FileCallback {
    final MainController host;
    final FileListener listener;

    CoreFileListenerAdapter(MainController host, FileListener l) {
        this.host = host;
        this.listener = l;
    }

    @Override
    public void onFile(File file) {
        listener.handle(file);
    }

}
