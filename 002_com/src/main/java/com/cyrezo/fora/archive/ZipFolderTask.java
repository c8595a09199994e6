/*
 * Zips one directory into a digest stream as a task and reports whether it finished. A zip stream
 * is built over output, and ArchiveFormats.writeZipDirectory adds the entries, receiving output
 * and listener as well, so every entry sits under the directory's own name.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.core.task.BooleanTask;
import java.io.Closeable;
import java.io.File;

/**
 * Writes a directory as a zip into output. On failure the error is logged and handed to the
 * listener only if it holds none yet, so the first error is kept.
 */
final class ZipFolderTask extends BooleanTask
{
    final DigestOutputStream output;
    final File directory;
    final boolean recursive;
    final ProgressMonitor listener;

    ZipFolderTask(DigestOutputStream output, File directory, boolean recursive, ProgressMonitor listener)
    {
        this.output = output;
        this.directory = directory;
        this.recursive = recursive;
        this.listener = listener;
    }

    @Override
    public Object compute()
    {
        boolean success = false;
        org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream zipOutputStream = null;
        try
        {
            zipOutputStream = new org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream(output);
            // parentFolderName is the directory name plus "/", for example "docs/" for a directory
            // named docs.
            ArchiveFormats.writeZipDirectory(directory.getName() + "/", directory, zipOutputStream, recursive, output, listener);
            // Reached only after writeZipDirectory returns, so any exception leaves the result
            // false.
            success = true;
        }
        catch (Exception e)
        {
            CommonUtils.logException(e);
            if (listener != null && listener.getError() == null)
            {
                listener.setError(e);
            }
        }
        finally
        {
            // Only the zip stream is closed here, on success and failure alike.
            IoUtils.closeQuietly((Closeable) zipOutputStream);
        }
        // Boxed to a Boolean, since compute returns Object.
        return success;
    }
}
