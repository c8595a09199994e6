/*
 * Performs one bulk read for LimitedInputStream, bounded by the remaining range length, and copies
 * whatever falls within the first bufferLength bytes of the range into the owner's buffer. Only
 * the read made at position 0 looks for and strips a leading UTF-8 byte order mark. Returns the
 * bytes delivered into b, or -1 at end of range or stream.
 */
package com.cyrezo.fora.cache;

import java.util.Arrays;
import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.util.core.task.IntegerTask;
import java.io.IOException;

class ReadTask extends IntegerTask {

	//properties
	final byte[] b;
	final int off;
	final int len;
	final LimitedInputStream owner;

	//create a new instance
	ReadTask(LimitedInputStream owner,byte[] b,int off,int len) {
		this.owner = owner;
		this.b = b;
		this.off = off;
		this.len = len;
	}

	//read from the source, removing a leading UTF8 BOM
	@Override
	public Object compute() throws IOException {
		//only read if there are bytes still remaining..
		if (owner.getRemaining() <= 0)
			return (-1);
		int bytes = 0;
		//if this is the starting point of a stream then we concerned about BOMs being present
		if (owner.position != 0) {
			//perform a normal read for all but start of stream
			bytes = owner.getBufferedStream().read(b,off, 
					(int) Math.min(owner.getRemaining(),len));
			if (bytes != -1) {
				long start = owner.advance(bytes); //update count
				//place data starting at stream position in the instance buffer
				if (start < owner.bufferLength) {
					int offset = (int) start;
					System.arraycopy(b,off,owner.buffer,offset,
							Math.min(owner.bufferLength-offset,bytes));
				}
			}
		}
		else {
			//handle initial read on the stream
			byte[] t = new byte[b.length];
			bytes = owner.getBufferedStream().read(t,0, 
					(int) Math.min(owner.getRemaining(),len));
			if (bytes != -1) {
				//check whether the data starts with a UTF8 BOM
				int bom = EncodingConstants.UTF8_BOM.length; 
				// Position then advances only by the bytes delivered, so stripped mark bytes count
				// toward neither position nor getBytesRead. After a positive setRange offset,
				// position is already nonzero and no check is made.
				if (Arrays.equals(EncodingConstants.UTF8_BOM,
						Arrays.copyOf(t,bom))) {
					bytes -= bom; //decrement total read count
					//remove present UTF8 BOM in-flight
					System.arraycopy(t,bom,b,off,bytes);
				}
				else //otherwise continue as normal
					System.arraycopy(t,0,b,off,bytes);
				long start = owner.advance(bytes); //update count
				//place data starting at stream position in the instance buffer
				if (start < owner.bufferLength) {
					int offset = (int) start;
					System.arraycopy(b,off,owner.buffer,offset,
							Math.min(owner.bufferLength-offset,bytes));
				}
			}
		}
		return (bytes);
	}
}
