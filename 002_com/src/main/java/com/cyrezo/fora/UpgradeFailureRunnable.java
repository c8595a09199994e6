/*
 * Records a failed or aborted upgrade item in the results, then updates the upgrade status.
 */
package com.cyrezo.fora;

class UpgradeFailureRunnable implements Runnable
{
    final UpgradeItemCallback item;

    UpgradeFailureRunnable(final UpgradeItemCallback item)
    {
        this.item = item;
    }

    @Override
    public void run()
    {
        // An abort also empties the queue, which leaves no further item for UpgradeStepRunnable to
        // take.
        if (this.item.isAborted())
        {
            this.item.step.owner.upgradeResults.add(this.item.name + "\n" + this.item.step.owner.getString("aborted_by_user"));
            this.item.step.owner.upgradeQueue.clear();
        }
        else
            this.item.step.owner.upgradeResults.add(this.item.name + "\n" + this.item.getErrorMessage());
        this.item.step.owner.refreshUpgradeStatus();
    }
}
