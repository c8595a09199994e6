/*
 * Detects DSL dictionaries by a .dsl or .dsl.dz suffix and reports format id 5.
 */
package com.cyrezo.fora.format;

import java.io.File;

public class DslFormat extends DictionaryFormat {
	
	private String[] extensions = new String[] {
			".dsl", ".dsl.dz" };

	@Override
	public int getId() {
		return 5;
	}

	@Override
	public boolean matches(File file) {
		return hasExtension(file, extensions);
	}
	
}
