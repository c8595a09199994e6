package com.cyrezo.fora;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.text.TextUtils;

/**
 * It controls the upgrade loop.
 * It upgrades the next pending dictionary, or reports the results when none is left.
 *
 * @see UpgradeRunner#run
 */
class UpgradeRunner implements Runnable {
    UpgradeRunner(MainController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each pass takes one dictionary off the front of the queue. The report branch runs once
        // the queue is empty.
        if (owner.pendingDialogs.size() != 0) {
            long id = owner.pendingDialogs.get(0);
            owner.pendingDialogs.remove(0);
            // The number counts the results collected so far, so the third upgrade is labelled "3.
            // " followed by its name.
            String name = (owner.upgradeResults.size() + 1) + ". " + owner.dictionaryIndex.getName(id);
            UpgradeTaskCallback session = new UpgradeTaskCallback(this, name);
            if (owner.upgradeCompress) {
                owner.dictionaryManager.upgradeCompress(id, session);
            }
            else {
                owner.dictionaryManager.upgradeText(id, session);
            }
        }
        else {
            owner.dictionaryManager.finishUpgrade();

            // upgradeCompress selects both the title and the message keys, matching the upgrade
            // method used in the loop.
            String title = owner.getText((owner.upgradeCompress ? "upgrade_compress_title" : "upgrade_title"));
            String message = owner.formatText((owner.upgradeCompress ? "upgrade_compress_message" : "upgrade_message"),
                -1, new Object[]{owner.upgradeResults.size(), CommonUtils.formatDuration(owner.upgradeStartTime, System.currentTimeMillis())});
            message += "\n\n";
            // Results are separated by blank lines. trim drops the whitespace around the joined
            // text.
            message += TextUtils.join(owner.upgradeResults.toArray(new String[0]), "\n\n").trim();
            owner.showMessageDialog(null, title, message);
            // State is reset only after the message is built, since the message reads the results
            // and the start time.
            owner.upgradeStartTime = -1;
            owner.pendingDialogs.clear();
            owner.upgradeResults.clear();
            owner.busyIndicator.setBusy(false);
        }
    }

    final MainController owner;
}
