/*
 * Base class for one archive type. It holds the type's id, name, optional description, lower-cased
 * file extensions and two format flags. It matches and strips file-name suffixes and builds a
 * display label from the name and extensions. Subclasses supply extract and verify.
 */
package com.cyrezo.fora.archive;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.StringUtils;

import java.io.File;
import java.io.InputStream;

public abstract class ArchiveFormat implements ArchiveHandler {
	public int id;
	public String name;
	public String description;
	public String[] extensions;
	public boolean usesGzip;
	public boolean usesBwt;

	public ArchiveFormat(int id, String name, String[] extensions) {
		this(id,name,extensions,false);
	}

	public ArchiveFormat(int id, String name, String[] extensions, boolean usesGzip) {
		// The description is left null and usesBwt false.
		this(id,name,null,extensions,usesGzip,false);
	}

	public ArchiveFormat(int id, String name, String description, String[] extensions, boolean usesGzip, boolean usesBwt) {
		this.id = id;
		this.name = name;
		this.description = description;
		// Extensions are stored lower-cased, and both matchesExtension and stripExtension
		// lower-case the file name too, so suffix tests ignore case.
		this.extensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++)
			this.extensions[i] = StringUtils.toLower(extensions[i]);
		this.usesGzip = usesGzip;
		this.usesBwt = usesBwt;
	}

	public abstract boolean extract(InputStream stream, File input, File outputDir, ProgressMonitor listener);
	public abstract boolean verify(InputStream stream, File input, File outputDir, ProgressMonitor listener);

	/**
	 * By default no format claims it can extract; a subclass must override this to say otherwise.
	 */
	public boolean canExtract(InputStream stream, File input, File outputDir, ProgressMonitor listener) {
		return false;
	}

	public boolean matchesExtension(String fileName) {
		String lfn = StringUtils.toLower(fileName);
		for (String extension : extensions)
			if (lfn.endsWith(extension))
				return true;
		return false;
	}

	public int getId() {
		return id;
	}

	public String[] getExtensions() {
		return extensions;
	}

	/**
	 * Strips the first listed extension that matches and keeps the original case of the rest. For
	 * example, with ".zip", "Backup.ZIP" becomes "Backup". Order matters: if ".gz" comes before
	 * ".tar.gz", "a.tar.gz" becomes "a.tar".
	 */
	public String stripExtension(String fileName) {
		String lfn = StringUtils.toLower(fileName);
		for (String extension : extensions)
			if (lfn.endsWith(extension))
				return fileName.substring(0,fileName.length()-extension.length());
		return fileName;
	}

	/**
	 * For name "Tar" with extensions ".tar" and ".tgz", this gives "Tar (*.tar, *.tgz)".
	 */
	public String describe() {
		StringBuilder res = new StringBuilder();
		res.append(name).append(" (");
		for (int i = 0; i < extensions.length; i++) {
			res.append("*").append(extensions[i]);
			res.append(i == extensions.length-1 ? ")" : ", ");
		}

		return res.toString();
	}

	@Override
	public String toString() {
		return describe();
	}
}
