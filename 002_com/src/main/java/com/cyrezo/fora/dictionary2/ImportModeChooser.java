/*
 * Runs on the UI thread to ask the user for a Wikipedia import mode, and passes the answer back to
 * the ImportStarter that posted it.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.MainController;

import java.util.ArrayList;

class ImportModeChooser implements Runnable {
	final ImportStarter starter;

	ImportModeChooser(ImportStarter starter) {
		this.starter = starter;
	}

	@Override
	public void run() {
		String s0 = MainController.getInstance().getString("option_import_indexer_wikipedia_mode_quick");
		String s1 = MainController.getInstance().getString("option_import_indexer_wikipedia_mode_complete");
		ArrayList l1 = new ArrayList();
		l1.add(s0);
		l1.add(s1);
		// The option order sets the index that is delivered back: 0 for quick, 1 for complete.
		String[] options = (String[]) l1.toArray(new String[l1.size()]);
		MainController.getInstance().showChoiceDialog(new ModeProgressListener(this), MainController.getInstance().getString("option_import_indexer_wikipedia_mode_title"), options, null, false);
	}
}
