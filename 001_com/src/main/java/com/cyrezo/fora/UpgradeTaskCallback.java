/*
 * Follows one dictionary's upgrade posted by UpgradeRunner and forwards start, messages and
 * progress to the owner's progress display. On finish it hides that display and schedules
 * UpgradeSuccessHandler or UpgradeFailureHandler through runLater. Each of them records a result
 * under name, which already carries its number, and then resumes the loop.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;

/**
 * It follows the upgrade of a dictionary.
 */
class UpgradeTaskCallback extends ProgressMonitor {
    UpgradeTaskCallback(UpgradeRunner runner, String name) {
        this.runner = runner;
        this.name = name;
    }

    @Override
    public void onStart() {
        runner.owner.runProgress(this);
    }

    @Override
    public void onMessage(String message) {
        runner.owner.showProgress(message, -1);
    }

    @Override
    public void onProgress(long cur, long max) {
        runner.owner.updateProgress(this, cur, max);
    }

    @Override
    public void onFinished(boolean success) {
        if (success) {
            runner.owner.hideProgress();
            runner.owner.runLater(new UpgradeSuccessHandler(this));
        }
        else {
            runner.owner.hideProgress();
            runner.owner.runLater(new UpgradeFailureHandler(this));
        }
    }

    final String name;
    final UpgradeRunner runner;
}
