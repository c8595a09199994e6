/*
 * Adapts this package's FileCallback to the core one by forwarding each file, as given, to the
 * wrapped listener's handle method.
 */
package com.cyrezo.fora;

import java.io.File;

class CoreFileListenerAdapter extends FileCallback {
    final MainController host;
    final com.cyrezo.fora.core.FileCallback listener;

    CoreFileListenerAdapter(MainController host, com.cyrezo.fora.core.FileCallback l) {
        this.host = host;
        this.listener = l;
    }

    @Override
    public void onFile(File file) {
        listener.handle(file);
    }

}
