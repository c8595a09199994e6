/*
 * ArchiveManager that writes a zip archive. The constructor opens the output stream through
 * ZipFileOpener. processStream and processEntry hand each item to ZipAddFileTask or
 * ZipAddDirectoryTask, which write into the shared zipFile. finish(false) closes and deletes the
 * partly written archive. finish(true) does nothing, so close is what completes the archive.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.cache.FileUtils;
import com.cyrezo.fora.cache.IoUtils;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * An archive manager implementation used to write a zip archive.
 */
public class ZipArchiveWriter extends ArchiveManager {
	private File archiveFile;
	ZipArchiveOutputStream zipFile;
	/**
	 * The character trimmed from file entry names by ZipAddFileTask.
	 */
	static final char[] SEPARATOR = "/".toCharArray();

	public ZipArchiveWriter(File zipOutput, ProgressMonitor listener) {
		super(listener);
		this.archiveFile = zipOutput;
		this.zipFile = (ZipArchiveOutputStream)new ZipFileOpener(this).execute(zipOutput);
		// The "creating" message is sent only when a listener is present.
		if (listener != null)
			listener.onMessage(MainController.getInstance().formatString("archive_manager_creating",-1,zipOutput.getName()));
	}

	@Override
	public boolean processStream(File parent, String name, InputStream input) {
		return new ZipAddFileTask(this,parent,name,input).executeBoolean();
	}

	@Override
	public boolean processEntry(File parent, String name) {
		return new ZipAddDirectoryTask(this,parent,name).executeBoolean();
	}

	@Override
	public void finish(boolean completed) {
		if (!completed) {
			IoUtils.closeQuietly((Closeable)zipFile);
			FileUtils.deleteRecursively(archiveFile);
		}
	}

	@Override
	public void close() throws IOException {
		zipFile.close();
	}
}
