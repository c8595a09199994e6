/*
 * Starts an upgrade batch once the user accepts. The owner's queue receives the chosen ids, old
 * results are cleared, and the start time and compress mode are stored.
 */
package com.cyrezo.fora;

import java.util.ArrayList;

class UpgradeStartCallback implements BooleanListener
{
    final boolean compress;

    final ArrayList items;

    final Actions owner;

    UpgradeStartCallback(final Actions owner, final ArrayList items, final boolean compress)
    {
        this.owner = owner;
        this.items = items;
        this.compress = compress;
    }

    @Override
    public void onChoice(final boolean accepted)
    {
        if (accepted)
        {
            this.owner.session.setBusy(true);
            this.owner.upgradeStartTime = System.currentTimeMillis();
            // The old queue and results are dropped, so the item numbering in UpgradeStepRunnable
            // starts again from 1.
            this.owner.upgradeQueue.clear();
            this.owner.upgradeQueue.addAll(this.items);
            this.owner.upgradeResults.clear();
            this.owner.compressUpgrade = this.compress;
            this.owner.refreshUpgradeStatus();
        }
    }
}
