/*
 * Detects plain-text dictionaries by a .dic or .txt suffix and reports id 1, with no companion
 * file required.
 */
package com.cyrezo.fora.format;

import java.io.File;

public class TextDictFormat extends DictionaryFormat {

	private String[] extensions = new String[] {
			".dic", ".txt" };

	@Override
	public int getId() {
		return 1;
	}

	@Override
	public boolean matches(File file) {
		return hasExtension(file, extensions);
	}
	
}
