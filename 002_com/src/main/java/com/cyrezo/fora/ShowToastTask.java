/*
 * Shows a toast through a page script, with the message encoded for the quoted string. It lasts
 * 3500 ms when longDuration is set and 2000 ms otherwise.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.util.StringUtils;

class ShowToastTask implements Runnable {
    final String message;
    final boolean longDuration;
    final MainController owner;

    ShowToastTask(MainController owner, String message, boolean longDuration) {
        this.owner = owner;
        this.message = message;
        this.longDuration = longDuration;
    }

    @Override
    public void run() {
        owner.runScript("showToast('" + StringUtils.encode(message) + "'," + (longDuration ? 3500 : 2000) + ");");
    }
}
