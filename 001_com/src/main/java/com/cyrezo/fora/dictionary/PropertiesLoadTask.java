/*
 * Runs on its own thread and asks the application for import options prefilled with the
 * dictionary's current metadata. When a PropertyList comes back, it posts a PropertiesApplyTask
 * through the owner's postAsync, and that task applies and saves the values.
 */
package com.cyrezo.fora.dictionary;

import com.cyrezo.fora.disklist.PropertyList;

import java.io.File;

class PropertiesLoadTask implements Runnable {
	PropertiesLoadTask(PropertiesEditTask parent, File file,
			String name, String description, String from, String to, Dictionary dict) {
		this.parent = parent;
		this.propsFile = file;
		this.name = name;
		this.description = description;
		this.sourceLanguage = from;
		this.targetLanguage = to;
		this.dictionary = dict;
	}

	final PropertiesEditTask parent;
	final File propsFile;
	final String name;
	final String description;
	final String sourceLanguage;
	final String targetLanguage;
	final Dictionary dictionary;

	@Override
	public void run() {
		PropertyList props = parent.owner.getApplication().requestImportOptions(
			propsFile,
			false,
			name,
			description,
			sourceLanguage,
			targetLanguage,
			true);
		// A null result ends the chain: nothing is saved and the edit callback is not run.
		if (props != null) {
			parent.owner.postAsync(new PropertiesApplyTask(this, props));
		}
	}
}
