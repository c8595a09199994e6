/*
 * Runs on the main thread after PropsApplyTask and applies the imported property bag. It first
 * makes a backup of the props file, then copies the new name, description and locales into the
 * Dictionary instance and writes its record back to the same file. onDone runs last, after the
 * file has been stored.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.core.cache.FileUtils;
import com.cyrezo.fora.disklist.PropertyBag;
import com.cyrezo.fora.dictionary.DictionaryFiles;
import java.io.File;
import java.util.Locale;

class PropsSaveTask implements Runnable {
	final PropsApplyTask job;
	final PropertyBag result;

	PropsSaveTask(final PropsApplyTask job, final PropertyBag result) {
		this.job = job;
		this.result = result;
	}

	@Override
	public void run() {
		// backup existing props before this operation
		final File orig = DictionaryFiles.backupFile(job.propsFile);
		// The copy is made only when no backup file exists yet, so repeated edits keep the first
		// backup.
		if (orig.isFile() == false)
			FileUtils.copyFile(job.propsFile, orig);

		// store new values directly in dictionary instance
		job.request.name = result.getProperty("Name", null);
		job.request.description = result.getProperty("Description", null);
		// If a language key is missing, new Locale(null) throws NullPointerException after name
		// and description are already set, and the props file is not written.
		job.request.sourceLocale = new Locale(result.getProperty("SourceLanguage", null));
		job.request.targetLocale = new Locale(result.getProperty("TargetLanguage", null));
		// write the new props
		PropertyBag.store(job.propsFile, job.request.toRecord());
		// onDone is optional and runs only after the store succeeds.
		if (job.job.onDone != null)
			job.job.onDone.run();
	}
}
