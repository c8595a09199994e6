/*
 * Handles one entry of a commons-compress archive stream; arguments 0, 1 and 2 are the stream, the
 * entry and the ArchiveManager. The entry name is normalized first. Directories then go to
 * processEntry, while files go to processStream with the stream, which at that point reads the
 * current entry's data.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.util.core.task.NullResultTask;

final class TarEntryExtractor extends NullResultTask
{
    final MutableInt invalidCount;

    TarEntryExtractor(MutableInt invalidCount)
    {
        this.invalidCount = invalidCount;
    }

    @Override
    public void prepare()
    {
        final org.apache.commons.compress.archivers.ArchiveInputStream input = (org.apache.commons.compress.archivers.ArchiveInputStream)getArg(0);
        final org.apache.commons.compress.archivers.ArchiveEntry entry = (org.apache.commons.compress.archivers.ArchiveEntry)getArg(1);
        final ArchiveManager manager = (ArchiveManager)getArg(2);
        // A null name means the entry was empty, absolute, or held a ".." part.
        final String entryName = ArchiveFormats.normalizeEntryName(entry.getName(), entry.isDirectory());
        if (entryName != null)
        {
            if (entry.isDirectory())
            {
                manager.processEntry(null, entryName);
            } else
            {
                manager.processStream(null, entryName, input);
            }
        } else
        {
            // A rejected entry is only counted; the caller stops the run when the shared count
            // reaches 100.
            invalidCount.addValue(1);
        }
    }
}
