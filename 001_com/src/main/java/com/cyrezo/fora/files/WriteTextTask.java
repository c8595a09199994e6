package com.cyrezo.fora.files;

import com.cyrezo.fora.common.ErrorReporter;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;
import java.io.OutputStreamWriter;

/**
 * Errors are logged and not thrown, so callers can't detect a failed write. Parent directories are
 * created first.
 */
class WriteTextTask extends NullResultTask {
	final File file;
	final String charset;
	final String text;
	
	WriteTextTask(File file, String charset, String text) {
		this.file = file;
		this.charset = charset;
		this.text = text;
	}
	
	@Override
	public void exec() {
		SafeFileWriter writer = null;
		try {
			FileUtils.createParentDirectories(this.file);
			writer = new SafeFileWriter(new OutputStreamWriter(new DigestOutputStream(this.file), this.charset));
			writer.write(this.text, 0, this.text.length());
			writer.flush();
		} catch (Exception e) {
			ErrorReporter.logError(e);
		} finally {
			// Runs on every path, so the file handle is released even when writing fails.
			IoUtils.closeQuietly(writer);
		}		
	}
}
