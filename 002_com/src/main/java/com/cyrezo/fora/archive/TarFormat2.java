package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import java.io.File;
import java.io.InputStream;

/**
 * Plain tar: both methods use archive reader 9 with no decoding. extract feeds an
 * FolderExtractor; verify feeds a ZipArchiveWriter.
 */
final class TarFormat2 extends ArchiveFormat
{
    TarFormat2(int formatId, String typeName, String[] altExtensions)
    {
        super(formatId, typeName, altExtensions);
    }

    @Override
    public boolean extract(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.extractZipStream(inStream, sourceFile, 9, 0, resultFile, listener);
    }

    @Override
    public boolean verify(InputStream inStream, File sourceFile, File resultFile, ProgressMonitor listener)
    {
        return ArchiveFormats.extractTarStream(inStream, sourceFile, 9, 0, resultFile, listener);
    }
}
