/*
 * Runnable that asks the host to select the content element by its current id.
 */
package com.cyrezo.fora;

class ContentRefreshTask implements Runnable {
    final MainController host;

    ContentRefreshTask(MainController host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.selectContent(host.contentElementId);
    }

}
