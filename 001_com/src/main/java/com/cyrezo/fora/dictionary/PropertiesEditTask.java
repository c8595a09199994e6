/*
 * Starts editing a dictionary's metadata: it finds the dictionary by id, captures its current
 * name, description, language codes and the path of its Main.props file, then runs
 * PropertiesLoadTask on a separate named thread.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.util.ExecThread;

import java.io.File;

class PropertiesEditTask implements Runnable {
	PropertiesEditTask(LookupServer owner, long dict, Runnable callback) {
		this.owner = owner;
		this.dictId = dict;
		this.callback = callback;
	}

	final LookupServer owner;
	final long dictId;
	final Runnable callback;

	@Override
	public void run() {
		Dictionary dict = Dictionary.findById(owner.loadDictionaries(), dictId);
		if (dict != null) {
			File file = new File(dict.getDirectory(), "Main.props");
			String name = dict.name;
			String desc = dict.description;
			String from = dict.sourceLocale.getLanguage();
			String to = dict.targetLocale.getLanguage();

			// Update metadata in a new thread
			ExecThread.startNamed(new PropertiesLoadTask(this, file, name, desc, from, to, dict),
				"Properties Editor");
		} else {
			// An unknown id only logs, and the callback is never run.
			owner.logMessage("Dictionary not found.");
		}
	}
}
