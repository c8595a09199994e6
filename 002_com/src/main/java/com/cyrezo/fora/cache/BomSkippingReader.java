/*
 * Wraps a Reader so that every read goes through BomReadTask, which may strip byte order mark
 * characters, and counts the characters delivered. All read overloads funnel into
 * read(char[],int,int). The single-character form retries while a chunk was filtered away
 * entirely. Static helpers pick the wrapped reader for a charset name, with a separate path for
 * ISO-8859-14.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.charset.Charsets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * A Reader with Byte Order Mark support.
 */
public class BomSkippingReader extends Reader implements Store {

	//properties
	Reader reader;
	/**
	 * Running total of characters handed to callers, updated by BomReadTask only after reads that
	 * did not hit end of stream.
	 */
	long charsRead;

	//create a new instance
	public BomSkippingReader(Reader reader) {
		this.reader = reader;
		charsRead = 0;
	}
	
	/**
	 * Reads a single character.
	 */
	@Override
	public int read() {
		char buffer[] = new char[1];
		int n = read(buffer);
		while (n == 0) //a filtered byte order mark yields no character
			n = read(buffer);
		return(n != -1 && n > 0? buffer[0] & 0xFFFF : -1);
	}
	
	/**
	 * Reads characters into an array.
	 */
	@Override
	public int read(char buffer[]) { 
		return(read(buffer,0,buffer.length));
	}
	
	/**
	 * Reads characters into a portion of an array.
	 */
	@Override
	public int read(final char[] b, final int off, final int len) {
		return(new BomReadTask(this,len,off,b).executeInteger());
	}
	
	/**
	 * Closes the stream.
	 */
	@Override
	public void close() throws IOException {
		reader.close();
	}
	
	/**
	 * Wrap a reader to maximize functionality
	 */
	public static BomSkippingReader wrap(Reader stream) {
		// An existing BomSkippingReader is returned unchanged, so nested wrapping never filters or
		// counts the same characters twice.
		return(stream instanceof BomSkippingReader? 
				(BomSkippingReader) stream : new BomSkippingReader(stream));
	}
	
	/**
	 * Returns a reader for the given charset.
	 */
	public static Reader openReader(InputStream stream,String charset) throws UnsupportedEncodingException {
		Reader reader;
		// Both spellings match regardless of case. The bytes are first decoded as
		// Charsets.ISO88591 by the recursive call, which wraps that reader too, and
		// Iso885914Reader is layered on top. Any other name goes to InputStreamReader, which
		// throws UnsupportedEncodingException for an unknown charset.
		if ("ISO-8859-14".equalsIgnoreCase(charset) || "ISO8859-14".equalsIgnoreCase(charset)) { //for ISO-8859-14 encoding
			reader = openReader(stream,Charsets.ISO88591.charsetName);
			reader = new Iso885914Reader(reader);
		}
		else //otherwise use the corresponding reader
			reader = new BomSkippingReader(new InputStreamReader(stream,charset));
		return(reader);
	}
	
	/**
	 * Returns a buffered reader for the given charset.
	 */
	public static BufferedReader openBufferedReader(InputStream stream,String charset) throws UnsupportedEncodingException {
		return(new BufferedReader(openReader(stream,charset)));
	}
}
