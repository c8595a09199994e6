/*
 * Builds the index of one resource archive on the background thread that ResourceCacheTask starts.
 * It opens the index with (true, true), where the lookup path uses (true, false). Any Exception is
 * logged. Afterwards the archive is removed from the shared sessions set under ioLock, so a later
 * request that still finds it unindexed can start another indexer.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.archive.index.ArchiveIndex;
import java.io.File;

//*****************************************************************************
// class ResourceIndexTask
//
//*****************************************************************************
class ResourceIndexTask implements Runnable
{
    final File file;
    final ResourceCacheTask owner;

    ResourceIndexTask(ResourceCacheTask owner, File indexFile)
    {
        this.owner = owner;
        this.file = indexFile;
    }

    public void run()
    {
        ArchiveIndex index = null;
        try
        {
            index = new ArchiveIndex(file);
            index.open(true, true);
        }
        catch (Exception ex)
        {
            CommonUtils.logException(ex);
        }
        finally
        {
            IoUtils.closeQuietly(index);
        }

        synchronized (DictionaryManager.ioLock)
        {
            DictionaryManager.sessions.remove(file);
        }
    }
}
