/*
 * Keeps an ordered table of ArchiveFormat objects, each with a numeric id and file extensions, and
 * offers the static helpers those formats call back into. A file name picks its format, and that
 * format's methods choose a helper. openDecodedStream picks a decoder by id: ids 10 to 15 wrap a
 * commons-compress decompressor and id 0 passes the bytes through. Archive entries are read from a
 * stream through ArchiveReaderFactory, or from whole files through junrar or SevenZFile. Every
 * entry goes to an ArchiveManager that either fills a folder or writes a zip. Each run shares one
 * invalid-entry counter, aborts at 100, and tells the manager the outcome before anything is
 * closed.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.cache.TempFolder;
import com.cyrezo.fora.core.util.MutableInt;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveFormats implements ArchiveHandler
{
    /**
     * Exposed as constants and also registered in FORMATS by the static block.
     */
    public static final ArchiveFormat ZIP = new ZipFormat(1, "ZIP Archive", ".zip", new String[]{".zip"}, false, true);
    public static final ArchiveFormat DICTZIP = new DictZipFormat(11, "DictZip Archive", ".dz", new String[]{".dz"}, false, true);

    /**
     * Filled once by the static block; array position is lookup priority, because findFormat
     * returns the first format that matches.
     */
    public static ArchiveFormat[] FORMATS = null;
    static
    {
        ArrayList<ArchiveFormat> list = new ArrayList<ArchiveFormat>(16);
        // Ids run 1 to 15 in list order; ids 10 to 15 are the ones that have a decoder in
        // openDecodedStream.
        list.add(ZIP);
        list.add(new EntryFilter(2, "RAR Archive", new String[]{".rar"}, true));
        list.add(new TarFormat(3, "7-Zip Archive", new String[]{".7z"}, true));
        // Every compound tar extension is registered here, before the single-suffix gzip, bzip2,
        // xz, compress and lzma formats at ids 10 to 15.
        list.add(new Format9x12(4, "TAR Archive", new String[]{".tar.bz2", ".tbz", ".tbz2", ".tar.bzip2"}));
        list.add(new Format9x10(5, "TAR Archive", new String[]{".tar.gz", ".tgz", ".tar.gzip"}));
        list.add(new Format9x13(6, "TAR Archive", new String[]{".tar.xz"}));
        list.add(new Format9x14(7, "TAR Archive", new String[]{".tar.z"}));
        list.add(new Format9x15(8, "TAR Archive", new String[]{".tar.lzma"}));
        list.add(new TarFormat2(9, "TAR Archive", new String[]{".tar", ".tar.tar"}));
        list.add(new GzipFormat(10, "GZIP Archive", new String[]{".gz", ".gzip"}));
        list.add(DICTZIP);
        list.add(new Bzip2Format(12, "BZIP2 Archive", new String[]{".bz2", ".bzip2"}));
        list.add(new XzFormat(13, "XZ Archive", new String[]{".xz"}));
        list.add(new CompressFormat(14, "UNIX Compress Archive", new String[]{".z"}));
        list.add(new LzmaFormat(15, "LZMA Archive", new String[]{".lzma"}));
        FORMATS = list.toArray(new ArchiveFormat[list.size()]);
    }

    // Find ArchiveFormat of file
    public static ArchiveFormat findFormat(String fileName)
    {
        // The earliest format in FORMATS that matches wins; null means no format claims the name.
        for (final ArchiveFormat format : FORMATS)
        {
            if (format.matchesExtension(fileName))
            {
                return format;
            }
        }
        return null;
    }

    // Determine whether or not a filename is an archive
    public static boolean isArchive(Object fileNameOrFile)
    {
        // Only File and String are recognized, and any other object or null gives false; for a
        // File only getName() is tested, not its path or contents.
        String fileName = null;
        if (fileNameOrFile instanceof File)
        {
            fileName = ((File)fileNameOrFile).getName();
        }
        if (fileNameOrFile instanceof String)
        {
            fileName = (String)fileNameOrFile;
        }
        return (fileName != null && findFormat(fileName) != null);
    }

    public static String[] getSupportedExtensions()
    {
        final ArrayList<String> list = new ArrayList<String>(64);
        for (final ArchiveFormat format : FORMATS)
        {
            // Extensions are appended in FORMATS order and are not de-duplicated.
            Collections.addAll(list, format.getExtensions());
        }
        return list.toArray(new String[list.size()]);
    }

    public static boolean convertFile(File inputFile, File resultFile, ProgressMonitor listener)
    {
        // An unknown extension returns false before any file is opened.
        final ArchiveFormat format = findFormat(inputFile.getName());
        if (format != null)
        {
            if (listener != null)
            {
                // With a listener, the file is opened here as a LimitedInputStream that reports to
                // it, and the listener is disabled before extract runs. Without one, a null stream
                // is passed, and helpers such as openDecodedStream then open inputFile themselves.
                final LimitedInputStream is = new LimitedInputStream(inputFile);
                is.setListener(listener);
                listener.setEnabled(false);
                return format.extract(is, inputFile, resultFile, listener);
            }
            else
            {
                return format.extract(null, inputFile, resultFile, null);
            }
        }
        return false;
    }

    public static InputStream openArchiveStream(File inputFile) throws IOException
    {
        final ArchiveFormat format = findFormat(inputFile.getName());
        if (format != null)
        {
            // Ids 10 to 15 come back decoded. For any other matched id, openDecodedStream closes
            // the file it opened and returns null, so the raw file is reopened below. Example:
            // "a.gz" (id 10) is read gunzipped, while "a.zip" (id 1) and unknown names give plain
            // file bytes.
            final InputStream compStream = openDecodedStream(null, inputFile, format.getId());
            if (compStream != null)
            {
                return compStream;
            }
        }
        return new LimitedInputStream(inputFile);
    }

    // Returns the file as an archive stream
    public static InputStream wrapStream(InputStream stream, File inputFile) throws IOException
    {
        final ArchiveFormat format = findFormat(inputFile.getName());
        // Unknown names map to id 0, so the caller's stream comes back wrapped but undecoded. A
        // known format without a decoder, such as id 1, gives null and leaves the caller's stream
        // open.
        return openDecodedStream(stream, inputFile, (format != null ? format.getId() : 0));
    }

    // Returns the stream decoded for the given format id, or null if the id has no decoder
    public static InputStream openDecodedStream(InputStream stream, File inputFile, int decodeId) throws IOException
    {
        LimitedInputStream inStream;
        final LimitedInputStream limitedInputStream;
        // A caller's stream is wrapped; otherwise inputFile is opened here, and the default branch
        // depends on which of the two happened.
        if (stream != null)
        {
            limitedInputStream = LimitedInputStream.wrap(stream);
        }
        else
        {
            limitedInputStream = new LimitedInputStream(inputFile);
        }

        switch (decodeId)
        {
            case 0:
                inStream = limitedInputStream;
                break;
            case 10:
            case 11:
                // Gzip ids 10 and 11 share the gzip decoder; each decoder's output is wrapped in a
                // fresh LimitedInputStream.
                inStream = new LimitedInputStream(new org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream(limitedInputStream));
                break;
            case 12:
                inStream = new LimitedInputStream(new org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream(limitedInputStream));
                break;
            case 13:
                inStream = new LimitedInputStream(new org.apache.commons.compress.compressors.xz.XZCompressorInputStream(limitedInputStream));
                break;
            case 14:
                inStream = new LimitedInputStream(new org.apache.commons.compress.compressors.z.ZCompressorInputStream(limitedInputStream));
                break;
            case 15:
                inStream = new LimitedInputStream(new org.apache.commons.compress.compressors.lzma.LZMACompressorInputStream(limitedInputStream));
                break;
            default:
                // Only a stream this method opened is closed; a caller's stream stays open and
                // remains the caller's to close.
                if (stream == null)
                {
                    IoUtils.closeQuietly((Closeable) limitedInputStream);
                }
                // Null tells callers the id has no decoder: openArchiveStream falls back to the
                // raw file, and extractStream returns false.
                inStream = null;
                break;
        }
        return inStream;
    }

    /**
     * Reads every entry fully into memory, mapping its name to its bytes; when a name repeats, the
     * later entry's bytes win. Any read failure is logged and returns null, so a partial map is
     * never returned. Closing the ZipInputStream also closes inputStream.
     */
    public static HashMap readZipEntries(InputStream inputStream)
    {
        ZipInputStream zipStream = null;
        try
        {
            final HashMap map = new HashMap();
            zipStream = new ZipInputStream(inputStream);
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null)
            {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = zipStream.read(buf, 0, buf.length)) > 0)
                {
                    baos.write(buf, 0, bytesRead);
                }
                map.put(entry.getName(), baos.toByteArray());
                baos.close();
                zipStream.closeEntry();
            }
            zipStream.close();
            return map;
        }
        catch (Exception e)
        {
            CommonUtils.logException(e);
        }
        finally
        {
            IoUtils.closeQuietly((Closeable) zipStream);
        }
        return null;
    }

    public static boolean compressDirectory(File sourceDir, DigestOutputStream fileOutStream, boolean addBaseDirAsEntry, ProgressMonitor listener)
    {
        // True only if the whole directory was written without an exception; the boolean goes to
        // ZipFolderTask unchanged.
        return (new ZipFolderTask(fileOutStream, sourceDir, addBaseDirAsEntry, listener)).executeBoolean();
    }

    // Extract the archive input stream to a file
    static boolean extractZipStream(InputStream inStream, File sourceFile, int format, int compressType, File resultFile, ProgressMonitor listener)
    {
        // Extracts into a folder at resultFile; format selects the archive reader, and
        // compressType selects the decoder (0 for none).
        final FolderExtractor extractor = new FolderExtractor(sourceFile, resultFile, listener);
        return extractStream(inStream, sourceFile, format, compressType, extractor);
    }

    /**
     * Decodes the stream, opens an archive reader for format, and hands each entry, together with
     * the reader, to a TarEntryExtractor for the manager. A missing decoder or reader returns
     * false without an exception. The 100th invalid entry throws from checkInvalidLimit, which is
     * caught and logged, so the result is false and entries already handed over stay with the
     * manager.
     */
    private static boolean extractStream(InputStream inStream, File sourceFile, int format, int compressType, ArchiveManager manager)
    {
        boolean success = false;
        InputStream compInStream = null;
        org.apache.commons.compress.archivers.ArchiveInputStream archStream = null;
        try
        {
            compInStream = openDecodedStream(inStream, sourceFile, compressType);
            if (compInStream != null)
            {
                archStream = (org.apache.commons.compress.archivers.ArchiveInputStream) new ArchiveReaderFactory().execute(format, compInStream);
                if (archStream != null)
                {
                    // One counter shared by all entry tasks of this run.
                    final MutableInt errCount = new MutableInt(0);
                    org.apache.commons.compress.archivers.ArchiveEntry entry;
                    while ((entry = archStream.getNextEntry()) != null)
                    {
                        final TarEntryExtractor task = new TarEntryExtractor(errCount);
                        task.execute(archStream, entry, manager);
                        checkInvalidLimit(errCount);
                    }
                    reportInvalidEntries(errCount);
                    success = true;
                }
            }
        }
        catch (Exception e)
        {
            CommonUtils.logException(e);
        }
        finally
        {
            // finish learns the outcome before any stream is closed, and the manager itself is
            // closed last.
            manager.finish(success);
            IoUtils.closeQuietly((Closeable) compInStream);
            IoUtils.closeQuietly((Closeable) archStream);
            IoUtils.closeQuietly(manager);
        }
        return success;
    }


    /**
     * Same entry loop as extractZipStream, but the entries go to a ZipArchiveWriter for resultFile
     * instead of a folder.
     */
    static boolean extractTarStream(InputStream inStream, File sourceFile, int format, int compressType, File resultFile, ProgressMonitor listener)
    {
        final ZipArchiveWriter writer = new ZipArchiveWriter(resultFile, listener);
        return extractStream(inStream, sourceFile, format, compressType, writer);
    }

    static boolean decodeToFile(InputStream inStream, File sourceFile, File resultFile, int archiveFormat)
    {
        // Called by the single-stream formats' extract with their decoder id, 10 to 15; the result
        // is StreamToFileTask's boolean.
        return (new StreamToFileTask(inStream, sourceFile, archiveFormat, resultFile)).executeBoolean();
    }

    static boolean tarToZip(InputStream inStream, File sourceFile, File resultFile, int archiveFormat)
    {
        // Called by the single-stream formats' verify with the same decoder ids as decodeToFile;
        // StreamCopyTask does the work.
        return (new StreamCopyTask(inStream, sourceFile, archiveFormat, resultFile)).executeBoolean();
    }

    static boolean extractRar(File sourceFile, File resultFile, ProgressMonitor listener)
    {
        final FolderExtractor extractor = new FolderExtractor(sourceFile, resultFile, listener);
        return extractRarFile(sourceFile, extractor);
    }

    /**
     * Opens sourceFile through RarOpenTask as a junrar Archive and walks its file headers. Each
     * header goes to a RarExtractTask, along with one TempFolder created per run and closed in
     * finally. Counting, the limit and the order of finish and close follow extractStream.
     */
    private static boolean extractRarFile(File sourceFile, ArchiveManager manager)
    {
        boolean success = false;
        com.github.junrar.Archive rarFile = null;
        TempFolder tmpFolder = null;
        try
        {
            rarFile = (com.github.junrar.Archive) new RarOpenTask().execute(sourceFile);
            tmpFolder = new TempFolder();
            final MutableInt errCount = new MutableInt(0);
            com.github.junrar.rarfile.FileHeader entry;
            while ((entry = rarFile.nextFileHeader()) != null)
            {
                final RarExtractTask task = new RarExtractTask(errCount);
                task.execute(rarFile, entry, tmpFolder, manager);
                checkInvalidLimit(errCount);
            }
            reportInvalidEntries(errCount);
            success = true;
        }
        catch (Exception e)
        {
            CommonUtils.logException(e);
        }
        finally
        {
            manager.finish(success);
            IoUtils.closeQuietly(rarFile);
            IoUtils.closeQuietly(tmpFolder);
            IoUtils.closeQuietly(manager);
        }
        return success;
    }

    /**
     * Reads sourceFile through extractRarFile, as extractRar does, but writes the entries into a
     * zip through a ZipArchiveWriter.
     */
    static boolean extractSevenZip(File sourceFile, File resultFile, ProgressMonitor listener)
    {
        final ZipArchiveWriter writer = new ZipArchiveWriter(resultFile, listener);
        return extractRarFile(sourceFile, writer);
    }

    static boolean extractTar(File sourceFile, File resultFile, ProgressMonitor listener)
    {
        final FolderExtractor extractor = new FolderExtractor(sourceFile, resultFile, listener);
        // extractTar and extractTarGz both go through extractTarFile and differ only in the
        // manager: a folder extractor here, a zip writer below.
        return extractTarFile(sourceFile, extractor);
    }

    static boolean extractTarGz(File sourceFile, File resultFile, ProgressMonitor listener)
    {
        final ZipArchiveWriter writer = new ZipArchiveWriter(resultFile, listener);
        return extractTarFile(sourceFile, writer);
    }

    /**
     * Opens sourceFile through ZipOpenTask as a commons-compress SevenZFile and gives each entry
     * to a ZipEntryTask; counting, the 100-entry limit and cleanup order are as in extractStream.
     */
    private static boolean extractTarFile(File sourceFile, ArchiveManager manager)
    {
        boolean success = false;
        org.apache.commons.compress.archivers.sevenz.SevenZFile tarFile = null;
        try
        {
            tarFile = (org.apache.commons.compress.archivers.sevenz.SevenZFile) new ZipOpenTask().execute(sourceFile);
            final MutableInt errCount = new MutableInt(0);
            org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry entry;
            while ((entry = tarFile.getNextEntry()) != null)
            {
                final ZipEntryTask task = new ZipEntryTask(errCount);
                task.execute(tarFile, entry, manager);
                checkInvalidLimit(errCount);
            }
            reportInvalidEntries(errCount);
            success = true;
        }
        catch (Exception e)
        {
            CommonUtils.logException(e);
        }
        finally
        {
            manager.finish(success);
            IoUtils.closeQuietly(tarFile);
            IoUtils.closeQuietly(manager);
        }
        return success;
    }

    static boolean writeZipEntry(InputStream inputStream, File file, OutputStream outputStream, ProgressMonitor listener)
    {
        // All copying and compression happen in CompressTask; DictZipCompressTask closes the
        // output stream it passes here.
        return (new CompressTask(inputStream, file, listener, outputStream)).executeBoolean();
    }

    /**
     * Returns the name with separators joined by "/" (so it starts with "/"), or logs and returns
     * null when the entry's own name is empty, absolute or has a ".." part. "a/b.txt" passes;
     * "/x", "\\x", "C:x" and "a/../b" give null.
     */
    static String normalizeEntryName(String entryName, boolean isDirectory)
    {
        // The join runs before the try, so only the checks below become a logged null.
        final String normalName = FileUtils.joinWithSeparator(entryName, "/");
        try
        {
            if (entryName.length() == 0)
            {
                throw new IllegalArgumentException("entryName == empty (isDirectory=" + isDirectory + ")");
            }
            // The absolute-path checks use the raw name: a leading slash or backslash, or a drive
            // letter followed by a colon, such as "C:".
            if (entryName.startsWith("/") || entryName.startsWith("\\") || entryName.matches("^[A-Za-z]:.*"))
            {
                throw new IllegalArgumentException("entryName is absolute (isDirectory=" + isDirectory + ")");
            }
            // Splitting on both separators finds ".." in "a/../b" and in "a\\..\\b" alike; parts
            // such as "..." or "a..b" pass.
            for (final String part : normalName.split("[/\\\\]"))
            {
                if (part.equals(".."))
                {
                    throw new IllegalArgumentException("entryName leaves the target folder (isDirectory=" + isDirectory + ")");
                }
            }
            return normalName;
        }
        catch (Exception e)
        {
            // All three rejections end here; callers count the null as one invalid entry.
            CommonUtils.logError("Invalid Entry: " + entryName + " (" + e.getLocalizedMessage() + ")");
        }
        return null;
    }

    private static void checkInvalidLimit(MutableInt errCount) throws IOException
    {
        // The loop stops once 100 entries are invalid: the 100th null name throws, and the
        // extraction returns false.
        if (errCount.getValue() >= 100) { throw new IOException("Too many invalid entries"); }
    }

    private static void reportInvalidEntries(MutableInt errCount)
    {
        // Runs only after a loop that finished; an aborted run logs the IOException instead.
        if (errCount.getValue() > 0)
        {
            CommonUtils.log("Warning: There were (" + errCount.getValue() + ") invalid entries in the archive.");
        }
    }


    /**
     * ZipCompressTask calls this with source.getName() plus "/", compressChildren false and no
     * fileOutputStream.
     */
    static void writeZipDirectory(String parentFolderName, File file, org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream outputStream, boolean compressChildren, OutputStream fileOutputStream, ProgressMonitor listener)
    {
        (new ZipDirectoryTask2(file, parentFolderName, outputStream, compressChildren, fileOutputStream, listener)).execute();
    }

    static long computeCrc32(File file)
    {
        return (new CrcCalculator()).executeLong(file);
    }

    static void writeInt32(OutputStream outStream, long value) throws IOException
    {
        // Little-endian, low byte first, and only the low 32 bits are kept. Example: 0x12345678 is
        // written as 78 56 34 12, and 0x100000001 as 01 00 00 00.
        final int intVal = (int) value;
        outStream.write(intVal & 0xFF);
        outStream.write((intVal >> 8) & 0xFF);
        outStream.write((intVal >> 16) & 0xFF);
        outStream.write((intVal >> 24) & 0xFF);
    }

    static void writeInt16(OutputStream outStream, int value) throws IOException
    {
        // Little-endian 16-bit write: 0x1234 becomes 34 12, and bits above 16 are dropped.
        outStream.write(value & 0xFF);
        outStream.write((value >> 8) & 0xFF);
    }

    public static org.apache.commons.compress.archivers.zip.ZipArchiveEntry newDeflatedEntry(String fileName) throws java.util.zip.ZipException
    {
        // The method is set on a java.util.zip entry and carried over by ZipArchiveEntry's copying
        // constructor, which is what can throw ZipException.
        final ZipEntry entry = new ZipEntry(fileName);
        entry.setMethod(ZipEntry.DEFLATED);
        return new org.apache.commons.compress.archivers.zip.ZipArchiveEntry(entry);
    }
}
