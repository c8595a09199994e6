/*
 * Base for archive formats picked by file name suffix. Each instance keeps a type id, a display
 * name, an optional variant, a compressed flag and its suffixes in lower case. Name checks compare
 * a lowercased name against those suffixes in array order. Subclasses supply extract, while
 * compress returns false unless overridden.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.util.Codecs;

import java.io.File;
import java.io.InputStream;

abstract public class AbstractArchiveType implements ArchiveType {

	public String[] extensions;
	public int typeId;
	public String name;
	public String variant;
	public boolean compressed;
	
	public AbstractArchiveType(int typeId, String name, String[] extensions) {
		this(typeId, name, extensions, false);
	}
	
	public AbstractArchiveType(int typeId, String name, String[] extensions, boolean compressed) {
		this(typeId, name, null, extensions, compressed);
	}
	
	public AbstractArchiveType(int typeId, String name, String variant, String[] extensions, boolean compressed) {
		this.typeId = typeId;
		this.name = name;
		this.variant = variant;
		// Copies and lowercases the suffixes so that matching ignores case; extensions must not be
		// null.
		this.extensions = new String[extensions.length];
		for(int i = 0, n = extensions.length; i < n; i++) this.extensions[i] = Codecs.toLower(extensions[i]);
		this.compressed = compressed;
	}
	
	abstract public boolean extract(InputStream is, File file, File dir, ProgressMonitor l);
	
	public boolean compress(InputStream is, File src, File dest, ProgressMonitor l) {
		return false;
	}
	
	/**
	 * A suffix test on the lowercased name, so "Notes.TAR.GZ" matches ".tar.gz".
	 */
	public boolean matchesName(String name) {
		name = Codecs.toLower(name);
		for(String s : extensions) {
		  if(name.endsWith(s)) return true;
		}
		return false;
	}

	public int getTypeId() {
		return typeId;
	}
	
	public String[] getExtensions() {
		return extensions;
	}

	/**
	 * Builds a label such as "GZIP Archive (*.gz, *.gzip)" from the name and the suffixes.
	 */
	public String describe() {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(" (");
		for(int i = 0, n = extensions.length; i < n; i++) {
			sb.append("*").append(extensions[i]);
			sb.append(i == n - 1 ? ")" : ", ");
		}
		return sb.toString();
	}

	/**
	 * Matches without regard to case but cuts the original string, so "Data.TAR.GZ" with ".tar.gz"
	 * gives "Data". The first matching suffix in array order wins.
	 */
	public String stripExtension(String name) {
		String lName = Codecs.toLower(name);
		for(String ext : extensions) {
			if(lName.endsWith(ext)) {
				return name.substring(0, name.length() - ext.length());
			}
		}
		return name;
	}

	@Override
	public String toString() {
		return describe();
	}
	
}
