/*
 * Handles Unix compress (.z) with decoder id 14, which openDecodedStream maps to
 * ZCompressorInputStream. extract writes the decoded bytes to resultFile through decodeToFile,
 * verify passes the same id to tarToZip, and each returns that task's boolean.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import java.io.File;
import java.io.InputStream;

final class CompressFormat extends ArchiveFormat
{
    CompressFormat(int formatId, String typeName, String[] altExtensions)
    {
        super(formatId, typeName, altExtensions);
    }

    @Override
    public boolean extract(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.decodeToFile(inStream, sourceFile, resultFile, 14);
    }

    @Override
    public boolean verify(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.tarToZip(inStream, sourceFile, resultFile, 14);
    }
}
