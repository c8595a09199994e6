/*
 * Computes the CRC32 of the file passed as argument 0. It reads 64 KiB chunks through
 * CrcUpdateTask, which shares the buffer, the count and the checksum with this loop. If an
 * exception is thrown, it is logged and the checksum of the bytes read so far is returned.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.cache.LimitedInputStream;
import com.cyrezo.fora.core.util.MutableInt;
import com.cyrezo.fora.util.core.task.LongTask;

import java.io.Closeable;
import java.io.File;
import java.util.zip.CRC32;

final class CrcCalculator extends LongTask {
	@Override
	public Object compute() {
		CRC32 crc = new CRC32();
		LimitedInputStream input = null;
		byte[] buf = new byte[65536];
		MutableInt count = new MutableInt();
		try {
			input = new LimitedInputStream((File)getArg(0));

			// Stops once a read reports zero bytes or end of stream (-1).
			do {
				new CrcUpdateTask(this,count,buf,crc).execute(input);
			}
			while (count.getValue() > 0);
		}
		catch (Exception e) {
			CommonUtils.logException(e);
		}
		finally {
			IoUtils.closeQuietly((Closeable)input);
		}
		return crc.getValue();
	}

}
