/*
 * Filter that accepts files, directories or both, honours the inherited includeHidden switch, and
 * for files also applies optional include and exclude extension lists through
 * FileUtils.hasExtension.
 */
package com.cyrezo.fora.cache;

import java.io.File;

/**
 * A file selector.
 */
final class FileSelector extends FileFilterBase {

	//whether files are eligible for selection
	final boolean includeFiles;
	//whether directories are eligible for selection
	final boolean includeDirs;
	//the list of extensions to include
	final String[] includeNames;
	//the list of extensions to exclude
	final String[] excludeNames;
	
	//create a new instance
	FileSelector(boolean includeFiles, boolean includeDirs, 
			String[] includeNames, String[] excludeNames) {
		this.includeFiles = includeFiles;
		this.includeDirs = includeDirs;
		this.includeNames = includeNames;
		this.excludeNames = excludeNames;
	}
	
	/**
	 * Tests whether the specified abstract pathname should be included in a pathname list.
	 */
	@Override
	public boolean accept(File file) {
		boolean accept;
		// An entry accepted by FileUtils.FILE_FILTER is rejected unless includeHidden is set.
		accept = ((file.isFile() && includeFiles) || (file.isDirectory() && includeDirs)) && 
				(includeHidden || !FileUtils.FILE_FILTER.accept(file));
		// The extension lists apply only to files, so a directory that passed the first test is
		// accepted whatever its name. A null list imposes no restriction, and exclusion wins when
		// a name matches both lists.
		if (accept && file.isFile()) {
			accept = (includeNames == null || FileUtils.hasExtension(file.getName(),includeNames)) &&
					(excludeNames == null || !FileUtils.hasExtension(file.getName(),excludeNames));
		}
		return(accept);
	}
}
