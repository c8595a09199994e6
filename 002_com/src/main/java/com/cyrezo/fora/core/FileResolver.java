/*
 * Maps a given file to another file chosen by each subclass.
 */
package com.cyrezo.fora.core;

import java.io.File;

public abstract class FileResolver {
	public abstract File resolve(File file);
}
