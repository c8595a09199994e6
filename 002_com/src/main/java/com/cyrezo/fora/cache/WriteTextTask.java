/*
 * Writes a string to a file in the given charset, creating parent folders, and returns true only
 * if write and flush both succeed; any exception is logged and yields false.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.core.task.BooleanTask;
import java.io.File;
import java.io.OutputStreamWriter;

final class WriteTextTask extends BooleanTask {

	final File file;
	final String charset;
	final String text;

	WriteTextTask(File file, String charset, String text) {
		this.file = file;
		this.charset = charset;
		this.text = text;
	}

	@Override
	public Object compute() {
		boolean result = false;
		BomFilterWriter output = null;
		try {
			FileUtils.mkdirsForParent(file);
			output = new BomFilterWriter(new OutputStreamWriter(new DigestOutputStream(file), charset));
			// Passes through BomFilterWriter, which, when CommonUtils.isNativeAvailable is set,
			// drops byte order mark characters other than one at the very start.
			output.write(text, 0, text.length());
			output.flush();
			result = true;
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			IoUtils.closeQuietly(output);
		}
		return result;
	}

}
