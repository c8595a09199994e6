package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.core.task.StringTask;
import java.io.File;
import java.io.Reader;

final class ReadTextTask extends StringTask {

	final File file;
	final String charset;

	ReadTextTask(File file, String charset) {
		this.file = file;
		this.charset = charset;
	}

	@Override
	public Object compute() {
		String result = null;
		Reader input = null;
		try {
			// The char array is sized from the byte length, and reads fill it until the text ends.
			// Any failure is logged and yields null.
			int length = (int) file.length();
			char[] chars = new char[length];
			input = BomSkippingReader.openReader(new LimitedInputStream(file), charset);
			int read = 0;
			int n;
			while (read < chars.length && (n = input.read(chars, read, chars.length - read)) > 0) {
				read += n;
			}
			result = new String(chars, 0, read);
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			IoUtils.closeQuietly(input);
		}
		return result;
	}

}
