/*
 * Reads a slice of chars from a CountingReader's wrapped reader and adds the number read to its
 * charCount, returning that number, or -1 at end of input, which leaves charCount unchanged.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.util.task.IntegerTask;

import java.io.IOException;

class CharReadTask extends IntegerTask {
	final CountingReader reader;
	final char[] buffer;
	final int length;
	final int offset; 
	
	CharReadTask(CountingReader reader, char[] buffer, int offset, int len) {
		this.reader = reader;
		this.buffer = buffer;
		this.offset = offset;
		this.length = len;
	}
	
	@Override
	public Object execute() throws IOException {
		int result = reader.reader.read(buffer, offset, length);
		if (result != -1) {
			reader.charCount += result;
			return result;
		} else {
			return -1;
		}
	}
}
