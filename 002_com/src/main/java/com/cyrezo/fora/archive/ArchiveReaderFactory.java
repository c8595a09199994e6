/*
 * Builds a streaming commons-compress archive reader over the given InputStream and returns it as
 * the task result; the reader reads that stream as it goes.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.util.core.task.VoidTask;
import java.io.InputStream;

final class ArchiveReaderFactory extends VoidTask
{
    @Override
    public Object compute()
    {
        // Arg 0 is the format id and arg 1 the stream; only ids 1 and 9 yield a reader, anything
        // else null.
        switch((Integer)getArg(0))
        {
            case 1:
                return new org.apache.commons.compress.archivers.zip.ZipArchiveInputStream((InputStream)getArg(1));
            case 9:
                return new org.apache.commons.compress.archivers.tar.TarArchiveInputStream((InputStream)getArg(1));
            default:
                break;
        }
        return null;
    }
}
