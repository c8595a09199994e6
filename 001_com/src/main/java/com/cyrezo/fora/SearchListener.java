/*
 * Connects a search's callbacks to the controller. Scheduled work runs with progress, and priority
 * updates show a progress indicator with the title. A title result hides progress and shows a
 * notice, and a tag result hides progress and queues the list display.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.callback.TaskCallback;

class SearchListener implements TaskCallback {
    final String title;
    final MainController outer;

    SearchListener(MainController outer, String title) {
        this.outer = outer;
        this.title = title;
    }

    @Override
    public void schedule(long timestamp, Runnable action, String uuid) {
        this.outer.runWithProgress(timestamp, action);
    }

    @Override
    public void setPriority(int priority) {
        this.outer.showProgress(this.title, priority);
    }

    @Override
    public void setTitle(long timestamp, String title) {
        this.outer.hideProgress();
        this.outer.showInfo(title);
    }

    @Override
    public void setTags(long timestamp, String[] tags) {
        // hideProgress runs directly on the calling thread, while the result display is queued
        // with runOnUi.
        this.outer.hideProgress();

        this.outer.runOnUi(
            new SearchResultTask(
                this,
                tags
            )
        );
    }
}
