/*
 * Advances the upgrade batch by one item, or finishes the batch. Each run takes the first queued
 * id and hands it to compressEntry or upgradeEntry with an UpgradeItemCallback. Once the queue is
 * empty, it commits, shows a summary of all results with the elapsed time, and resets the shared
 * upgrade state.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.text2.TextUtils;

class UpgradeStepRunnable implements Runnable
{
    final MainController owner;

    UpgradeStepRunnable(final MainController owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if (this.owner.upgradeQueue.size() != 0)
        {
            final long first = ((Long) this.owner.upgradeQueue.get(0)).longValue();
            this.owner.upgradeQueue.remove(0);
            // The number is one more than the results recorded so far: with two results recorded,
            // the label starts "3) ".
            final String msg = this.owner.upgradeResults.size() + 1 + ") " + this.owner.dictionarySet.nameOf(first);
            final UpgradeItemCallback cb = new UpgradeItemCallback(this, msg);
            if (this.owner.compressUpgrade)
                this.owner.lookupServer.compressEntry(first, cb);
            else
                this.owner.lookupServer.upgradeEntry(first, cb);
        }
        else
        {
            // Changes are committed once for the whole batch, before the summary dialog is shown.
            this.owner.lookupServer.commit();
            this.owner.showMessageDialog((Action) null, this.owner.getString(this.owner.compressUpgrade ? "upgrade_compress_title" : "upgrade_title"), this.owner.formatString(this.owner.compressUpgrade ? "upgrade_compress_message" : "upgrade_message", -1, new Object[] {Integer.valueOf(this.owner.upgradeResults.size()), CommonUtils.formatDuration(this.owner.upgradeStartTime, System.currentTimeMillis())}) + "\n\n" + TextUtils.join((String[]) this.owner.upgradeResults.toArray(new String[this.owner.upgradeResults.size()]), "\n\n").trim());
            // The reset follows the dialog because the summary text reads the results and the
            // start time.
            this.owner.upgradeStartTime = -1L;
            this.owner.upgradeQueue.clear();
            this.owner.upgradeResults.clear();
            this.owner.platform.setBusy(false);
        }
    }
}
