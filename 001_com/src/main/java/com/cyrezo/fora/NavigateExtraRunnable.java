/*
 * Opens url in the platform's browser only when it fully matches wikiUrlPattern; any other url is
 * left alone by this step.
 */
package com.cyrezo.fora;

/**
 * The second step of navigate: CommandDispatcher has handled the page commands, and a web link
 * (handleUrl passes wiki links here) is opened with the desktop's browser.
 */
class NavigateExtraRunnable implements Runnable {
    final MainController owner;
    final String url;

    NavigateExtraRunnable(MainController owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        // matches() requires the whole string to match the pattern, not only a part of it.
        if (MainController.wikiUrlPattern.matcher(url).matches()) {
            owner.platform.showDocument(url);
        }
    }
}
