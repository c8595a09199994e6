package com.cyrezo.fora;

/**
 * Runnable wrapper that opens the given url on the owning Actions.
 */
class OpenUrlTask implements Runnable {
    final String url;
    final Actions owner;

    OpenUrlTask(Actions owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.openUrl(url);
    }
}
