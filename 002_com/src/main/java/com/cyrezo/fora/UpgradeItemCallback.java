/*
 * Tracks the upgrade or compression of one entry. Progress goes to the owner's progress display.
 * On finish it hides that display and posts the result to the UI thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;

class UpgradeItemCallback extends ProgressMonitor
{
    /**
     * Label such as "3) name", built by UpgradeStepRunnable, that heads this item's line in the
     * results.
     */
    final String name;

    final UpgradeStepRunnable step;

    UpgradeItemCallback(final UpgradeStepRunnable step, final String message)
    {
        this.step = step;
        this.name = message;
    }

    @Override
    public void onStart()
    {
        this.step.owner.runProgress(this);
    }

    @Override
    public void onMessage(final String message)
    {
        this.step.owner.showProgress(message, -1);
    }

    @Override
    public void onProgress(final long current, final long total)
    {
        this.step.owner.updateProgress(this, current, total);
    }

    @Override
    public void onFinished(final boolean successful)
    {
        // Both outcomes hide the progress display first. UpgradeSuccessRunnable or
        // UpgradeFailureRunnable then records the result on the UI thread.
        if (successful)
        {
            this.step.owner.hideProgress();
            this.step.owner.runOnUi(new UpgradeSuccessRunnable(this));
        }
        else
        {
            this.step.owner.hideProgress();
            this.step.owner.runOnUi(new UpgradeFailureRunnable(this));
        }
    }
}
