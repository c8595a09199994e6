/*
 * Handles random-entry results; titles and ids are parallel arrays. No titles gives the noResults
 * warning. One title is fetched directly by ids[0] without a dialog, while several titles open a
 * choice dialog whose pick fetches the matching id. The fetched text reaches RandomPickCallback in
 * both cases.
 */
package com.cyrezo.fora;

class RandomResultsTask implements Runnable {
    final String[] titles;
    final long[] ids;
    final RandomSearchCallback parent;

    RandomResultsTask(RandomSearchCallback parent, String[] titles, long[] ids) {
        this.parent = parent;
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public void run() {
        if (titles == null || titles.length <= 0) {
            parent.host.showWarning(MainController.noResults);
            return;
        }
        RandomPickCallback fetchCallback = new RandomPickCallback(this);
        if (titles.length > 1) {
            parent.host.showChoiceDialog(new RandomChoiceListener(this, fetchCallback), parent.host.getString("random"), titles, null, false);
        } else {
            parent.host.lookupServer.fetchRandom(fetchCallback, ids[0]);
        }
    }

}
