/*
 * Background step of an import that lets the user pick which resources of a source to import. It
 * delivers the chosen files as the task's result.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.util.core.task.BlockingTask;

import java.io.File;

class ImportResourcesTask extends BlockingTask
{
    final File source;

    /**
     * Labels shown in the chooser, kept parallel to files: a selected index into names picks the
     * same index in files.
     */
    final String[] names;

    final File[] files;

    final MainController owner;

    ImportResourcesTask(final MainController owner, final File source, final String[] names, final File[] files)
    {
        this.owner = owner;
        this.source = source;
        this.names = names;
        this.files = files;
    }

    @Override
    public void doWork()
    {
        // choose files
        this.owner.runOnUi(new ShowResourcesDialogRunnable(this));
    }
}
