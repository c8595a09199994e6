/*
 * Writes one archive entry's stream to a file under the owner's target folder. This happens only
 * if the owner accepts the entry and the resolved path stays inside that folder. It returns true
 * only when the copy was made.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.core.task.BooleanTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class ExtractFileTask extends BooleanTask {
	final File file;
	final String name;
	final InputStream stream;
	final FolderExtractor owner;

	ExtractFileTask(FolderExtractor owner, File file, String name, InputStream stream) {
		this.file = file;
		this.name = name;
		this.stream = stream;
		this.owner = owner;
	}

	@Override
	public Object compute() {
		boolean res = false;
		if (owner.accepts(file,name)) {
			File entry = new File(owner.getTarget(),name);
			// For example, with target /out the name "../x.txt" resolves to /x.txt. That is
			// outside, so nothing is written and the task returns false.
			if (!isWithin(owner.getTarget(),entry))
				return res;
			IoUtils.copyToFile(stream,entry,2,owner.listener);
			res = true;
		}
		return res;
	}

	/**
	 * Same containment check as in FolderExtractor; change both together.
	 */
	private static boolean isWithin(File base, File entry) {
		try {
			String basePath = (base != null ? base : new File("")).getCanonicalPath();
			String entryPath = entry.getCanonicalPath();
			// The separator is appended so that a sibling folder such as /out2 does not pass as
			// inside /out.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath+File.separator;
			return entryPath.equals(basePath) || entryPath.startsWith(prefix);
		}
		catch (IOException e) {
			// A path that cannot be made canonical counts as outside.
			return false;
		}
	}
}
