/*
 * Reads a whole file as text in a given charset and returns it as a String, or logs the error and
 * returns null when anything fails; FileUtils.readTextWithCharset runs it.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.task.StringTask;

import java.io.File;
import java.io.Reader;

class ReadTextTask extends StringTask {
	final File file;
	final String charset;

	ReadTextTask(File file, String charset) {
		this.file = file;
		this.charset = charset;
	}
	
	@Override
	public Object execute() {
		String text = null;
		Reader reader = null;
		try {
			// The buffer is sized to the file's byte length, which caps how many characters are
			// kept.
			char[] chars = new char[(int)this.file.length()];
			reader = CountingReader.openReader(new TrackingInputStream(this.file), this.charset);
			int read = 0;
			int n;
			// Keeps reading until the buffer is full or read returns 0 or -1, because one call may
			// return fewer characters than asked.
			while (read < chars.length && (n = reader.read(chars, read, chars.length - read)) > 0) {
				read += n;
			}
			// Only the characters actually read are used, so a shorter decode leaves no trailing
			// NUL characters.
			text = new String(chars, 0, read);
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			// Runs on success and on error; reader is still null if opening failed.
			IoUtils.closeQuietly(reader);
		}
		return text;
	}
}
