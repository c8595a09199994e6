/*
 * Copies one file's bytes to a destination, creating the destination's parent directories first
 * and writing through a DigestOutputStream opened on the destination.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.cache.IoUtils;
import com.cyrezo.fora.util.task.NullResultTask;

import java.io.File;

class CopyFileTask extends NullResultTask {
	final File destination;
	final File source;

	CopyFileTask(File destination, File source) {
		this.destination = destination;
		this.source = source;
	}
		
	@Override
	public void exec() {
		try {
			FileUtils.createParentDirectories(this.destination);
			IoUtils.copyFileTo(this.source, new DigestOutputStream(this.destination));
		}
		catch (Throwable ex) {
			// Any failure, checked ones included, leaves exec unwrapped; rethrow never returns, so
			// the throw keyword only satisfies the compiler.
			throw rethrow(ex);
		}
	}

	/**
	 * Casting to the inferred type parameter lets a checked exception escape a method that
	 * declares none, because the cast is unchecked at runtime.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
