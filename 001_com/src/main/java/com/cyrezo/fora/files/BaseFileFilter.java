/*
 * Base for file filters that share one switch for whether hidden entries may pass; subclasses read
 * includeHidden inside accept.
 */
package com.cyrezo.fora.files;

import com.cyrezo.fora.util.OperatingSystem;

import java.io.FileFilter;

public abstract class BaseFileFilter implements FileFilter {
	/**
	 * Starts true only when OperatingSystem.isAndroid() reports Android, and false on every other
	 * system until setIncludeHidden changes it.
	 */
	protected boolean includeHidden = OperatingSystem.isAndroid();

	public boolean getIncludeHidden() {
		return this.includeHidden;
	}

	public void setIncludeHidden(boolean includeHidden) {
		this.includeHidden = includeHidden;
	}

}
