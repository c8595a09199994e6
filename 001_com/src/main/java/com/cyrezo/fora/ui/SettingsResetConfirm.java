/*
 * Acts on the answer to the settings-reset prompt. Yes deletes the settings file and reloads the
 * settings, and No changes nothing.
 */
package com.cyrezo.fora.ui;

import com.cyrezo.fora.BooleanCallback;
import com.cyrezo.fora.files.FileUtils;

final class SettingsResetConfirm implements BooleanCallback
{
    final SettingsResetTask parentTask;

    SettingsResetConfirm(SettingsResetTask parentTask)
    {
        this.parentTask = parentTask;
    }



    @Override
    public void onResult(boolean isYes)
    {
        if (isYes)
        {
            // The deletion holds FXAppHost.LOCK so it cannot overlap other code that holds the
            // same lock.
            synchronized (FXAppHost.LOCK)
            {
                FileUtils.deleteRecursively(
                    parentTask.parentTask.bridge.host.getSettingsFile());

            }
            // The reload runs after the lock is released, once the file is already gone.
            parentTask.parentTask.bridge.host.controller.reloadSettings();

        }
    }
}
