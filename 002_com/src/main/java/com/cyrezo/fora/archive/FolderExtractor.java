/*
 * Extracts archive content into a target directory. processStream writes one file through
 * ExtractFileTask, processEntry makes a directory named by name under the target, and finish
 * removes the target when the run did not complete. The constructor passes the target and the
 * monitor up to ArchiveManager and reports a start message once.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.MainController;
import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.cache.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * An archive manager implementation used to extract streams or entries from a
 * given archive file. This is a concrete implementation of
 * {@see ArchiveManager} using a target directory to extract to and a progress
 * monitor callback.
 */
public class FolderExtractor extends ArchiveManager {

	public FolderExtractor(File input, File outputDir, ProgressMonitor listener) {
		super(outputDir,listener);
		if (listener != null) {
			// Names the input file, or uses a generic stream message when there is no file.
			String msg = input != null ? MainController.getInstance().formatString("archive_manager_extracting_file",-1,input.getName()) : MainController.getInstance().getString("archive_manager_extracting_stream");
			listener.onMessage(msg);
		}
	}

	@Override
	public boolean processStream(File parent, String name, InputStream input) {
		// Writing is handed to ExtractFileTask, and its boolean result is returned as the success
		// of this stream.
		return new ExtractFileTask(this,parent,name,input).executeBoolean();
	}

	@Override
	public boolean processEntry(File parent, String name) {
		// An entry that accepts rejects returns false without touching the disk. The directory is
		// built from the target and name only, so parent plays no part here.
		if (accepts(parent,name)) {
			File dir = new File(getTarget(),name);
			// A name resolving outside the target, e.g. "../x", is refused before any directory is
			// made.
			if (!isWithin(getTarget(),dir))
				return false;
			// Reached only after the containment check, so no directory is ever made outside the
			// target.
			FileUtils.mkdirs(dir);
			return true;
		}
		return false;
	}

	/**
	 * Compares canonical paths. The added separator stops "/out2" matching base "/out". A null
	 * base means the current directory, and an IO error counts as outside.
	 */
	private static boolean isWithin(File base, File entry) {
		try {
			// Canonical paths resolve "..", so a name like "a/../../x" under base /out becomes /x
			// and fails the prefix test below.
			String basePath = (base != null ? base : new File("")).getCanonicalPath();
			String entryPath = entry.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath+File.separator;
			// Equality lets an entry that names the target itself count as inside.
			return entryPath.equals(basePath) || entryPath.startsWith(prefix);
		}
		catch (IOException e) {
			return false;
		}
	}

	@Override
	public void finish(boolean completed) {
		// An incomplete run deletes the whole target directory.
		if (!completed)
			FileUtils.deleteRecursively(getTarget());
	}
}
