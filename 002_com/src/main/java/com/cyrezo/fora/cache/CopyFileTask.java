/*
 * Copies source into target as a task, first creating target's missing parent folders, and writes
 * through a DigestOutputStream opened on target.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.core.task.NullResultTask;
import java.io.File;
import java.io.IOException;

final class CopyFileTask extends NullResultTask {

	final File target;
	final File source;

	CopyFileTask(File target, File source) {
		this.target = target;
		this.source = source;
	}

	@Override
	public void prepare() throws IOException {
		FileUtils.mkdirsForParent(target);
		IoUtils.copyFileTo(source, new DigestOutputStream(target));
	}

}
