/*
 * Background task that imports one source file into dictionary storage. It reports through an
 * ImportIndexCallback that knows this file's place in the batch.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.dictionary.LookupServer;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.core.task.BlockingTask;

import java.io.File;

class ImportIndexTask extends BlockingTask
{
    /**
     * Zero-based position of this file in the batch, used together with total only to label the
     * progress.
     */
    final int index;

    final int total;

    final File source;

    final FileRequest dictionary;

    final MainController owner;

    ImportIndexTask(final MainController owner, final File source, final FileRequest dictionary, final int index, final int total)
    {
        this.owner = owner;
        this.source = source;
        this.dictionary = dictionary;
        this.index = index;
        this.total = total;
    }

    @Override
    public void doWork()
    {
        // import dictionary
        this.owner.syncLongCounter.set(-1L);
        // syncLongCounter is reset to -1 first. While it stays -1, ImportResultDispatcher shows
        // the plain output instead of waiting on postProgress.
        LookupServer.runVolumeUpgrade(this.source, this.dictionary.files, this.dictionary.target, new ImportIndexCallback(this), MainController.storageDirectory, CommonUtils.getFile("Import"));
    }
}
