/*
 * Shows the computed storage usage in a dialog on the UI thread, then ends the busy state that was
 * opened for the same stamp.
 */
package com.cyrezo.fora;

class MemoryUsageDisplayRunnable implements Runnable
{
    final String text;

    final MemoryUsageTask task;

    MemoryUsageDisplayRunnable(final MemoryUsageTask task, final String text)
    {
        this.task = task;
        this.text = text;
    }

    @Override
    public void run()
    {
        this.task.handler.owner.showMessageDialog(null, MainController.optionMemoryUsage, this.task.handler.owner.formatString("option_memory_usage_message", -1, new Object[] {this.text}));
        // This is the same stamp that MenuActionHandler passed to beginMemoryCheck.
        this.task.handler.owner.endBusy(this.task.time);
    }
}
