/*
 * Handles one archive entry, taking the archive stream, entry and extractor from task arguments 0
 * to 2. The raw entry name is checked against the extractor's file. Directories go to
 * extractEntry, and file bodies go to extractStream, which reads the shared archive stream.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.files.FileUtils;
import com.cyrezo.fora.util.SyncCounter;
import com.cyrezo.fora.util.task.NullResultTask;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;

class ArchiveEntryHandler extends NullResultTask {

	final SyncCounter v;
	
	ArchiveEntryHandler(SyncCounter v) { this.v = v; }

	@Override
	public void exec() {
		ArchiveInputStream ain = (ArchiveInputStream)getArgs(0);
		ArchiveEntry entry = (ArchiveEntry)getArgs(1);
		ArchiveExtractor e = (ArchiveExtractor)getArgs(2);
		FileUtils.checkWithinDirectory(e.getFile(), entry.getName());
		String name = Archives.normalizeEntryName(entry.getName(), entry.isDirectory());
		if(name != null) {
			if (entry.isDirectory()) {
				e.extractEntry(null, name);
			} else {
				e.extractStream(null, name, ain);
			}
		} else {
			// A name that normalizes to null is counted in the counter shared by all entries of
			// one archive.
			v.add(1);
		}
	}

}
