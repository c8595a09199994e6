/*
 * Records a failed or aborted dictionary upgrade in syncItems, then calls runUpgrade to resume the
 * loop. On abort, the current name and every still-queued dictionary are logged as cancelled and
 * the queue is emptied, so the loop has no pending id left to start.
 */
package com.cyrezo.fora;

/**
 * It reports the unsuccessful or incomplete upgrade of a dictionary and continues the loop.
 *
 * @see UpgradeFailureHandler#run
 */
class UpgradeFailureHandler implements Runnable {
    UpgradeFailureHandler(UpgradeTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.isAborted()) {
            callback.runner.owner.syncItems.add((callback.name + "\n" + callback.runner.owner.getString("cancelled")));
            for (Object id : callback.runner.owner.syncQueue) {
                // Numbers continue from the list size at each add, so with two items recorded the
                // next queued one becomes "3. ".
                callback.runner.owner.syncItems.add(callback.runner.owner.syncItems.size() + 1 + ". " + callback.runner.owner.dictionarySet.getNameForId((Long) id) + "\n" + callback.runner.owner.getString("cancelled"));
            }
            callback.runner.owner.syncQueue.clear();
        }
        else {
            callback.runner.owner.syncItems.add(callback.name + "\n" + callback.getErrorMessage());
        }
        callback.runner.owner.runUpgrade();
    }

    final UpgradeTaskCallback callback;
}
