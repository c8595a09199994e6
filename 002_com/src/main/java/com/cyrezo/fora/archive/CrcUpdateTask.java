/*
 * One step of CrcCalculator's loop. It reads up to buf.length bytes from the LimitedInputStream in
 * argument 0, stores the count in the shared MutableInt and adds those bytes to the shared CRC.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.util.core.task.NullResultTask;

import java.util.zip.CRC32;

/* 0: input */
class CrcUpdateTask extends NullResultTask {
	final CrcCalculator owner;
	final MutableInt count;
	final byte[] buf;
	final CRC32 crc;

	CrcUpdateTask(CrcCalculator owner, MutableInt count, byte[] buf, CRC32 crc) {
		this.owner = owner;
		this.count = count;
		this.buf = buf;
		this.crc = crc;
	}

	@Override
	public void prepare() {
		count.setValue(((LimitedInputStream)getArg(0)).read(buf,0,buf.length));
		// At end of stream the count is -1, and passing it to update would throw, so the update is
		// skipped.
		if (count.getValue() > 0)
			crc.update(buf,0,count.getValue());
	}
}
