package com.cyrezo.fora.dictionary2;

import java.util.ArrayList;

class ImportModeChooser implements Runnable {
	final ImportStarter starter;

	ImportModeChooser(ImportStarter starter) {
		this.starter = starter;
	}

	@Override
	public void run() {
		// The option order sets the delivered index: 0 is quick, 1 is complete. Reordering changes
		// what the result means.
		String s0 = this.starter.owner.context.getString("option_import_indexer_wikipedia_mode_quick");
		String s1 = this.starter.owner.context.getString("option_import_indexer_wikipedia_mode_complete");
		ArrayList l1 = new ArrayList();
		l1.add(s0);
		l1.add(s1);
		String[] options = (String[]) l1.toArray(new String[l1.size()]);
		this.starter.owner.context.getManager().showChoiceDialog(new ModeProgressListener(this), this.starter.owner.context.getString("option_import_indexer_wikipedia_mode_title"), options, null, false);
	}
}
