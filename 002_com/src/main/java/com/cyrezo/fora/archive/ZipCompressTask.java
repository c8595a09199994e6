/*
 * Builds a zip at target. When input is given, or source is a regular file, those bytes go into
 * one deflated entry named after source; otherwise source is written as a directory tree through
 * writeZipDirectory. The result is true only if writing finished without an exception, and errors
 * are logged.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.util.core.task.BooleanTask;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import lombok.SneakyThrows;

class ZipCompressTask extends BooleanTask
{
    final InputStream input;
    final File source;
    final File target;
    final ProgressMonitor listener;
    final ZipFormat owner;

    ZipCompressTask(ZipFormat owner, InputStream input, File source, File target, ProgressMonitor listener)
    {
        this.owner = owner;
        this.input = input;
        this.source = source;
        this.target = target;
        this.listener = listener;
    }

    @Override
    @SneakyThrows
    public Object compute()
    {
        boolean success = false;
        LimitedInputStream limitedInputStream = null;
        org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream zipOutputStream = null;
        // input takes priority over source. A failure opening the FileInputStream happens outside
        // the try, so SneakyThrows lets it leave compute as an exception rather than as false.
        if (input != null || source.isFile())
        {
            limitedInputStream = new LimitedInputStream(input != null ? input : new FileInputStream(source));
        }

        try
        {
            zipOutputStream = new org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream(target);
            if (listener != null)
            {
                listener.onMessage("Compressing" + (source != null ? (" " + source.getName()) : "") + "...");
            }
            if (limitedInputStream != null)
            {
                Throwable error = null;
                // The entry name is the source file's name, or empty when only a stream was given.
                zipOutputStream.putArchiveEntry(ArchiveFormats.newDeflatedEntry((source != null ? source.getName() : "")));
                try
                {
                    // A copy error is held so that closeArchiveEntry always runs first.
                    IoUtils.copy(limitedInputStream, zipOutputStream, 1, listener);
                }
                catch (Throwable e)
                {
                    error = e;
                }
                finally
                {
                    zipOutputStream.closeArchiveEntry();
                }

                // Rethrown after the entry is closed; SneakyThrows lets a raw Throwable be thrown
                // here, and an Exception is then logged by the catch below, giving false.
                if (error != null)
                {
                    throw error;
                }
            }
            else
            {
                // Directory compression
                ArchiveFormats.writeZipDirectory(source.getName() + "/", source, zipOutputStream, false, null, listener);
            }
            success = true;
        }
        catch (Exception e)
        {
            CommonUtils.logException(e);
        }
        finally
        {
            // The input is closed before the zip stream, whose close finishes the archive.
            IoUtils.closeQuietly((Closeable) limitedInputStream);
            IoUtils.closeQuietly((Closeable) zipOutputStream);
        }

        return success;
    }
}
