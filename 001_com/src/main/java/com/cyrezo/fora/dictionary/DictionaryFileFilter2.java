/*
 * Accepts a file only when FormatRegistry classifies it as Hunspell; the stored owner takes no
 * part in the decision.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.format.FormatRegistry;

import java.io.File;
import java.io.FileFilter;

class DictionaryFileFilter2 implements FileFilter {
	DictionaryFileFilter2(LookupServer owner) {
		this.owner = owner;
	}

	final LookupServer owner;

	@Override
	public boolean accept(File file) {
		return FormatRegistry.isHunspell(file);
	}
}
