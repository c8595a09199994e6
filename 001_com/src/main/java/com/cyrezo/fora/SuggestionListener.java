/*
 * Connects suggestion lookup callbacks to the controller. runLater opens a busy period, and remove
 * ends it by timestamp. The items are handed to SuggestionResultTask through runOnUi.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.ListCallback;

class SuggestionListener implements ListCallback {
    /**
     * Decides whether an empty result shows a "no suggestions" notice.
     */
    final boolean showEmptyMessage;

    final MainController outer;

    SuggestionListener(MainController outer, boolean showEmptyMessage) {
        this.outer = outer;
        this.showEmptyMessage = showEmptyMessage;
    }

    @Override
    public void runLater(long timestamp, Runnable action) {
        this.outer.beginBusy(timestamp);
    }

    @Override
    public void setItems(String[] items) {
        this.outer.runOnUi(
            new SuggestionResultTask(
                this,
                items
            )
        );
    }

    @Override
    public void remove(long timestamp) {
        this.outer.endBusy(timestamp);
    }
}
