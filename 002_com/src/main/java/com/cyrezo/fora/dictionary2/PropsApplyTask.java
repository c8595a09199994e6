/*
 * Runs on a worker thread and calls importDictionary with the props file and the dictionary's
 * current name, description and languages. When that call returns a property bag, a PropsSaveTask
 * carrying it is posted to the main thread, which applies and stores the values.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.disklist.PropertyBag;
import java.io.File;

class PropsApplyTask implements Runnable {
	final PropsEditTask job;
	final File propsFile;
	final String name;
	final String description;
	final String sourceLanguage;
	final String targetLanguage;
	final Dictionary request;

	PropsApplyTask(
			final PropsEditTask job,
			final File propsFile,
			final String name,
			final String description,
			final String sourceLanguage,
			final String targetLanguage,
			final Dictionary request) {
		this.job = job;
		this.propsFile = propsFile;
		this.name = name;
		this.description = description;
		this.sourceLanguage = sourceLanguage;
		this.targetLanguage = targetLanguage;
		this.request = request;
	}

	@Override
	public void run() {
		final PropertyBag propertyBag = job.manager.getManager().importDictionary(propsFile, false, name, description, sourceLanguage, targetLanguage, true);
		// A null result ends the edit here: nothing is saved and onDone is not run.
		if (propertyBag != null)
			DictionaryManager.runOnMainThread(job.manager, new PropsSaveTask(this, propertyBag));
	}
}
