/*
 * Detects XDXF dictionaries by the .xdxf suffix alone and reports format id 2.
 */
package com.cyrezo.fora.format;

import java.io.File;

public class XdxfFormat extends DictionaryFormat {
	
	private String[] extensions = new String[] {
			".xdxf" };

	@Override
	public int getId() {
		return 2;
	}

	@Override
	public boolean matches(File file) {
		return hasExtension(file, extensions);
	}
	
}
