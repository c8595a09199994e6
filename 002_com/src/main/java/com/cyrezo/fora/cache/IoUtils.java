/*
 * Static stream helpers for closing without throwing, reading small values, skipping, and copying
 * bytes or chars. The copy methods take a mode whose bit 1 closes the input and bit 2 closes the
 * output, so 3 closes both and 0 closes neither. Copies run chunk by chunk through CopyBytesTask
 * or CopyCharsTask, checking the monitor before each chunk. Failures are logged, the streams are
 * closed as the mode says, and the exception is rethrown unchecked through sneakyThrow.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.util.MutableLong;
import com.cyrezo.fora.io.stream.seekable.SeekableInput;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;

public class IoUtils implements IoHelper {

    /**
     * Null is ignored, and an IOException from close is logged rather than thrown.
     */
    public static void closeQuietly(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException ex) {
                CommonUtils.logException(ex);
            }
        }
    }

    public static void closeQuietly(Socket obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException ex) {
                CommonUtils.logException(ex);
            }
        }
    }

    public static void closeQuietly(ServerSocket obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException ex) {
                CommonUtils.logException(ex);
            }
        }
    }
    
    /**
     * Reads the low byte first: bytes 0x34 then 0x12 give 0x1234. An EOFException is thrown if
     * either byte is missing.
     */
    public static int readUnsignedShort(InputStream input) throws IOException {
        int b1 = readUnsignedByte(input);
        int b2 = readUnsignedByte(input);
        return (b2 << 8) | b1;
    }
    
    public static int readUnsignedByte(InputStream input) throws IOException {
        int b = input.read();
        if(b == -1) {
            throw new EOFException();
        }
        return b;
    }
    
    /**
     * Skips by reading into a scratch buffer of at most 8192 bytes. It returns how many bytes were
     * consumed, so asking for 10000 from a stream holding 3000 returns 3000.
     */
    public static long drain(InputStream input, long count) throws IOException {
        final byte buffer[] = new byte[(int)Math.min(8192, count)];
        long remaining = count;
        while(remaining > 0L) {
            int len = input.read(buffer, 0, (int)Math.min(buffer.length, 
                    remaining));
            if(len == -1)
                break;
            remaining -= len;
        }
        return count - remaining;
    }
    
    /**
     * Same as the InputStream version, for a SeekableInput.
     */
    public static long drain(SeekableInput input, long count) {
        final byte buffer[] = new byte[(int)Math.min(8192, count)];
        long remaining = count;
        while(remaining > 0L) {
            int bytesRead = input.read(buffer, 0, (int)Math.min(buffer.length, 
                    remaining));
            if(bytesRead == -1)
                break;
            remaining -= bytesRead;
        }
        return count - remaining;
    }
    
    /**
     * Mode 3 closes both streams when done.
     */
    public static void copy(InputStream input, OutputStream output) {
        copy(input, output, 3);
    }
    
    public static void copy(InputStream input, OutputStream output, 
            int mode) {
        copy(input, output, mode, null);
    }
    
    public static void copy(InputStream input, OutputStream output, 
            int mode, ProgressMonitor control) {
        // Long.MAX_VALUE means no byte limit; -1 selects the default buffer size.
        copy(input, output, mode, control, Long.MAX_VALUE, -1);
    }
    
    public static void copy(InputStream input, OutputStream output, 
            final int mode, final ProgressMonitor control, final long limit, 
            final int bufferSize) {
        Exception err = null;
        LimitedInputStream limInput = null;
        DigestOutputStream dos = null;
        try {
            // -1 picks 8192 * 8 = 65536 bytes.
            final int aBufferSize = bufferSize == -1 ? 8192 * 8 : bufferSize;
            limInput = LimitedInputStream.wrap(input);
            dos = DigestOutputStream.wrap(output);
            // The bytes still allowed; each chunk task subtracts what it read, so the limit spans
            // the whole copy.
            final MutableLong left = new MutableLong(limit);
            final byte buffer[] = new byte[aBufferSize];
            int readCount = 0;
            // Runs until a chunk reports -1 for end of input.
            do {
                if(control != null)
                    control.checkAborted();
                readCount = new CopyBytesTask(buffer, left, control).executeInteger(limInput, dos);
            } while(readCount > -1);
            // Flushed before the finally block, so buffered data reaches the output even when mode
            // 0 leaves it open.
            dos.flush();
        } catch(Exception e) {
            CommonUtils.logException(e);
            err = e;
        } finally {
            // Closing follows the mode bits on success and failure alike.
            if((mode & 1) != 0)
                closeQuietly(limInput);
            if((mode & 2) != 0)
                closeQuietly(dos);
        }
        // Rethrown only after cleanup, so callers get the original exception, checked or not.
        if(err != null) {
            throw sneakyThrow(err);
        }
    }
    
    public static void copyToFile(InputStream input, File tgtFile) {
        copyToFile(input, tgtFile, 3);
    }

    public static void copyToFileQuietly(InputStream input, File tgtFile) {
        try {
            copyToFile(input, tgtFile);
        } catch(Exception ex) {
            CommonUtils.logException(ex);
        }
    }
    
    public static void copyToFile(InputStream input, File tgtFile, int mode) {
        copyToFile(input, tgtFile, mode, null);
    }
    
    /**
     * Creates the parent folders and copies the input into the file. Bit 1 of mode decides whether
     * the input is closed. The file stream is closed every time because this method opens it.
     */
    public static void copyToFile(InputStream input, final File tgtFile, 
            final int mode, final ProgressMonitor control) {
        Exception err = null;
        LimitedInputStream limInput = null;
        DigestOutputStream dos = null;
        // Captured before any writing, so that a failure removes only a file this call created.
        final boolean existedAlready = tgtFile.isFile();
        try {
            FileUtils.mkdirsForParent(tgtFile);
            limInput = LimitedInputStream.wrap(input);
            dos = new DigestOutputStream(tgtFile);
            // Mode 0 leaves all closing to the finally block here.
            copy(limInput, dos, 0, control);
        } catch(Exception e) {
            CommonUtils.logException(e);
            err = e;
        } finally {
            if((mode & 1) != 0)
                closeQuietly(limInput);
            closeQuietly(dos);
            // A file that existed before stays in place after a failure, even if it was partly
            // written.
            if(err != null) {
                // Remove potentially incomplete file from system if it did not
                // already exist before copying.
                if(existedAlready == false) {
                    closeQuietly(dos);
                    FileUtils.deleteRecursively(tgtFile);
                }
            }
        }
        if(err != null) {
            throw sneakyThrow(err);
        }
    }
    
    public static void copyFileTo(File srcFile, OutputStream output) {
        copyFileTo(srcFile, output, 3);
    }
    
    public static void copyFileTo(File srcFile, OutputStream output, int mode) {
        copyFileTo(srcFile, output, mode, null, Long.MAX_VALUE, -1);
    }

    /**
     * Opens the source file and copies it to output, passing the limit and buffer size through.
     * The file input is always closed; only bit 2 of mode closes the output.
     */
    public static void copyFileTo(File srcFile, OutputStream output, int mode,
            ProgressMonitor control, long limit, int bufferSize) {
        Exception err = null;
        LimitedInputStream fis = null;
        DigestOutputStream dos = null;
        try {
            FileUtils.mkdirsForParent(srcFile);
            fis = new LimitedInputStream(srcFile);
            dos = DigestOutputStream.wrap(output);
            copy(fis, dos, 0, control, limit, bufferSize);
        } catch(Exception e) {
            CommonUtils.logException(e);
            err = e;
        } finally {
            closeQuietly(fis);
            if((mode & 2) != 0)
                closeQuietly(dos);
        }
        if(err != null) {
            throw sneakyThrow(err);
        }
    }

    public static void copy(Reader input, Writer output) {
        copy(input, output, 3);
    }

    public static void copy(Reader input, Writer output, int mode) {
        copy(input, output, mode, null);
    }
    
    /**
     * Copies chars through BOM-handling wrappers with a fixed 65536-char buffer and no limit. It
     * checks the monitor before each chunk and flushes before closing per the mode bits.
     */
    public static void copy(Reader input, Writer output, int mode,
            ProgressMonitor control) {
        Exception err = null;
        BomSkippingReader br = null;
        BomFilterWriter bfw = null;
        try {
            br = BomSkippingReader.wrap(input);
            bfw = BomFilterWriter.wrap(output);
            final char buffer[] = new char[8192 * 8];
            int readCount = 0;
            do {
                if(control != null)
                    control.checkAborted();
                readCount = new CopyCharsTask(buffer, control).executeInteger(br, bfw);
            } while(readCount != -1);
            bfw.flush();
        } catch(Exception e) {
            CommonUtils.logException(e);
            err = e;
        } finally {
            if((mode & 1) != 0)
                closeQuietly(br);
            if((mode & 2) != 0) 
                closeQuietly(bfw);
        }
        if(err != null) {
            throw sneakyThrow(err);
        }
    }

    /**
     * Writes a single 0 byte and flushes. A null output does nothing, and an IOException is
     * rethrown unchecked.
     */
    public static void writeZeroByte(OutputStream output) {
        if(output != null) {
            try {
                output.write(0);
                output.flush();
            } catch (IOException e) {
                throw sneakyThrow(e); 
            }
        }
    }

    /**
     * Repeats reads until length bytes have arrived. For length 100, reads of 60 then 40 succeed.
     * Reads of 60 then -1 leave 40 missing, so an IOException is thrown. Length 0 returns at once.
     */
    public static void readFully(InputStream input, byte buffer[], int offset, int length) throws IOException {
        int left = length;
        int readCount = 0;
        int readOffset = offset;
        while(left > 0 && (readCount = input.read(buffer, readOffset, left)) != -1) {
            readOffset += readCount;
            left -= readCount;
        }
        if(left != 0) {
            throw new IOException("failed to read fully");
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return lets callers write throw sneakyThrow(e), yet the
        // method never returns normally.
        throw (T) thrown;
    }
}
