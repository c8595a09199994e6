/*
 * Shows a warning built from the "bookmarks_added" string with the bookmark title as its argument;
 * BookmarkAddedTask creates it and hands it to runOnUi.
 */
package com.cyrezo.fora;

class BookmarkAddedNotifier implements Runnable {

    final BookmarkAddedTask bookmarkTask;

    BookmarkAddedNotifier(BookmarkAddedTask bookmarkTask) {
        this.bookmarkTask = bookmarkTask;
    }

    public void run() {
        String message = bookmarkTask.screen.formatString("bookmarks_added", -1, new Object[]{bookmarkTask.title});
        bookmarkTask.screen.showWarning(message);
    }
}
