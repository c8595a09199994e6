/*
 * Starts the random chain by passing received titles and ids to RandomResultsTask through the
 * host's runOnUi.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.ResultListener;

class RandomSearchCallback implements ResultListener {
    final MainController host;

    RandomSearchCallback(MainController host) {
        this.host = host;
    }

    @Override
    public void onResults(String[] titles, long[] ids) {
        host.runOnUi(new RandomResultsTask(this, titles, ids));
    }

}
