/*
 * Detects index files ending in .idx or .idx.gz, reporting id 4, but only when a sibling .dict or
 * .dict.dz file shares the base name.
 */
package com.cyrezo.fora.format;

import java.io.File;

public class IdxFormat extends DictionaryFormat {

	private String[] extensions = new String[] {
			".idx", ".idx.gz" };

	@Override
	public int getId() {
		return 4;
	}

	@Override
	public boolean matches(File file) {
		return hasExtension(file, extensions) && 
				hasCompanion(file, new String[] {".dict", ".dict.dz"});
	}
	
}
