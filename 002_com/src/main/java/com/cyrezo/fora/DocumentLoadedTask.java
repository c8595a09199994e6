/*
 * Sets the host's current URL to the loading callback's title when run.
 */
package com.cyrezo.fora;

class DocumentLoadedTask implements Runnable {
    final DocumentLoadCallback parent;

    DocumentLoadedTask(DocumentLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.host.setCurrentUrl(parent.title);
    }

}
