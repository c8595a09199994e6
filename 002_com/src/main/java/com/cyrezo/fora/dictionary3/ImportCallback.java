/*
 * Writes each entry reported by an ArchiveReader into the owner's index under its lower-cased
 * word, and counts each successful write.
 */
package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.dictionary.StoredEntry;
import com.cyrezo.fora.core.util.StringUtils;

class ImportCallback implements EntryListener {
	final PluginImporter owner;

	ImportCallback(final PluginImporter owner) {
		this.owner = owner;
	}

	@Override
	public void onEntry(String word, String text) {
		try {
			// If an entry fails, its stack trace is printed and the entry is skipped, so the
			// import goes on and count leaves it out.
			this.owner.writer.addText(StringUtils.toLower(word), StoredEntry.serialize(word, text));
			this.owner.count++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
