/*
 * Handles gzip with decoder id 10, which openDecodedStream maps to GzipCompressorInputStream.
 * extract decodes into resultFile through decodeToFile, and verify passes the same id to tarToZip.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import java.io.File;
import java.io.InputStream;

final class GzipFormat extends ArchiveFormat
{
    GzipFormat(int formatId, String typeName, String[] altExtensions)
    {
        super(formatId, typeName, altExtensions);
    }

    @Override
    public boolean extract(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.decodeToFile(inStream, sourceFile, resultFile, 10);
    }

    @Override
    public boolean verify(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.tarToZip(inStream, sourceFile, resultFile, 10);
    }
}
