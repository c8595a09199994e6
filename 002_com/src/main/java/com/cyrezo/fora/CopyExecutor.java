/*
 * Starts the background copy once the overwrite question is settled. When noConflict holds, it
 * marks the platform busy, creates a progress monitor, starts progress with that monitor's limit,
 * runs it, and launches a named CopyWorker thread.
 */
package com.cyrezo.fora;

import com.cyrezo.fora.core.ProgressMonitor;
import com.cyrezo.fora.core.util.ForaThread;
import com.cyrezo.fora.util.core.task.NullResultTask;

class CopyExecutor extends NullResultTask {

	final CopyOverwriteCheck owner;

	CopyExecutor(CopyOverwriteCheck owner) {
		this.owner = owner;
	}

	@Override
	public void prepare() {
		// If the user declined to overwrite, noConflict stays false, so no busy state, progress or
		// thread is started.
		if (owner.owner.parent.noConflict) {
			owner.owner.parent.owner.actions.platform.setBusy(true);
			ProgressMonitor session = owner.owner.parent.owner.actions.createMonitor();
			MainController.startProgress(owner.owner.parent.owner.actions, session.getLimit());
			owner.owner.parent.owner.actions.runProgress(session);
			ForaThread.startNamed(
					new CopyWorker(this, session),
					"Copy " + owner.owner.files.length + " item(s)"
			);
		}
	}

}
