/*
 * On a pick from the random list, fetches the id at the same index as the picked title and
 * delivers the result to the given message listener.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.search.callback.MessageListener;

class RandomChoiceListener implements ChoiceListener2 {
    final MessageListener listener;
    final RandomResultsTask parent;

    RandomChoiceListener(RandomResultsTask parent, MessageListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onChoice(int index) {
        if (index != -1) {
            parent.parent.host.lookupServer.fetchRandom(this.listener, parent.ids[index]);
        }
    }

}
