/*
 * Starts a properties edit for the dictionary found by jobId. It reads that dictionary's name,
 * description and language codes and starts a named thread running PropsApplyTask, which leads to
 * PropsSaveTask and then onDone. If no dictionary is found, nothing happens.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.core.util.ForaThread;
import java.io.File;

class PropsEditTask implements Runnable {
	final DictionaryManager manager;
	final long jobId;
	final Runnable onDone;

	PropsEditTask(
			final DictionaryManager manager,
			final long jobId,
			final Runnable onDone) {
		this.manager = manager;
		this.jobId = jobId;
		this.onDone = onDone;
	}

	@Override
	public void run() {
		final Dictionary dict = manager.findDictionary(jobId);
		if (dict != null) {
			final File mainProps = new File(dict.getDirectory(), "Main.props");
			if (mainProps != null) {
				final String name = dict.name;
				final String description = dict.description;
				final String sourceLang = dict.sourceLocale.getLanguage();
				final String targetLang = dict.targetLocale.getLanguage();
				// The values are captured here, so the worker gets the dictionary's state as it
				// was when the edit started.
				ForaThread.startNamed(new PropsApplyTask(this, mainProps, name, description, sourceLang, targetLang, dict), "props-edit: " + jobId);
			}
		}
	}
}
