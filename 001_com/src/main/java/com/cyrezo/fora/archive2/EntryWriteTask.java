/*
 * Writes one entry's 56-byte record to the digest output stream passed as the task's first
 * argument and feeds the same bytes into the shared MD5Digest. The digest therefore covers every
 * record in write order but not the header.
 */
package com.cyrezo.fora.archive2;

import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.util.task.NullResultTask;

import org.bouncycastle.crypto.digests.MD5Digest;

class EntryWriteTask extends NullResultTask {
  final ArchiveEntry2 entry;
  final MD5Digest digest;
  final IndexedZipArchive owner;

  EntryWriteTask(IndexedZipArchive owner, ArchiveEntry2 entry, MD5Digest digest) {
    super();
    this.owner = owner;
    this.entry = entry;
    this.digest = digest;
  }

  @Override
  public void exec() {
    byte[] bytes = entry.toBytes();

    DigestOutputStream digestStream = (DigestOutputStream) getArgs(0);
    digestStream.write(bytes);

    digest.update(bytes, 0, bytes.length);
  }
}
