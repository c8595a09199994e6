/*
 * Adds a success line for one upgrade item, worded for compression or for a plain upgrade and
 * including the owner's entry count, then updates the upgrade status.
 */
package com.cyrezo.fora;

class UpgradeSuccessRunnable implements Runnable
{
    final UpgradeItemCallback item;

    UpgradeSuccessRunnable(final UpgradeItemCallback item)
    {
        this.item = item;
    }

    @Override
    public void run()
    {
        this.item.step.owner.upgradeResults.add(this.item.name + "\n" + this.item.step.owner.formatString(this.item.step.owner.compressUpgrade ? "option_import_upgrade_compress_successful" : "option_import_upgrade_text_successful", -1, new Object[] {this.item.step.owner.getEntryCount()}));
        this.item.step.owner.refreshUpgradeStatus();
    }
}
