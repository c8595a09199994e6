/*
 * Detects ZIM archives by the .zim suffix alone and reports format id 7.
 */
package com.cyrezo.fora.format;

import java.io.File;

public class ZimFormat extends DictionaryFormat {
	
	private String[] extensions = new String[] {
			".zim"};

	@Override
	public int getId() {
		return 7;
	}

	@Override
	public boolean matches(File file) {
		return hasExtension(file, extensions);
	}
	
}
