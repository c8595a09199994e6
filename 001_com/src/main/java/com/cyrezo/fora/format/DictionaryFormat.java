/*
 * Base for the dictionary format detectors. Each subclass supplies a numeric id and a file test,
 * and the static helpers here do the matching. One helper checks the lowercase name suffix, and
 * another looks for a sibling file with the same base name and a required extension.
 */
package com.cyrezo.fora.format;

import com.cyrezo.fora.dict.Importer;

import java.io.File;
import java.util.Locale;

public abstract class DictionaryFormat implements Importer {
	
	public abstract int getId();
	public abstract boolean matches(File path);
	
	public static boolean hasExtension(File file, String[] notation) {
		for (String ext : notation) {
			// Suffixes must be given in lowercase because the name is lowercased with an English
			// locale, and a directory never matches because isFile is checked first.
			if (file.isFile() && file.getName().toLowerCase(Locale.ENGLISH).endsWith(ext)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean hasCompanion(File file, String[] exts) {
		File parent = file.getParentFile();
		
		// look for a sibling file named after the base name (one or two extensions stripped)
		for (int i=1; i<=2; i++) {
			// For words.idx.gz, the first pass tries the base words.idx and the second tries
			// words, each with every extension given.
			String base = stripExtensions(file.getName(), i);
			for (String ext : exts) {
				if (new File(parent, base+ext).isFile()) {
					return true;
				}						
			}
		}
		return false;
	}
		
	public static String stripExtensions(String name, int n) {
		for (int i=0; i<n; i++) {
			// A name with no dot is returned unchanged, so asking for more passes than there are
			// dots does no harm.
			int p = name.lastIndexOf(".");
			name = p != -1 ? name.substring(0, p) : name;
		}
		return name;
	}
}
