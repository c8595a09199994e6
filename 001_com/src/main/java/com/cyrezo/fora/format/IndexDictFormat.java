/*
 * Detects .index files with id 3, only when a .dict or .dict.dz sibling shares the base name, for
 * example words.index beside words.dict.dz.
 */
package com.cyrezo.fora.format;

import java.io.File;

public class IndexDictFormat extends DictionaryFormat {

	private String[] extensions = new String[] {
			".index" };

	@Override
	public int getId() {
		return 3;
	}

	@Override
	public boolean matches(File file) {
		return hasExtension(file, extensions) &&
				hasCompanion(file, new String[] {".dict", ".dict.dz"});
	}

}
