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
        if (owner.syncQueue.size() != 0) {
            long id = (Long) owner.syncQueue.get(0);
            owner.syncQueue.remove(0);
            // The number counts the results collected so far, so the third upgrade is labelled "3.
            // " followed by its name.
            String name = (owner.syncItems.size() + 1) + ". " + owner.dictionarySet.getNameForId(id);
            UpgradeTaskCallback session = new UpgradeTaskCallback(this, name);
            if (owner.syncActive) {
                owner.lookupServer.postCancel(id, session);
            }
            else {
                owner.lookupServer.postVerify(id, session);
            }
        }
        else {
            owner.lookupServer.postEmpty();

            // syncActive selects both the title and the message keys, matching the upgrade
            // method used in the loop.
            String title = owner.getString((owner.syncActive ? "upgrade_compress_title" : "upgrade_title"));
            String message = owner.formatString((owner.syncActive ? "upgrade_compress_message" : "upgrade_message"),
                -1, new Object[]{owner.syncItems.size(), CommonUtils.formatDuration(owner.lastSyncTime, System.currentTimeMillis())});
            message += "\n\n";
            // Results are separated by blank lines. trim drops the whitespace around the joined
            // text.
            message += TextUtils.join((String[]) owner.syncItems.toArray(new String[0]), "\n\n").trim();
            owner.showMessageDialog(null, title, message);
            // State is reset only after the message is built, since the message reads the results
            // and the start time.
            owner.lastSyncTime = -1;
            owner.syncQueue.clear();
            owner.syncItems.clear();
            owner.platform.setBusy(false);
        }
    }

    final MainController owner;
}
