package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.util.core.task.BlockingTask;

class ImportStarter extends BlockingTask {
	final ImportTask owner;

	ImportStarter(ImportTask owner) {
		this.owner = owner;
	}

	@Override
	public void doWork() {
		// Shows the choice dialog through the manager; the chosen index comes back via deliver().
		this.owner.context.getManager().post(new ImportModeChooser(this));
	}
}
