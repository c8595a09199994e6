/*
 * Receives the fetched random text and hands it to RandomTitleTask through runOnUi, which looks
 * the text up.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.MessageListener;

class RandomPickCallback implements MessageListener {
    final RandomResultsTask parent;

    RandomPickCallback(RandomResultsTask parent) {
        this.parent = parent;
    }

    @Override
    public void onMessage(String text) {
        parent.parent.host.runOnUi(new RandomTitleTask(this, text));
    }

}
