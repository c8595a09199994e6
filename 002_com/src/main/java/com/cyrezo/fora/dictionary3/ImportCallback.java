package com.cyrezo.fora.dictionary3;

import com.cyrezo.fora.dictionary2.TermRecord;
import com.cyrezo.fora.core.util.StringUtils;

class ImportCallback implements EntryListener {
	final PluginImporter owner;

	ImportCallback(final PluginImporter owner) {
		this.owner = owner;
	}

	@Override
	public void onEntry(String word, String text) {
		try {
			this.owner.writer.addText(StringUtils.toLower(word), TermRecord.encode(word, text));
			this.owner.count++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
