/*
 * Starts the upgrade loop after a yes answer and ignores a no. It marks the platform busy, stamps
 * the start time used for the final duration, replaces the queue with the chosen ids, empties
 * earlier results, and stores compress in syncActive before calling runUpgrade.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

/**
 * It starts the upgrade of the given dictionaries once the user confirmed it.
 */
class UpgradeStartCallback implements BooleanListener {
    UpgradeStartCallback(MainController owner, ArrayList<Long> list, boolean compress) {
        this.owner = owner;
        this.list = list;
        this.compress = compress;
    }

    @Override
    public void onChoice(boolean yes) {
        if (!yes)
            return;

        owner.platform.setBusy(true);
        owner.lastSyncTime = System.currentTimeMillis();
        owner.syncQueue.clear();
        owner.syncQueue.addAll(list);
        owner.syncItems.clear();
        owner.syncActive = compress;
        owner.runUpgrade();
    }

    final ArrayList<Long> list;
    final boolean compress;
    final MainController owner;
}
