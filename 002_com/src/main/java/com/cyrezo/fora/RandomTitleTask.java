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
        // Looks the fetched word up and shows its articles.
        parent.parent.parent.host.search(text);
    }

}
