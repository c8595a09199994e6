/*
 * Two ways into a zip: getAllEntries lists entries through the commons-compress ZipFile, while
 * getInputStream skips that ZipFile and reads raw bytes straight from the file at the recorded
 * offset. The ZipFile stays open until close is called.
 */
package org.apache.commons.compress.archivers.zip;

import com.cyrezo.fora.archive2.ArchiveEntry2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.apache.commons.compress.utils.BoundedInputStream;

/**
 * Lists a zip's entries as ArchiveEntry2 rows (name, data offset, compressed size, disk, method)
 * and opens an entry from those numbers alone, so rows read back from an index, which carry no
 * name, can be opened too.
 */
public class ZipFileReader implements Closeable {

	private final File file;
	private final ZipFile zipFile;

	public ZipFileReader(File file) throws IOException {
		this.file = file;
		this.zipFile = ZipFile.builder().setFile(file).get();
	}

	public ArrayList<ArchiveEntry2> getAllEntries() {
		ArrayList<ArchiveEntry2> entries = new ArrayList<ArchiveEntry2>();
		for (Enumeration<ZipArchiveEntry> e = zipFile.getEntries(); e.hasMoreElements(); ) {
			ZipArchiveEntry entry = e.nextElement();
			// getDataOffset is where the entry's compressed bytes begin, after its local header,
			// so getInputStream can seek straight there.
			entries.add(new ArchiveEntry2(entry.getName(), entry.getDataOffset(), entry.getCompressedSize(),
					(int) entry.getDiskNumberStart(), entry.getMethod()));
		}
		return entries;
	}

	/**
	 * Null for a compression method other than stored (0) or deflated (8).
	 */
	public InputStream getInputStream(ArchiveEntry2 entry) throws IOException {
		if (entry.attributes != ZipArchiveEntry.STORED && entry.attributes != ZipArchiveEntry.DEFLATED) return null;
		// Each call opens its own FileInputStream, separate from zipFile; close on this reader
		// does not touch it.
		FileInputStream in = new FileInputStream(file);
		in.getChannel().position(entry.offset);
		InputStream data = new BoundedInputStream(in, entry.size);
		// Inflater(true) reads raw deflate data with no zlib header. Example: offset 1000, size
		// 500 and method 8 inflate the file's bytes 1000 to 1499.
		return entry.attributes == ZipArchiveEntry.DEFLATED ? new InflaterInputStream(data, new Inflater(true)) : data;
	}

	@Override
	public void close() throws IOException {
		zipFile.close();
	}
}
