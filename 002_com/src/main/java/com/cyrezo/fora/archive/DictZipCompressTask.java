/*
 * Writes the input stream, or the source file, into target through ArchiveFormats.writeZipEntry
 * and returns true only if that call succeeds without an exception. Input and output are always
 * closed, and a target this task created is removed on failure.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.core.task.BooleanTask;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class DictZipCompressTask extends BooleanTask
{
    final File target;
    final InputStream input;
    final File source;
    final ProgressMonitor listener;
    final DictZipFormat owner;

    DictZipCompressTask(DictZipFormat owner, File target, InputStream input, File source, ProgressMonitor listener)
    {
        this.owner = owner;
        this.target = target;
        this.input = input;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public Object compute()
    {
        boolean success = false;
        // Checked before FileOutputStream creates or truncates target, so on failure only a file
        // that did not exist beforehand is deleted; an existing one is left truncated.
        boolean existingFile = target.isFile();
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(target);
            success = ArchiveFormats.writeZipEntry(input, source, fos, listener);
        }
        catch (Exception e)
        {
            CommonUtils.logException(e);
        }
        finally
        {
            // input is closed here even when it came from the caller, so the caller must not reuse
            // it after this task.
            IoUtils.closeQuietly((Closeable) input);
            IoUtils.closeQuietly((Closeable) fos);
            if (!success && !existingFile)
            {
                FileUtils.deleteRecursively(target);
            }
        }
        return success;
    }
}
