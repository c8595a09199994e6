/*
 * Tries each known format detector in array order and returns the id of the first that matches, or
 * -1 when none does. It is itself a DictionaryFormat with id -1, and its own match test means "any
 * known format".
 */
package com.cyrezo.fora.format;

import java.io.File;

public class FormatRegistry extends DictionaryFormat {

	/**
	 * Order matters, because detect returns the first match, so an earlier entry wins when a file
	 * fits more than one detector.
	 */
	public static DictionaryFormat[] FORMATS = new DictionaryFormat[] { 
			new IndexDictFormat(),
			new DslFormat(),
			new XmlFormat(),
			new TextDictFormat(),
			new IdxFormat(),
			new XdxfFormat(),
			new ZimFormat() };

	@Override
	public int getId() {
		return -1;
	}

	@Override
	public boolean matches(File file) {
		return isKnown(file);
	}
	
	public static boolean isKnown(File file) {
		return detect(file) != -1;
	}
	
	public static int detect(File file) {
		for (DictionaryFormat f : FORMATS) {
			if (f.matches(file)) {
				return f.getId();
			}
		}
		return -1;
	}
	
	// Hunspell dictionaries: an .aff file with a matching .dic file

	public static boolean isHunspell(File file) {
		// This test is separate from detect, which would report a bare .dic file as the plain-text
		// format, id 1.
		return hasExtension(file, new String[] { ".aff" }) && hasCompanion(file, new String[] { ".dic" });
	}
	
}
