/*
 * Decompresses a stream or file into dest as a boolean task, with the type id choosing the decoder
 * in Archives.decompressStream.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.util.task.BooleanTask;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

class ExtractTask extends BooleanTask {

	final InputStream is;
	final File src;
	final File dest;
	final int typeId;
	
	ExtractTask(InputStream is, File src, int typeId, File dest) {
		this.is = is;
		this.src = src;
		this.dest = dest;
		this.typeId = typeId;
	}
	
	@Override
	public Object execute() {
		InputStream in = null;
		boolean result = false;
		try {
			in = Archives.decompressStream(is, src, typeId);
			// Null means an id the decoder does not handle, so nothing is written and the result
			// stays false; exceptions also give false.
			if (in != null) {
				IoUtils.copyToFile(in, dest);
				result = true;
			}
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			IoUtils.closeQuietly((Closeable) in);
		}		
		return result;
	}
	
}
