package com.cyrezo.fora;

class RandomTitleTask implements Runnable {
    final String text;
    final RandomPickCallback parent;

    RandomTitleTask(RandomPickCallback parent, String text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void run() {
        // Opens the fetched text as a page.
        parent.parent.parent.host.openPage(text);
    }

}
