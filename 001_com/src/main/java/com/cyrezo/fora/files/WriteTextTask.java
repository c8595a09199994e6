/*
 * Writes a string to a file in a given charset, creating parent directories first; failures are
 * logged rather than thrown.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.cache.BomFilterWriter;
import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;
import java.io.OutputStreamWriter;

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
		BomFilterWriter writer = null;
		try {
			FileUtils.createParentDirectories(this.file);
			// Layers a BomFilterWriter over an OutputStreamWriter in the chosen charset, over a
			// DigestOutputStream opened on the file.
			writer = new BomFilterWriter(new OutputStreamWriter(new DigestOutputStream(this.file), this.charset));
			writer.write(this.text, 0, this.text.length());
			// Flushes the encoder before the finally block closes the chain, so buffered
			// characters reach the file.
			writer.flush();
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			IoUtils.closeQuietly(writer);
		}		
	}
}
