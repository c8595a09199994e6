/*
 * Zips a source directory into a digesting stream as a boolean task. The stream is wrapped in a
 * ZIP writer and is also given to zipDirectory as the digest stream, with entries under the
 * directory name plus a slash.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.FileResolver;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.DigestOutputStream;
import com.cyrezo.fora.util.task.BooleanTask;

import java.io.Closeable;
import java.io.File;

import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

class ZipWriteTask extends BooleanTask {

	final DigestOutputStream os;
	final File src;
	final boolean recursive;
	final ProgressMonitor l;
	final FileResolver r;
	
	ZipWriteTask(DigestOutputStream os, File src, boolean recursive, ProgressMonitor l, FileResolver r) {
		this.os = os;
		this.src = src;
		this.recursive = recursive;
		this.l = l;
		this.r = r;
	}
	
	@Override
	public Object execute() {
		boolean result = false;
		ZipArchiveOutputStream zos = null;
		try {
			zos = new ZipArchiveOutputStream(os);
			Archives.zipDirectory(src.getName() + "/", src, zos, recursive, os, l, r);
			result = true;
		} catch(Exception ioe) {
			CommonUtils.logException(ioe);
			// Only the first error is stored on the monitor, so a later failure does not replace
			// an earlier one.
			if(l != null && l.getError() == null) {
				l.setError(ioe);
			}
		} finally {
			IoUtils.closeQuietly((Closeable) zos);
		}
		return result;
	}

}
