/*
 * Detects XML dictionaries, plain or with a .bz2 suffix (.xml, .xml.bz2), and reports format id 6.
 */
package com.cyrezo.fora.format;

import java.io.File;

public class XmlFormat extends DictionaryFormat {

	private String[] extensions = new String[] {
			".xml", ".xml.bz2" };

	@Override
	public int getId() {
		return 6;
	}

	@Override
	public boolean matches(File file) {
		return hasExtension(file, extensions);
	}

}
