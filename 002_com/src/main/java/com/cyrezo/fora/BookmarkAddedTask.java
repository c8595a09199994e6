/*
 * Stores a screen and a bookmark title, and when run hands a BookmarkAddedNotifier for that title
 * to the screen's runOnUi.
 */
package com.cyrezo.fora;

class BookmarkAddedTask implements Runnable {

    final String title;
    final MainController screen;

    BookmarkAddedTask(MainController screen, String title) {
        this.screen = screen;
        this.title = title;
    }

    public void run() {
        Runnable action = new BookmarkAddedNotifier(this);
        screen.runOnUi(action);
    }
}
