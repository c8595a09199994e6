/*
 * Performs one bulk read for BomSkippingReader through the IntegerTask machinery, so that
 * read(char[],int,int) can return its count. The result is the number of characters placed in
 * buffer from offset onward, or -1 at end of stream. The owner's charsRead grows by that same
 * number. Characters are filtered only when CommonUtils.isNativeAvailable is true; otherwise they
 * pass straight through.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.core.task.IntegerTask;
import java.io.IOException;

class BomReadTask extends IntegerTask {

	//properties
	final int count;
	final int offset;
	final char[] buffer;
	final BomSkippingReader owner;

	//create a new instance
	BomReadTask(BomSkippingReader owner,int count,int offset,char[] buffer) {
		this.owner = owner;
		this.count = count;
		this.offset = offset;
		this.buffer = buffer;
	}

	//read the characters, filtering byte order marks if enabled
	@Override
	public Object compute() throws IOException {
		//if enabled then filter out the byte order marks
		if (CommonUtils.isNativeAvailable) {
			//read are the requested characters up to buffer size specified
			char[] b = new char[count];
			// Reading into a scratch array lets the marks be dropped while the rest is compacted
			// into buffer. A chunk made only of marks yields 0 rather than -1, and
			// BomSkippingReader.read() retries on that.
			int n = owner.reader.read(b,0,count);
			if (n != -1) {
				int position = offset;
				int length = 0;
				//copy each character received to the output, except byte order marks
				for (int i=0 ; i<n ; i++) {
					char c = b[i];
					if (c != '\ufeff' && c != '\ufffe') {
						this.buffer[position++] = c;
						length++;
					}
				}
				//return the populated buffer length
				n = length;
				//count only the characters kept
				owner.charsRead += n;
			}
			return (n);
		}
		else {//otherwise fall back to the default implementation
			//forward the read to the actual reader
			int n = owner.reader.read(buffer,offset,count);
			if (n != -1)
				owner.charsRead += n;
			return (n);
		}
	}
}
