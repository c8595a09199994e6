package com.cyrezo.fora;

import com.cyrezo.fora.disklist.PropertyBag;
import java.io.File;

class FileRequest {
	PropertyBag target;
	File[] files;
	boolean recursive;

	/**
	 * Same as passing recursive = false.
	 */
	public FileRequest(PropertyBag target, File[] files) {
		this(target, files, false);
	}

	public FileRequest(PropertyBag target, File[] files, boolean recursive) {
		this.target = target;
		this.files = files;
		this.recursive = recursive;
	}
}
