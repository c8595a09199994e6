/*
 * Turns the resources picked in the import chooser into the matching files and delivers them as
 * the task's result.
 */
package com.cyrezo.fora;

import java.io.File;

class ResourceSelectionListener implements SelectionListener2
{
    final ShowResourcesDialogRunnable dialog;

    ResourceSelectionListener(final ShowResourcesDialogRunnable dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onSelection(final int[] indices)
    {
        final File[] result = new File[indices.length];
        // Each picked index selects from files, so picks 0 and 2 yield files[0] and files[2]. An
        // empty pick yields an empty array.
        for (int i = 0; i < result.length; i++)
            result[i] = this.dialog.task.files[indices[i]];
        // pass the array as a single result
        this.dialog.task.deliver((Object) result);
    }
}
