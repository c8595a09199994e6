/*
 * Adds one file entry to the owner's zip stream when the owner accepts it. The name is first
 * trimmed of "/" characters by TextUtils.trimChars. The stream is copied into the entry with
 * progress reported to the owner's listener. It returns true only after a successful copy.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.core.task.BooleanTask;
import com.cyrezo.fora.text2.TextUtils;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class ZipAddFileTask extends BooleanTask {
	final File file;
	final String name;
	final InputStream stream;
	final ZipArchiveWriter owner;

	ZipAddFileTask(ZipArchiveWriter owner, File file, String name, InputStream stream) {
		this.file = file;
		this.name = name;
		this.stream = stream;
		this.owner = owner;
	}

	@Override
	public Object compute() throws IOException {
		boolean res = false;
		if (owner.accepts(file,name)) {
			ZipArchiveEntry entry = ArchiveFormats.newDeflatedEntry(TextUtils.trimChars(name,ZipArchiveWriter.SEPARATOR,false,true));
			
			owner.zipFile.putArchiveEntry(entry);
			Throwable thr = null;
			
			try {
				IoUtils.copy(stream,owner.zipFile,0,owner.listener);
			}
			catch (Throwable e) {
				// The failure is held back so that closeArchiveEntry still runs before the same
				// throwable is thrown again unchanged.
				thr = e;
			}
			
			// the entry is closed even when copying failed
			owner.zipFile.closeArchiveEntry();

			if (thr != null)
				throw rethrow(thr);

			res = true;
		}
		return res;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so checked exceptions pass through without wrapping. The
		// RuntimeException return type lets callers write "throw rethrow(e)", though it never
		// returns.
		throw (T)thrown;
	}
}
