/*
 * Reads a file's entries into an EntryListener and reports progress to a monitor.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.core.ProgressMonitor;

import java.io.File;

public interface ArchiveReader {
	void read(File file, EntryListener listener, ProgressMonitor core);
}
