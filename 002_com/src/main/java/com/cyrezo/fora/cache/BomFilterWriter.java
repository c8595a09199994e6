package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.CommonUtils;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Writer that drops byte-order-mark characters when native support is available, and counts the
 * characters it passes on.
 */
public class BomFilterWriter extends Writer implements Store {

	private Writer out;
	private long count;

	public BomFilterWriter(Writer writer) {
		this.out = writer;
		this.count = 0L;
	}

	public void write(int c) throws IOException {
		char[] buffer = new char[1];
		buffer[0] = (char) c;
		write(buffer);
	}

	public void write(char[] cbuf) throws IOException {
		write(cbuf, 0, cbuf.length);
	}

	public void write(char[] cbuf, int off, int len) throws IOException {
		if (CommonUtils.isNativeAvailable) {
			char[] buf = new char[len];
			int cnt = 0;
			for (int i = off; i < off + len; i++) {
				char c = cbuf[i];
				boolean isBom = (c == '\uFEFF' || c == '\uFFFE');
				// A mark is kept only when nothing has been written yet and off is 0, so only a
				// mark at the very start can survive.
				if (!isBom || (count == 0L && count == off)) {
					buf[cnt++] = c;
				}
			}
			out.write(buf, 0, cnt);
			// The count excludes dropped marks.
			count += cnt;
		} else {
			// Without native support, text passes through unchanged, marks included.
			out.write(cbuf, off, len);
			count += len;
		}
	}

	public void flush() {
		try {
			out.flush();
		} catch (IOException e) {
			// Keeps flush free of a throws clause while still passing the original IOException to
			// the caller.
			throw BomFilterWriter.<RuntimeException>sneakyThrow(e);
		}
	}

	public void close() throws IOException {
		out.close();
	}

	// -- Static methods --

	/**
	* Opens a text writer over given stream using given character encoding.
	* @param out output stream.
	* @param charset character encoding for the output text.
	* @return text writer for given stream.
	*/
	public static Writer open(OutputStream out, String charset) throws UnsupportedEncodingException {
		return new BomFilterWriter(new OutputStreamWriter(DigestOutputStream.wrap(out), charset));
	}

	/**
	* Wraps given writer by {@link BomFilterWriter}.
	* @param writer the writer to be wrapped.
	* @return wrapped writer.
	*/
	public static BomFilterWriter wrap(Writer writer) {
		// An existing BomFilterWriter is returned as is, so its count carries on instead of
		// restarting at 0.
		return writer instanceof BomFilterWriter ? (BomFilterWriter) writer : new BomFilterWriter(writer);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
