/*
 * Handles DictZip as id 11, which openDecodedStream decodes with the same gzip decoder as id 10.
 * extract decodes into resultFile, verify goes through tarToZip, and canExtract compresses in the
 * other direction through DictZipCompressTask.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import java.io.File;
import java.io.InputStream;

final class DictZipFormat extends ArchiveFormat
{
    DictZipFormat(int formatId, String typeName, String extension, String[] altExtensions, boolean filterFiles, boolean supportsOpenTask)
    {
        super(formatId, typeName, extension, altExtensions, filterFiles, supportsOpenTask);
    }

    @Override
    public boolean extract(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.decodeToFile(inStream, sourceFile, resultFile, 11);
    }

    @Override
    public boolean verify(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.tarToZip(inStream, sourceFile, resultFile, 11);
    }

    @Override
    // Writes compressed Dictzip stream to target file
    public boolean canExtract(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        // Returns the task's success flag; on failure, a resultFile that did not exist before is
        // deleted.
        return new DictZipCompressTask(this, resultFile, inStream, sourceFile, listener).executeBoolean();
    }
}
