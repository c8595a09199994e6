/*
 * Holds the table of archive formats and static helpers to recognise, decode, extract and write
 * archives. findType maps a file name to the first entry of TYPES whose suffix matches, and
 * extract or openFile pass the file to that type or to a decoding stream. Entry extraction runs in
 * extractArchive: decompressStream removes the outer compression, ArchiveInputFactory builds a ZIP
 * or TAR reader, and each entry goes to an ArchiveEntryHandler with a shared invalid-entry
 * counter. ZIP writing is handed to task classes.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.FileResolver;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.SyncCounter;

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
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;

public class Archives implements ArchiveType {

	/**
	 * checkInvalidLimit tests with >=, so the 100th invalid entry aborts the whole archive.
	 */
	private static final int MAX_INVALID_COUNT = 100;
	
	/**
	 * ZIP uses id 1, which matches reader id 1 in ArchiveInputFactory. DICTZIP uses id 8, which
	 * decompressStream decodes with the gzip reader.
	 */
	public static final AbstractArchiveType ZIP = new ZipType(1, "ZIP Archive", ".zip", new String[]{".zip"}, false);
	public static final AbstractArchiveType DICTZIP = new DeflateMethod(8, "DictZip Archive", ".dz", new String[]{".dz"}, false);
	
	/**
	 * The static block fills this once; findType scans it in order and returns the first match.
	 */
	public static AbstractArchiveType TYPES[];
	
	static {
		ArrayList<AbstractArchiveType> list = new ArrayList<AbstractArchiveType>(16);
		list.add(ZIP);
		// Compound suffixes come before the plain .gz, .bz2 and .xz types, so "notes.tar.gz"
		// resolves to id 3 rather than to GZIP id 7.
		list.add(new MethodExtractor56(2, "TAR Archive", new String[]{".tar.bz2", ".tbz", ".tbz2", ".tar.bzip2"}));
		list.add(new MethodExtractor57(3, "TAR Archive", new String[]{".tar.gz", ".tgz", ".tar.gzip"}));
    list.add(new MethodExtractor59(4, "TAR Archive", new String[]{".tar.xz", ".txz"}));
		list.add(new MethodExtractor50(5, "TAR Archive", new String[]{".tar", ".tar.tar"}));
		list.add(new MethodExtractor7(7, "GZIP Archive", new String[]{".gz", ".gzip"}));
		list.add(DICTZIP);
		list.add(new MethodExtractor6(6, "BZIP2 Archive", new String[]{".bz2", ".bzip2"}));
		list.add(new MethodExtractor9(9, "XZ Archive", new String[]{".xz"}));
		TYPES = list.toArray(new AbstractArchiveType[0]);
	}
	
	public static AbstractArchiveType findType(String filename) {
		for(AbstractArchiveType t : TYPES) {
			if(t.matchesName(filename)) return t;
		}
		return null;
	}
	
	/**
	 * Accepts a File, judged by its name, or a String; any other object, including null, gives
	 * false.
	 */
	public static boolean isArchive(Object o) {
		String filename = null;
		if(o instanceof File) filename = ((File)o).getName();
		if(o instanceof String) filename = (String)o;
		return filename != null && findType(filename) != null;
	}
	
	public static String[] allExtensions() {
		ArrayList<String> list = new ArrayList<String>(64);
		for(AbstractArchiveType t : TYPES) {
			Collections.addAll(list, t.getExtensions());
		}
		return list.toArray(new String[0]);
	}
	
	/**
	 * Returns false when no type matches. With a monitor, the file is opened here through a
	 * progress-tracking stream and the monitor is disabled before the type extracts. Without one,
	 * the type receives a null stream.
	 */
	public static boolean extract(File src, File dir, ProgressMonitor l) {
		AbstractArchiveType type = findType(src.getName());
		if (type != null) {
			if (l != null) {
				TrackingInputStream in = new TrackingInputStream(src);
				in.setProgressListener(l);
				l.setEnabled(false);
				return type.extract(in, src, dir, l);
			} else {
				return type.extract(null, src, dir, null);
			}
		}
		return false;
	}
	
	/**
	 * Returns a decoding stream for GZIP, BZIP2, XZ and DictZip names. ZIP, TAR and unknown names
	 * fall through to opening the file as it is, because decompressStream gives null or no type is
	 * found.
	 */
	public static InputStream openFile(File f) throws IOException {
		AbstractArchiveType type = findType(f.getName());
		// decompress and return
		if(type != null) {
			InputStream is = decompressStream(null, f, type.getTypeId());
			if(is != null) return is;
		}
		// fallback: open normally
		return new TrackingInputStream(f);
	}
	
	/**
	 * An unknown name maps to id 0, so the input comes back wrapped but not decoded; a container
	 * type such as ZIP gives null.
	 */
	public static InputStream decompress(InputStream is, File f) throws IOException {
		AbstractArchiveType type = findType(f.getName());
		return decompressStream(is, f, type != null ? type.getTypeId() : 0);
	}

	/**
	 * Wraps the given stream, or opens src when is is null, then adds the decoder chosen by
	 * typeId. Ids 6 to 9 decode and 0 passes the input through. Any other id returns null and
	 * closes the stream only if it was opened here, so a caller's stream stays open.
	 */
	public static InputStream decompressStream(InputStream is, File src, int typeId) throws IOException {
		TrackingInputStream in = is != null ? TrackingInputStream.wrap(is) : new TrackingInputStream(src);
		TrackingInputStream result = null;
		switch (typeId) {
			case 6: /* BZIP2 */
				result = new TrackingInputStream(new BZip2CompressorInputStream(in));
				break;
			case 9: /* XZ */
				result = new TrackingInputStream(new XZCompressorInputStream(in));
				break;
			case 7: /* GZIP */
				result = new TrackingInputStream(new GzipCompressorInputStream(in));
				break;
			case 8: /* DICTZIP */
				result = new TrackingInputStream(new GzipCompressorInputStream(in));
				break;
			case 0:
				result = in;
				break;
			default:
				if (is == null) IoUtils.closeQuietly((Closeable) in);
				break;
		}
		return result;
	}
	
	/**
	 * Reads each ZIP entry fully into memory, keyed by entry name, so a repeated name keeps its
	 * last body. Any exception is logged and null is returned.
	 */
	public static HashMap unzipToMap(InputStream is) {
		ZipInputStream zis = null;
		try {
			HashMap<String, byte[]> map = new HashMap<String, byte[]>();
			zis = new ZipInputStream(is);
			ZipEntry entry;
			while((entry = zis.getNextEntry()) != null) {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int count;
				while((count = zis.read(buf, 0, buf.length)) > 0) {
					os.write(buf, 0, count);
				}
				map.put(entry.getName(), os.toByteArray());
				os.close();
				zis.closeEntry();
			}
			zis.close();
			return map;
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			IoUtils.closeQuietly((Closeable) zis);
		}
		return null;
	}
	
	/**
	 * Zips src into os through ZipWriteTask and returns that task's success flag.
	 */
	public static boolean compressFile(File src, DigestOutputStream os, boolean recursive, ProgressMonitor l, FileResolver r) {
		ZipWriteTask task = new ZipWriteTask(os, src, recursive, l, r);
		return task.invokeAsBoolean();
	}

	static boolean extractEntries(InputStream is, File src, int typeId, int flags, File dir, ProgressMonitor l) {
		ArchiveExtractor e = new FileSystemExtractor(src, dir, l);
		return extractArchive(is, src, typeId, flags, e);
	}
	
	/**
	 * Here flags picks the outer decoder and typeId picks the entry reader. The invalid counter is
	 * checked after each entry. Exceptions, including the abort for too many invalid entries, are
	 * logged and give false.
	 */
	private static boolean extractArchive(InputStream is, File src, int typeId, int flags, ArchiveExtractor e) {
		boolean result = false;
		InputStream in = null;
		ArchiveInputStream ain = null;
		try {
			in = decompressStream(is, src, flags);
			// Null here means that flags names an id the decoder does not handle.
			if (in != null) {
				// A null reader, for an id the factory does not know, leaves the result false.
				ain = (ArchiveInputStream) new ArchiveInputFactory().invoke(typeId, in);
				if (ain != null) {
					SyncCounter v = new SyncCounter(0);
					ArchiveEntry entry;
					while ((entry = ain.getNextEntry()) != null) {
						new ArchiveEntryHandler(v).invoke(ain, entry, e);
						checkInvalidLimit(v);
					}
					warnInvalid(v);
					result = true;
				}
			}
		} catch (Exception e2) {
			CommonUtils.logException(e2);
		} finally {
			// The extractor is told the outcome before the streams close, on success and on
			// failure alike.
			e.finish(result);
			IoUtils.closeQuietly((Closeable) in);
			IoUtils.closeQuietly((Closeable) ain);
			IoUtils.closeQuietly(e);
		}
		return result;
	}

	static boolean decompressToFile(InputStream is, File src, File dest, int typeId) {
		ExtractTask task = new ExtractTask(is, src, typeId, dest);
		return task.invokeAsBoolean();
	}

	static boolean compressStream(InputStream is, File file, OutputStream os, ProgressMonitor l) {
		DeflateArchiveTask task = new DeflateArchiveTask(is, file, l, os);
		return task.invokeAsBoolean();
	}

	/**
	 * Turns all separators into "/". An empty name is logged as invalid and yields null, which the
	 * entry handler counts.
	 */
	static String normalizeEntryName(String name, boolean isDir) {
		String normalized = FileUtils.replaceSeparators(name, "/");
		try {
			if(name.length() == 0) throw new IllegalArgumentException("entryName == empty (isDirectory=" + isDir + ")");
			return normalized;
		} catch(Exception e){
			CommonUtils.logError("Invalid Entry: " + name + " (" + e.getLocalizedMessage() + ")");
			return null; // skip 
		}
	}

	private static void checkInvalidLimit(SyncCounter v) throws IOException {
		if(v.get() >= MAX_INVALID_COUNT) throw new IOException("Too many invalid entries");
	}

	private static void warnInvalid(SyncCounter v) {
		if(v.get() > 0) CommonUtils.log("Warning: There were (" + v.get() + ") invalid entries in the archive.");
	}

	static void zipDirectory(String name, File src, ZipArchiveOutputStream os, boolean recursive, OutputStream digestStream, ProgressMonitor l, FileResolver r) {
		ZipDirectoryTask task = new ZipDirectoryTask(src, l, name, os, recursive, digestStream, r);
		task.invoke();
	}

static long computeCrc32(File file) {
	ChecksumTask task = new ChecksumTask();
	return task.invokeAsLong(file);
}

/**
 * Writes the low 32 bits least significant byte first: 0x12345678 goes out as 78 56 34 12.
 */
static void writeLittleEndianInt(OutputStream os, long x) throws IOException {
	os.write((int)(x & 0xff));
	os.write((int)(x >> 8 & 0xff));
	os.write((int)(x >> 16 & 0xff));
	os.write((int)(x >> 24 & 0xff));
}

/**
 * Writes the low 16 bits, low byte first: 0x0102 writes 02 and then 01.
 */
static void writeLittleEndianShort(OutputStream os, int x) throws IOException {
	os.write((x) & 0xff);
	os.write((x >> 8) & 0xff);
}

/**
 * Creates the entry through java.util.zip so its method is set to DEFLATED before it is wrapped
 * for commons-compress.
 */
public static ZipArchiveEntry newZipEntry(String name) throws ZipException {
	ZipEntry ze = new ZipEntry(name);
	ze.setMethod(ZipEntry.DEFLATED);
	return new ZipArchiveEntry(ze);
}

}
