/*
 * Handles xz with decoder id 13, which openDecodedStream maps to XZCompressorInputStream. extract
 * decodes into resultFile through decodeToFile, and verify passes the same id to tarToZip.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import java.io.File;
import java.io.InputStream;

final class XzFormat extends ArchiveFormat
{
    XzFormat(int formatId, String typeName, String[] altExtensions)
    {
        super(formatId, typeName, altExtensions);
    }

    @Override
    public boolean extract(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.decodeToFile(inStream, sourceFile, resultFile, 13);
    }

    @Override
    public boolean verify(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.tarToZip(inStream, sourceFile, resultFile, 13);
    }
}
