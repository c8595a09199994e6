/*
 * Forwards each progress report, together with this monitor, to the host's updateProgress. The
 * stop token handed to the superclass is the export task's token.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;

class ExportProgress extends ProgressMonitor
{
    final ExportDictionaryTask owner;

    ExportProgress(ExportDictionaryTask owner, long stopToken)
    {
        super(stopToken);
        this.owner = owner;
    }

    @Override
    public void onProgress(long position, long difference)
    {
        owner.owner.host.updateProgress(this, position, difference);
    }
}
