package com.cyrezo.fora.archive.index;

import com.cyrezo.fora.charset.CharsetInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.utils.BoundedSeekableByteChannelInputStream;

/**
 * Lists a zip file as IndexEntry records (offset = start of the entry data, length = stored size,
 * volume = disk number, flags = compression method) and reads an entry back from those numbers
 * alone, so an entry read from the index, whose name is null, can still be opened.
 */
public class ZipFileReader implements Closeable {

  private final File file;
  private final CharsetInfo charset;
  private final boolean unicodeExtraFields;
  private final SeekableByteChannel channel;

  public ZipFileReader(File file, CharsetInfo charset, boolean unicodeExtraFields) throws IOException {
    this.file = file;
    this.charset = charset;
    this.unicodeExtraFields = unicodeExtraFields;
    this.channel = Files.newByteChannel(file.toPath());
  }

  public ArrayList<IndexEntry> getAllEntries() throws IOException {
    ArrayList<IndexEntry> entries = new ArrayList<IndexEntry>();
    ZipFile zip = new ZipFile(file, charset.charsetName, unicodeExtraFields);
    try {
      for (Enumeration<ZipArchiveEntry> e = zip.getEntries(); e.hasMoreElements();) {
        ZipArchiveEntry ze = e.nextElement();
        entries.add(new IndexEntry(ze.getName(), ze.getDataOffset(), ze.getCompressedSize(), (int) ze.getDiskNumberStart(), ze.getMethod()));
      }
    } finally {
      zip.close();
    }
    return entries;
  }

  public InputStream getInputStream(IndexEntry entry) throws ZipException {
    InputStream data = new BoundedSeekableByteChannelInputStream(entry.offset, entry.length, channel);
    switch (entry.flags) {
      case ZipEntry.STORED:
        return data;
      case ZipEntry.DEFLATED:
        return new InflaterInputStream(data, new Inflater(true));
      default:
        throw new ZipException("Unsupported compression method " + entry.flags);
    }
  }

  @Override
  public void close() throws IOException {
    channel.close();
  }
}
