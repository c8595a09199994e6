package com.cyrezo.fora.archive.index;

import com.cyrezo.fora.cache.DigestOutputStream;
import com.cyrezo.fora.util.core.task.NullResultTask;

import org.security.crypto.digest.HashDigest;

/** Writes an IndexEntry into a DigestOutputStream. */
class EntryWriter extends NullResultTask {

  /** IndexEntry to write */
  final IndexEntry entry;

  /** Running index file checksum */
  final HashDigest digestStream;

  /** outer ArchiveIndex instance */
  final ArchiveIndex owner;

  /**
   * Creates a new instance.
   *
   * @param owner ArchiveIndex that owns this stream.
   * @param entry IndexEntry to write.
   * @param digestStream Running checksum value.
   */
  EntryWriter(ArchiveIndex owner, IndexEntry entry, HashDigest digestStream) {
    super();
    this.owner = owner;
    this.entry = entry;
    this.digestStream = digestStream;
  }

  /**
   * Takes the output stream from getArg(0). The same bytes go to the stream and to the running
   * digest, so the stored index hash covers exactly the written records.
   */
  @Override
  public void prepare() {
    byte[] bytes = entry.toBytes();
    ((DigestOutputStream) getArg(0)).write(bytes);
    digestStream.update(bytes, 0, bytes.length);
  }
}
