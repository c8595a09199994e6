/*
 * Sends an updateProgress script call. The title and message are encoded and quoted, or written as
 * the literal null when absent, followed by percent. For example, no title, a message and 40 give
 * updateProgress(null,'<encoded>',40).
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.StringUtils;

class UpdateProgressTask implements Runnable {
    final String title;
    final String message;
    final int percent;
    final MainController owner;

    UpdateProgressTask(MainController owner, String title, String message, int percent) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.percent = percent;
    }

    @Override
    public void run() {
        owner.runScript("updateProgress(" +
                (title != null ? "'" + StringUtils.encode(title) + "'" : "null") + "," +
                (message != null ? "'" + StringUtils.encode(message) + "'" : "null") + "," +
                percent + ");");
    }
}
