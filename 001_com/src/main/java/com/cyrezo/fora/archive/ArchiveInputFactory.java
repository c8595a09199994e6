/*
 * Builds the entry reader over the stream in argument 1, picked by the type id in argument 0: 1
 * gives ZIP, 5 gives TAR.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.util.task.VoidTask;

import java.io.InputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

class ArchiveInputFactory extends VoidTask {

	@Override
	public Object execute() {
		switch((Integer)getArgs(0)) {
			case 1: 
				return new ZipArchiveInputStream((InputStream)getArgs(1));
			case 5: 
				return new TarArchiveInputStream((InputStream)getArgs(1));
		}
		// Any other id yields null, which the caller treats as failure.
		return null;
	}

}
