/*
 * Opens, on the UI thread, the multiple chooser that lists the source's resource names. Its title
 * uses the source's path name, and ResourceSelectionListener receives the picks.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.cache.FileUtils;

class ShowResourcesDialogRunnable implements Runnable
{
    final ImportResourcesTask task;

    ShowResourcesDialogRunnable(final ImportResourcesTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        final SelectionChooser dialog = new SelectionChooser(this.task.owner, this.task.owner.formatString("option_import_resources_title", -1, new Object[] {FileUtils.pathName(this.task.source, true)}), this.task.names, MainController.continueText, new ResourceSelectionListener(this), true, false);
        this.task.owner.showMultipleChooser(dialog);
    }
}
