/*
 * Accepts files and directories by kind, hidden state and name suffix, with the options fixed at
 * construction; FileUtils.createFilter builds it.
 */
package com.cyrezo.fora.files;

import java.io.File;

class CustomFileFilter extends BaseFileFilter {
	final boolean acceptFiles;
	final boolean acceptDirs;
	final String[] extensions;
	final String[] nonExtensions;

	CustomFileFilter(boolean acceptFiles, boolean acceptDirs, String[] extensions, String[] nonExtensions) {
		this.acceptFiles = acceptFiles;
		this.acceptDirs = acceptDirs;
		this.extensions = extensions;
		this.nonExtensions = nonExtensions;
	}
	
	@Override
	public boolean accept(File file) {
		// All three parts must hold: the kind is enabled; hidden entries are allowed or
		// HIDDEN_FILTER rejects the entry; and, for files only, the name ends with some entry of
		// extensions and with none of nonExtensions. A null list imposes no rule. With extensions
		// {".txt"} and nonExtensions {".bak.txt"}, "a.txt" passes and "a.bak.txt" does not.
		return (file.isFile() && this.acceptFiles || file.isDirectory() && this.acceptDirs) && (this.includeHidden || !FileUtils.HIDDEN_FILTER.accept(file))
			&& (!file.isFile() || (this.extensions == null || FileUtils.endsWithAny(file.getName(), this.extensions)) && (this.nonExtensions == null || !FileUtils.endsWithAny(file.getName(), this.nonExtensions)));
	}

}
