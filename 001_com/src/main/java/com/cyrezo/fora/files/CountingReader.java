/*
 * Wraps a Reader so that every char read through it is added to charCount. Each bulk read runs as
 * a CharReadTask, and the single-char and whole-array forms both funnel into that one path. Static
 * helpers open a counting reader over a byte stream, chosen by charset name.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.cache.Iso885914Reader;
import com.cyrezo.fora.cache.Store;
import com.cyrezo.fora.charset.Charsets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class CountingReader extends Reader implements Store {
	Reader	reader;
	long	charCount;

	public CountingReader(Reader reader) {
		this.reader = reader;
		this.charCount = 0;
	}

	@Override
	public int read() {
		char[] buf = new char[1];
		// Returns the char as a value from 0 to 65535, or -1 when the bulk read yields 0 or -1
		// chars.
		return read(buf) > 0 ? buf[0] & 0xFFFF : -1;
	}

	@Override
	public int read(char[] cbuf) {
		return read(cbuf, 0, cbuf.length);
	}
	
	@Override
	public int read(char[] cbuf, int off, int len) {
		return new CharReadTask(this, cbuf, off, len).invokeAsInteger();
	}


	@Override
	public void close() throws IOException {
		reader.close();
	}

	public static CountingReader wrap(Reader reader) {
		return reader instanceof CountingReader ? (CountingReader) reader : new CountingReader(reader);
	}
	
	public static Reader openReader(InputStream stream, String charsetName) throws UnsupportedEncodingException {
		if ("ISO-8859-14".equalsIgnoreCase(charsetName)
				|| "ISO8859-14".equalsIgnoreCase(charsetName)) {
			// Both spellings, in any letter case, go through an Iso885914Reader over a recursively
			// opened reader, so the object returned here is not itself a CountingReader.
			return new Iso885914Reader(openReader(stream, Charsets.ISO88591.charsetName));
		}
		return new CountingReader(new InputStreamReader(stream, charsetName));
	}

	public static BufferedReader openBufferedReader(InputStream stream, String charsetName) throws UnsupportedEncodingException {
		return new BufferedReader(openReader(stream, charsetName));
	}
}
