/*
 * Base for FileFilter implementations that share an includeHidden switch, which subclasses read in
 * accept.
 */
package com.cyrezo.fora.cache;

import com.cyrezo.fora.util.OperatingSystem;
import java.io.FileFilter;

/**
 * The base class for a file filter.
 */
public abstract class FileFilterBase implements FileFilter {
	
	//whether hidden files are to be included
	protected boolean includeHidden;
	
	//create a new instance
	public FileFilterBase() {
		// Hidden entries start out included only when OperatingSystem.isAndroid() is true.
		// Elsewhere they are excluded until setIncludeHidden changes it.
		this.includeHidden = OperatingSystem.isAndroid(); //default to true for Android
	}
	
	/**
	 * Returns whether hidden (begins with '.') files are included.
	 */
	public boolean getIncludeHidden() {
		return(includeHidden);
	}
	
	/**
	 * Sets whether hidden (begins with '.') files are included.
	 */
	public void setIncludeHidden(boolean includeHidden) {
		this.includeHidden = includeHidden;
	}
}
