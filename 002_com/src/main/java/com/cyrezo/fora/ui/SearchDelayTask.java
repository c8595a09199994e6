package com.cyrezo.fora.ui;

/**
 * Compares trimmed text, so edits that only add or remove surrounding spaces still let the query
 * run.
 */
class SearchDelayTask implements Runnable {
    final SearchTextListener owner;
    final String nowValue;

    SearchDelayTask(SearchTextListener owner, String nowValue) {
        this.owner = owner;
        this.nowValue = nowValue;
    }

    @Override
    public void run() {
        // update only if the text did not change in the meantime
        if (owner.host.playerInput.getText().trim().equals(nowValue)) {
            owner.host.runQueryUpdate();
        }
    }
}
