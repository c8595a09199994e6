/*
 * Writes a ZIP archive to dest and reports success as a boolean task. A given stream, or else a
 * regular source file, becomes one deflated entry named after the source. When neither applies,
 * the source is zipped as a directory, not recursively, under its name plus a slash.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.CommonUtils;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.files.TrackingInputStream;
import com.cyrezo.fora.util.task.BooleanTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

class ZipExtractTask extends BooleanTask {

	final ZipType owner;
	final InputStream is;
	final File src;
	final File dest;
	final ProgressMonitor l;

	ZipExtractTask(ZipType zip, InputStream is, File src, File dest, ProgressMonitor l) {
		this.owner = zip;
		this.is = is;
		this.src = src;
		this.dest = dest;
		this.l = l;
	}

	@Override
	@SneakyThrows
	public Object execute() {
		TrackingInputStream in = (is != null || src.isFile()) ? 
			new TrackingInputStream(is != null ? is : new FileInputStream(src)) : null;
		ZipArchiveOutputStream aos = null;
		boolean result = false;
		try {
			aos = new ZipArchiveOutputStream(dest);
			if(l != null) l.onMessage("Compressing" + (src != null ? " " + src.getName() : "") + "...");
			if(in != null) {
				// A copy error is held so that the entry is closed before the error is rethrown.
				// SneakyThrows lets execute rethrow a checked Throwable, which the catch below
				// logs as false.
				Throwable ex = null;
				aos.putArchiveEntry(Archives.newZipEntry(src != null ? src.getName() : ""));
				try {
					IoUtils.copy(in, aos, 1, l);
				} catch(Throwable ioe) {
					ex = ioe;
				}
				aos.closeArchiveEntry();
				if(ex != null) throw ex;
			} else {
			  Archives.zipDirectory(src.getName() + "/", src, aos, false, null, l, null);
			}
			result = true;
		} catch(Exception ioe) {
			CommonUtils.logException(ioe);
		} finally {
			IoUtils.closeQuietly((Closeable) in);
			IoUtils.closeQuietly((Closeable) aos);
		}
		return result;
	}
	
}
