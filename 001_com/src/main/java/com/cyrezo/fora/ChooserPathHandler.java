/*
 * Maps a chosen index to a path and asks the host's file chooser to browse there. The chooser is
 * shown only if browsing worked; -1 is ignored.
 */
package com.cyrezo.fora;

class ChooserPathHandler implements ChoiceListener2 {
    final MainController host;
    final String[] paths;

    ChooserPathHandler(MainController host, String[] paths) {
        this.host = host;
        this.paths = paths;
    }

    @Override
    public void onChoice(int saItem) {
        if (saItem != -1 && host.fileChooser.browseTo(paths[saItem])) {
            host.showFileChooser(host.fileChooser);
        }
    }

}
