/*
 * Performs one write for DigestOutputStream: bytes go to the buffered output when present, then
 * into the digest and CRC32 when configured, and finally into the running count.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.IOException;

class WriteTask2 extends NullResultTask {

	//properties
	final byte[] b;
	final int off;
	final int len;
	final DigestOutputStream owner;

	//create a new instance
	WriteTask2(DigestOutputStream owner,byte[] b,int off,int len) {
		this.owner = owner;
		this.b = b;
		this.off = off;
		this.len = len;
	}

	//write the data and update digest, checksum and count
	@Override
	public void prepare() throws IOException {
		if (owner.getOutput() != null) //write to the stream if present
			owner.getOutput().write(b,off,len);
		//update the digest if configured
		if (owner.digest != null)
			owner.digest.update(b,off,len);
		//update the CRC32 if configured
		if (owner.crc != null)
			owner.crc.update(b,off,len);
		// The count grows by len only after the write and updates succeed, so a failed write
		// leaves count unchanged.
		owner.addCount(len);
	}
}
