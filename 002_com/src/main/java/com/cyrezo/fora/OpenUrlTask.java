package com.cyrezo.fora;

/**
 * Runnable wrapper that opens the given url on the owning MainController.
 */
class OpenUrlTask implements Runnable {
    final String url;
    final MainController owner;

    OpenUrlTask(MainController owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.openUrl(url);
    }
}
