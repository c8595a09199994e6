package com.cyrezo.fora;

/**
 * It reports the successful upgrade of a dictionary and continues the loop.
 *
 * @see UpgradeSuccessHandler#run
 */
class UpgradeSuccessHandler implements Runnable {
    UpgradeSuccessHandler(UpgradeTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each entry is the numbered name, a newline, then the outcome with the elapsed time.
        // UpgradeRunner joins the entries with blank lines.
        callback.runner.owner.syncItems.add(callback.name + "\n"
            + callback.runner.owner.formatString((callback.runner.owner.syncActive ? "option_import_upgrade_compress_successful" : "option_import_upgrade_text_successful"), -1, new Object[]{callback.runner.owner.getSessionDuration()}));
        // This continues the loop with the next pending dictionary.
        callback.runner.owner.runUpgrade();
    }

    final UpgradeTaskCallback callback;
}
