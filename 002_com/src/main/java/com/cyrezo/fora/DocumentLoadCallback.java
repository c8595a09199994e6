/*
 * Relays a dictionary load to the host under a title. runLater begins the token, schedules the
 * work and then shows the title as the current URL. setRange shows progress, onDictionaryInfo
 * hands the match lists to SearchResultsTask, and onDone hides progress and finishes the token.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.DictionaryListener;

class DocumentLoadCallback implements DictionaryListener {
    final String title;
    final MainController host;

    DocumentLoadCallback(MainController host, String title) {
        this.host = host;
        this.title = title;
    }

    @Override
    public void runLater(long token, Runnable runnable) {
        host.beginToken(token);
        host.schedule(token, runnable);
        host.runOnUi(new DocumentLoadedTask(this));
    }

    @Override
    public void setRange(int min, int max) {
        // Math.max stops a max of 0 from dividing by zero. For example, min 30 and max 120 shows
        // 25 percent.
        host.showProgress(title, min * 100 / Math.max(1, max));
    }

    @Override
    public void onDictionaryInfo(String exactMessage, String allMessage, String[] filtered, String[] all, String[] exact) {
        host.runOnUi(new SearchResultsTask(this, all, exact, filtered, exactMessage, allMessage));
    }

    @Override
    public void onDone(long token) {
        host.hideProgress();
        host.finishToken(token);
    }

}
