/*
 * Holds a target property list, the files and a recursive flag. The two-argument constructor
 * leaves recursive false.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyList;
import java.io.File;

class FileRequest {
	PropertyList target;
	File[] files;
	boolean recursive;

	public FileRequest(PropertyList target, File[] files) {
		this(target, files, false);
	}

	public FileRequest(PropertyList target, File[] files, boolean recursive) {
		this.target = target;
		this.files = files;
		this.recursive = recursive;
	}
}
