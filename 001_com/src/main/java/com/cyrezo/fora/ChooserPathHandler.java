package com.cyrezo.fora;

class ChooserPathHandler implements IntCallbackChoice {
    final MainController host;
    final String[] paths;

    ChooserPathHandler(MainController host, String[] paths) {
        this.host = host;
        this.paths = paths;
    }

    @Override
    public void select(int saItem) {
        // -1 means the dialog was dismissed. The chooser is redrawn only when browseTo accepted
        // the path.
        if (saItem != -1 && host.fileChooser.browseTo(paths[saItem])) {
            host.showFileChooser(host.fileChooser);
        }
    }

}
